/*
 * Shows a paged list of recommended users with pull-to-refresh, load-more and a follow button on
 * each row. getRecommendList asks UserService for page nextPage of size Constant.PAGE_SIZE, and
 * its isNextPage flag decides whether the adapter appends the result or takes it as a first page.
 * nextPage and canMore are shared by the refresh, load-more and empty-view callbacks. Each of
 * these callbacks resets or reads the two fields before it requests a page. follow calls
 * ArticleService and updates one row from the server's reply. Every request goes into one
 * CompositeSubscription, which onDestroy unsubscribes.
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

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.constant.Constant;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.interfaces.UserService;
import com.dralelor.model.AttentionResult;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.adapter.AttentionAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is both the refresh layout's delegate and the adapter's listener, so every user
 * action in the list comes back to this class.
 */
public class AttentionActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AttentionAdapter.AttentionListItemOnClickLister {

    private AttentionAdapter attentionAdapter;
    private List<User> attentionList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * This is the 1-based page to request next. It advances only after a full page arrives.
     */
    private int nextPage = 1;
    /**
     * This is cleared when a page comes back short or null. While it is false, load-more shows a
     * toast and makes no request.
     */
    private boolean canMore = true;

    @Bind(R.id.title_center_textview)
    TextView mTitleCenterTextView;
    @Bind(R.id.title_back_imageview)
    ImageView mTitleBackImage;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    DralelorProgressBar progressBar;
    /**
     * Collects every in-flight request so onDestroy can cancel them all together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        //把activity放到SlideBack管理
        attachSlide();

        // JSONObject.put declares a checked JSONException. The empty catch keeps an analytics
        // failure from stopping screen setup.
        try {
            JSONObject properties = new JSONObject();
            properties.put("页面名称", "推荐大V页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", properties);
        } catch (Exception e) {

        }

        mTitleCenterTextView.setText("推荐");
        mTitleBackImage.setVisibility(View.VISIBLE);

        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(Dralelor.appContext), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(Dralelor.appContext, true));

        layoutManager = new LinearLayoutManager(Dralelor.appContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        attentionAdapter = new AttentionAdapter(Dralelor.appContext, attentionList, this);
        recyclerView.setAdapter(attentionAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(Dralelor.appContext, LinearLayoutManager.VERTICAL,
                2, android.R.color.transparent));

        attentionAdapter.setmEmptyBtnText("点我刷新");

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        progressBar.show();

        // The first load passes false, so the result goes through addItem instead of addMoreItem.
        getRecommendList(false);

        // This runs after the request is started, but still before any result arrives. onNext is
        // delivered on the main thread, which is busy in onCreate until it returns.
        attentionAdapter.setAddOrDetail(true);
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // This cancels pending requests so their callbacks do not touch views or the progress bar
        // after the activity is gone. Any subscription added to it after this point is
        // unsubscribed at once.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    //获取推荐大V
    private void getRecommendList(final boolean isNextPage) {
        UserService userService = ServiceProducers.getService(UserService.class);
        Observable<RespModel<BaseArrayModel<User>>> observable = userService.getRecommendUserList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE);

        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<User>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");

                        if(progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both indicators are stopped, because the failed call may have come from
                        // either a refresh or a load-more.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<User>> respModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<User> users = respModel.getData().getResult();
                        // For example, if PAGE_SIZE were 10, a reply of 10 users moves nextPage
                        // from 1 to 2. A reply of 7 users, or a null list, leaves nextPage as it
                        // is and clears canMore.
                        if (users != null && users.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        if (isNextPage) {
                            attentionAdapter.addMoreItem(users);
                        } else {
                            attentionAdapter.addItem(users);
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(long userId) {
        //打开用户详情
        Intent userDetailIntent = new Intent(Dralelor.appContext, PersonalPageActivity3.class);
        userDetailIntent.putExtra("user_id", userId);
        startActivity(userDetailIntent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void follow(long userId, boolean status, final int position) {
    	// The progress bar shown here is dismissed in onCompleted or in onError.
    	progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<AttentionResult>>> observable = articleService.follow("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), userId, status);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<AttentionResult>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");

                        if(progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<AttentionResult>> echoResult) {
                        // The row is updated only when code is 0 and a result is present. Its new
                        // state is the follow status the server returns, not the status that was
                        // sent.
                        if (echoResult.getCode() == 0 && echoResult.getData().getResult() != null) {
                            AttentionResult result = echoResult.getData().getResult();
                            // The position is captured when the button is tapped and reused as it
                            // is when the reply arrives.
                            attentionAdapter.notifyItem(position, result.getFollowStatus());
                        } else {
                            Toast.makeText(Dralelor.appContext, echoResult.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void emptyOnClick() {
        // Only canMore is reset here. nextPage keeps its current value, while a pull-to-refresh
        // also sets it back to 1.
        canMore = true;
        getRecommendList(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh starts over from page 1 and allows load-more again before it requests the
        // page.
        nextPage = 1;
        canMore = true;
        getRecommendList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells BGARefreshLayout not to enter the loading-more state. Returning
        // true keeps it in that state until endLoadingMore is called in onNext or onError.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            getRecommendList(true);
            return true;
        }
    }
}
