/*
 * Shows a user's profile page, using the user id from the launching intent to drive a RecyclerView
 * whose adapter renders the profile. This activity is also that adapter's click listener. Each
 * resume fetches the user on the io scheduler and delivers the result on the main thread, where it
 * fills the adapter header and decides whether the edit action shows. Follow taps call the follow
 * service, push the returned status into the adapter and log an analytics event. All requests
 * share one CompositeSubscription, which is cancelled in onDestroy.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.interfaces.UserService;
import com.dralelor.model.AttentionResult;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.adapter.PersonalPageAdapter;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.UserInfoKeeper;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonalPageActivity2 extends BaseActivity implements PersonalPageAdapter.PersonalPageItemOnClickLister {
    @Bind(R.id.title_back_imageview)
    ImageView backImage;
    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;
    @Bind(R.id.title_right_textview)
    TextView titleRightTextView;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Id of the profile being shown, read once in onCreate; a value of 0 blocks loading.
     */
    private long mUserId;
    DralelorProgressBar progressBar;
    /**
     * Becomes true only after a load reports follow status 0, and is passed as "self" to the
     * follow and fans screens.
     */
    private boolean isHimSelf = false;

    private PersonalPageAdapter mAdapter;

    /**
     * Last user from a successful load; the follow callback reads its nickname and id for
     * analytics.
     */
    private User mUser;
    /**
     * Collects every network subscription so onDestroy can cancel them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_page2);
        ButterKnife.bind(this);
        attachSlide();
        //用户行为分析事件
        try {
            // Analytics errors are caught and ignored, so a tracking failure never stops the page
            // from being built.
            JSONObject properties = new JSONObject();
            properties.put("页面名称", "个人主页");
            //记录进入页面事件
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", properties);
        }catch (Exception e){
        }

        titleCenterTextView.setText("个人主页");
        backImage.setVisibility(View.VISIBLE);
        titleRightTextView.setText("编辑");

        // 获取上个界面的用户id
        mUserId = this.getIntent().getExtras().getLong("user_id");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets this activity twice, once as context and once as its click listener,
        // plus the profile id.
        mAdapter = new PersonalPageAdapter(this, this, mUserId);
        recyclerView.setAdapter(mAdapter);

        // The bar is created here because getUserInfo, first reached from onResume, calls show()
        // on it without a null check.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //初始化SDK
        ZhugeSDK.getInstance().init(Dralelor.appContext);

        // Runs on every resume, so the profile is requested again each time the page comes back to
        // the foreground, for example after the edit screen closes.
        getUserInfo();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops pending requests from delivering results to a destroyed
        // activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void initViews(User user){
        //个人主页 ：如果是自己的话，就显示编辑
        if (user.getFollowStatus() == 0){ // 0 : 自己
            titleRightTextView.setVisibility(View.VISIBLE);
            isHimSelf = true;
        }else {
            titleRightTextView.setVisibility(View.INVISIBLE);
            isHimSelf = false;
        }
    }

    private void getUserInfo() {
        // getLong returns 0 when the extra is missing, so the request is skipped and a toast asks
        // the user to go back.
        if (mUserId == 0){
            Toast.makeText(Dralelor.appContext, "用户ID为空，请返回重试", Toast.LENGTH_SHORT).show();
            return ;
        }
        progressBar.show();
        UserService userService = ServiceProducers.getService(UserService.class);
        PreferencesUtil preferencesUtil = new PreferencesUtil(Dralelor.appContext);
        // Sends the stored string preference (null if unset), the fixed version "1.0" and the
        // profile id.
        Observable<RespModel<BaseModel<User>>> observable = userService.getUserInfo("1.0", preferencesUtil.getStringPreference("dralelor_app_id_rsa",null), mUserId);
        // The request runs on the io scheduler, and callbacks run on the main thread so they can
        // touch views and show toasts.
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<User>>>() {
            @Override
            public void onCompleted() {
                Log.i("test", "onCompleted");
                // The bar is dismissed in both onCompleted and onError, because a stream ends with
                // exactly one of the two.
                if (progressBar != null){
                    progressBar.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (progressBar != null){
                    progressBar.dismiss();
                }
                Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RespModel<BaseModel<User>> respModel) {
                // For a non-zero code the data payload is never read. For code 0 with a missing
                // result, the user still sees the server's description in a toast.
                User user = respModel.getCode() != 0 ? null : respModel.getData().getResult();
                if (respModel.getCode() == 0 && user != null ) {
                    // The adapter header is filled before initViews sets the edit action and
                    // isHimSelf.
                    mAdapter.setTopData(user);
                    mUser = user;
                    initViews(user);
                }else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    @OnClick(R.id.title_right_textview)
    void editUserInfo(){
        //进入编辑个人资料界面
        Intent intent = new Intent(this, EditUserInfoActivity.class);
        // The intent carries no extras, so the edit screen receives no user id from here.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @OnClick(R.id.title_back_imageview)
    void back(){
        finish();
    }

    /**
     * The id comes from the adapter. isHimSelf is read at tap time and stays false until the first
     * successful load.
     */
    @Override
    public void topFollowLayoutClick(long id) {
        //点击关注
        Intent i = new Intent(Dralelor.appContext, FollowActivity.class);
        i.putExtra("user_id", id);
        i.putExtra("self", isHimSelf);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void topFansLayoutClick(long id) {
        //点击粉丝
        Intent i = new Intent(Dralelor.appContext, FansActivity.class);
        i.putExtra("user_id", id);
        i.putExtra("self", isHimSelf);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void follow(boolean isFollow) {
        // Without a stored token the user is sent to login and no follow request is made.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)){
            //进入登录界面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        PreferencesUtil preferencesUtil = new PreferencesUtil(this);
        // The request always targets mUserId, the profile being shown, and isFollow chooses the
        // direction.
        Observable<RespModel<BaseModel<AttentionResult>>> observable = articleService.follow("1.0", preferencesUtil.getStringPreference("dralelor_app_id_rsa",null), mUserId, isFollow);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<AttentionResult>>>() {
            @Override
            public void onCompleted() {
                Log.i("test", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(RespModel<BaseModel<AttentionResult>> respModel) {
                if (respModel.getCode() != 0){
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }else {
                    AttentionResult attentionResult = respModel.getData().getResult();
                    // The adapter receives the new status before analytics runs, so the UI updates
                    // even if tracking throws.
                    mAdapter.notifyFollowStatus(attentionResult.getFollowStatus());
                    // Statuses 1 and 3 log an unfollow event and 2 and 4 log a follow event. Any
                    // other status updates the adapter without logging.
                    if (attentionResult.getFollowStatus() == 1 || attentionResult.getFollowStatus() == 3) {
                        //取消关注
                        //用户行为分析事件
                        try {
                            // The properties identify the profile user by nickname and id, with
                            // the personal page as the entry point.
                            JSONObject properties = new JSONObject();
                            properties.put("被操作人昵称", mUser.getNickName());
                            properties.put("被操作人id", mUser.getId());
                            properties.put("取关入口类型", "个人主页");
                            ZhugeSDK.getInstance().track(Dralelor.appContext, "点击取消关注", properties);
                        }catch (Exception e){
                        }
                    } else if (attentionResult.getFollowStatus() == 2 || attentionResult.getFollowStatus() == 4) {
                        //点击关注事件
                        //用户行为分析事件
                        try {
                            // These mirror the unfollow properties, under follow-specific keys.
                            JSONObject properties = new JSONObject();
                            properties.put("被关注人昵称", mUser.getNickName());
                            properties.put("被关注人id", mUser.getId());
                            properties.put("被关注入口类型", "个人主页");
                            ZhugeSDK.getInstance().track(Dralelor.appContext, "点击关注", properties);
                        }catch (Exception e){
                        }
                    }
                }

            }
        }));
    }

}
