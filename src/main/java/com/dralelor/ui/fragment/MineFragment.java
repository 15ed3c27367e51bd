/*
 * Shows the personal-center tab: on each resume it reads the stored login state and shows either a
 * signed-in header with avatar, nickname, badge and signature or a sign-in prompt, and it routes
 * taps on the header and menu rows to other screens. The message, comment and favourites rows send
 * a signed-out user to the login screen instead. Signing out calls the server on an IO thread and
 * handles the reply on the main thread, where it stores the returned value, clears local user
 * data, redraws the views and posts a logout event. Request subscriptions share one composite that
 * is cleared when the view is destroyed.
 */
package com.dralelor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.events.BusProvider;
import com.dralelor.events.LogoutEvent;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.CommonService;
import com.dralelor.interfaces.LoginService;
import com.dralelor.model.BaseStringModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.activity.FeedBackActivity;
import com.dralelor.ui.activity.LoginActivity;
import com.dralelor.ui.activity.MineCollectActivity;
import com.dralelor.ui.activity.MineCommentActivity;
import com.dralelor.ui.activity.MineMessageActivity;
import com.dralelor.ui.activity.PersonalPageActivity3;
import com.dralelor.ui.widget.CircleImageView;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.SysUtil;
import com.dralelor.util.UserInfoKeeper;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 已登录布局
     */
    @Bind(R.id.login_user_layout)
    LinearLayout mEnLoginLayout;
    /**
     * 未登录布局
     */
    @Bind(R.id.un_login_user_layout)
    RelativeLayout mUnloginLayout;
    /**
     * 登出按钮
     */
    @Bind(R.id.login_out_btn)
    Button mLogOutBtn;
    /**
     * 头像
     */
    @Bind(R.id.author_head_image)
    CircleImageView mCircleImageView;
    /**
     * 昵称
     */
    @Bind(R.id.auth_nick)
    TextView mNickTextView;
    /**
     * 加V标识
     */
    @Bind(R.id.auth_v)
    ImageView mAuthVImageView;
    /**
     * tv签名
     */
    @Bind(R.id.auth_vita)
    TextView mVitaTextView;

    /**
     * Filled once in onCreateView with the app's version name; unlike the header views it is not
     * refreshed on resume.
     */
    @Bind(R.id.user_center_version)
    TextView mVersionTextView;
    /**
     * 站内消息
     */
    @Bind(R.id.user_center_message_layout)
    RelativeLayout mMessageLayout;
    /**
     * 我的评论
     */
    @Bind(R.id.user_center_comment_layout)
    RelativeLayout mCommentLayout;
    /**
     * 我的收藏
     */
    @Bind(R.id.user_center_collect_layout)
    RelativeLayout mCollectLayout;
    /**
     * 意见反馈
     */
    @Bind(R.id.user_center_feedback_layout)
    RelativeLayout mFeedBackLayout;
    /**
     * Shown while the sign-out request runs; the callbacks check it for null before dismissing it.
     */
    DralelorProgressBar progressBar;
    /**
     * Collects every request subscription so onDestroyView can cancel callbacks that would
     * otherwise touch released views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root ignores the root element's layout_ attributes; binding
        // follows at once so the annotated fields are set before anything below uses them.
        mFragmentView = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, mFragmentView);
        // Records an analytics event for switching to this bottom tab; any exception from building
        // or sending it is swallowed, so tracking cannot stop the view from being returned.
        try {
            JSONObject json = new JSONObject();
            json.put("tab标签", "我的");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "底栏tab切换", json);
        } catch (Exception e) {
        }
        mVersionTextView.setText(SysUtil.getVersionName(Dralelor.appContext));
        // The progress bar needs the hosting activity, so it is built here; in a field initializer
        // getActivity would still be null.
        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        return mFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("MineFragment", "onResume execute");
        // Runs on every resume, not only at creation, so coming back from the login screen shows
        // the current login state.
        initViews();
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes pending requests but keeps the composite usable, which matters
        // because a later view of this fragment adds to the same field; unsubscribe would make
        // every later addition be cancelled at once.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化控件是否登录
     */
    private void initViews() {
        // The token check alone decides which header shows; user details are read only in the
        // signed-in branch.
        if (UserInfoKeeper.hasToken(getActivity())) {
            mUnloginLayout.setVisibility(View.GONE);
            mEnLoginLayout.setVisibility(View.VISIBLE);
            mLogOutBtn.setVisibility(View.VISIBLE);
            //init head view
            User user = UserInfoKeeper.readUserInfo(getActivity());
            // Disk and memory caching are both turned off, so a changed avatar shows at the next
            // resume at the cost of a fresh load each time; the placeholder shows until the image
            // arrives.
            Glide.with(getActivity()).load(user.getHeadPic())
                    .dontAnimate()
                    .placeholder(R.drawable.index)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(mCircleImageView);
            mNickTextView.setText(user.getNickName());
            //init V
            if (user.getAuthV() == 1) {
                mAuthVImageView.setVisibility(View.VISIBLE);
            } else {
                mAuthVImageView.setVisibility(View.GONE);
            }
            mVitaTextView.setText(user.getVita());
        } else {
            mUnloginLayout.setVisibility(View.VISIBLE);
            mEnLoginLayout.setVisibility(View.GONE);
            mLogOutBtn.setVisibility(View.GONE);
        }
        // Listeners are set on every call whatever the login state; a view set to GONE takes no
        // taps, so only the visible header reacts.
        mUnloginLayout.setOnClickListener(this);
        mEnLoginLayout.setOnClickListener(this);
        mLogOutBtn.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
        mCollectLayout.setOnClickListener(this);
        mFeedBackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id picks the action; any id not listed falls to default and does
        // nothing.
        switch (v.getId()) {
            case R.id.login_user_layout:
                Intent intentMine = new Intent(getActivity(), PersonalPageActivity3.class);
                // The profile screen gets the stored user's id under the key user_id; this case is
                // reachable only while the signed-in header is visible.
                intentMine.putExtra("user_id", UserInfoKeeper.readUserInfo(Dralelor.appContext).getId());
                open(intentMine);
                break;
            case R.id.un_login_user_layout:
                Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                open(intentLogin);
                break;
            case R.id.user_center_message_layout:
                // Each personal row checks the token again at tap time, so a tap while signed out
                // opens the login screen instead.
                if (UserInfoKeeper.hasToken(getActivity())) {
                    Intent intent = new Intent(getActivity(), MineMessageActivity.class);
                    open(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    open(intent);
                }
                break;
            case R.id.user_center_comment_layout:
                if (UserInfoKeeper.hasToken(getActivity())) {
                    Intent intent = new Intent(getActivity(), MineCommentActivity.class);
                    open(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    open(intent);
                }

                break;
            case R.id.user_center_collect_layout:
                if (UserInfoKeeper.hasToken(getActivity())) {
                    Intent intent = new Intent(getActivity(), MineCollectActivity.class);
                    open(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    open(intent);
                }

                break;
            case R.id.user_center_feedback_layout:
                // Feedback opens without a token check, so signed-out users can reach it as well.
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                open(intent);
                break;
            case R.id.login_out_btn:
                signOut();
                break;
            default:
                break;
        }
    }

    /**
     * Logout
     */
    private void signOut() {
        // The bar is dismissed only in onCompleted or onError, not in onNext, so it stays up until
        // the request ends.
        progressBar.show();
        // The request sends the fixed version string 1.0 and the value stored under
        // dralelor_app_id_rsa, with null passed as the fallback.
        LoginService loginService = ServiceProducers.getService(LoginService.class);
        Observable<RespModel<BaseStringModel>> observable =
                loginService.signOut("1.0", new PreferencesUtil(getActivity()).getStringPreference("dralelor_app_id_rsa", null));
        // subscribeOn runs the network call on the IO scheduler and observeOn delivers results on
        // the main thread, where the callbacks touch views; the subscription is kept so
        // onDestroyView can cancel it.
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseStringModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(RespModel<BaseStringModel> respModel) {
                        // Success needs code 0 and a non-blank result. The result replaces the
                        // stored "dralelor_app_id_rsa" value, user info is cleared before initViews
                        // so the header sees no token, and the event is posted last so subscribers
                        // see the signed-out state.
                        if (respModel.getCode() == 0 && !StringUtil.isBlank(respModel.getData().getResult())) {
                            new PreferencesUtil(Dralelor.appContext).putStringPreference("dralelor_app_id_rsa", respModel.getData().getResult());
                            UserInfoKeeper.clear(Dralelor.appContext);//退出后清除存在本地的用户信息
                            initViews();
                            BusProvider.getInstance().post(new LogoutEvent());
                        } else {
                            // On a nonzero code or a blank result, the server's description is
                            // shown and local state is left as it was, so the user stays signed
                            // in.
                            Toast.makeText(getActivity(), respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * overridePendingTransition takes effect only when called right after startActivity, so the
     * slide animation has to follow it here.
     */
    private void open(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 获取版本号
     */
    private void getVersion() {
        // Sends the same version string and stored value as signOut, then shows the returned
        // version, or the server's description when the result is blank.
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        Observable<RespModel<BaseStringModel>> observable = commonService.getVersion("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseStringModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseStringModel> respModel) {
                        String version = respModel.getData().getResult();
                        if (!StringUtil.isBlank(version)) {
                            Toast.makeText(Dralelor.appContext, "获取版本成功：" + version, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

}
