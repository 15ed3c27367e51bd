/*
 * Shows a paged list of the users who follow a given user, loaded from UserService and drawn by
 * AttentionAdapter inside a BGARefreshLayout. getFansList fetches the page held in nextPage and
 * either replaces or appends rows. Pull-to-refresh resets paging, and load-more is refused once
 * canMore is false. The adapter calls back here for row taps, which open a personal page, and for
 * follow toggles, which call ArticleService and update that row. It also calls back for taps on
 * its empty view. Results arrive on the main thread, and all requests share one
 * CompositeSubscription that onDestroy ends.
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
 * 粉丝列表
 */
public class FansActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, AttentionAdapter.AttentionListItemOnClickLister {

    @Bind(R.id.title_center_textview)
    TextView mTitleCenterTextView;
    @Bind(R.id.title_back_imageview)
    ImageView mTitleBackImage;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter in onCreate; rows reach it through the adapter's addItem
     * and addMoreItem.
     */
    private List<User> fansList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private AttentionAdapter fansAdapter;
    /**
     * One-based page to request next. It advances only after a full page arrives and returns to 1
     * on pull-to-refresh.
     */
    private int nextPage = 1;
    /**
     * Becomes false when a page comes back short or null. Load-more is then refused until a
     * refresh or a tap on the empty view sets it true again.
     */
    private boolean canMore = true;
    /**
     * Only chooses the title text; the request always uses userId.
     */
    private boolean self = false;
    private long userId = 0;

    DralelorProgressBar progressBar;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);
        attachSlide();
        try {
            JSONObject object = new JSONObject();
            object.put("页面名称", "关注他的人页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", object);
        } catch (Exception e) {
        }

        self = getIntent().getBooleanExtra("self", false);
        // Without a user_id extra the id stays 0, and 0 is sent to the server as is.
        userId = getIntent().getLongExtra("user_id", 0);

        if (self) {
            mTitleCenterTextView.setText("关注我的人");
        } else {
            mTitleCenterTextView.setText("关注他的人");
        }
        mTitleBackImage.setVisibility(View.VISIBLE);

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(Dralelor.appContext), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(Dralelor.appContext, true));
        layoutManager = new LinearLayoutManager(Dralelor.appContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        fansAdapter = new AttentionAdapter(Dralelor.appContext, fansList, this);
        recyclerView.setAdapter(fansAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(Dralelor.appContext,
                LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));
        fansAdapter.setmEmptyBtnText("点我刷新");

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);

        // Only the first load shows the progress bar up front; refreshes and load-more use the
        // layout's own header and footer.
        progressBar.show();
        getFansList(false);
        // This runs before any response is handled, because the subscriber's callbacks are posted
        // to the main thread and cannot run until onCreate returns.
        fansAdapter.setAddOrDetail(true);
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    /**
     * more chooses between appending rows for load-more and addItem for a first load, a refresh or
     * a tap on the empty view. The page number comes from nextPage and the size from
     * Constant.PAGE_SIZE.
     */
    private void getFansList(final boolean more) {
        UserService userService = ServiceProducers.getService(UserService.class);
        Observable<RespModel<BaseArrayModel<User>>> observable =
                userService.getFansList("1.0",
                        new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                        nextPage, Constant.PAGE_SIZE, userId);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<User>>>() {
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
                        // The refresh header and the load-more footer are both stopped on failure
                        // too, so neither keeps spinning after a network error.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<User>> baseArrayModelRespModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<User> users = baseArrayModelRespModel.getData().getResult();
                        // A page shorter than PAGE_SIZE counts as the last one. If PAGE_SIZE were
                        // 20, 20 users would move nextPage from 1 to 2, while 7 users would leave
                        // it at 1 and set canMore to false.
                        if (users == null || users.size() < Constant.PAGE_SIZE) {
                            canMore = false;
                        } else {
                            nextPage++;
                        }
                        if (more) {
                            fansAdapter.addMoreItem(users);
                        } else {
                            fansAdapter.addItem(users);
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(long userId) {
        // The tapped user's id is passed on as the user_id extra, and the new page slides in from
        // the right.
        Intent intent = new Intent(Dralelor.appContext, PersonalPageActivity3.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void follow(long userId, final boolean follow, final int position) {
        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<AttentionResult>>> observable =
                articleService.follow("1.0",
                        new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                        userId, follow);
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<AttentionResult>>>() {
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
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<AttentionResult>> attentionResultRespModel) {
                        // Only the tapped row is updated, at the position the adapter supplied. It
                        // uses the follow status the server returns, not the one requested.
                        if (attentionResultRespModel.getCode() == 0 && attentionResultRespModel.getData().getResult() != null) {
                            AttentionResult attentionResult = attentionResultRespModel.getData().getResult();
                            fansAdapter.notifyItem(position, attentionResult.getFollowStatus());
                        } else {
                            Toast.makeText(Dralelor.appContext, attentionResultRespModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void emptyOnClick() {
        // Unlike a pull refresh, this reloads without resetting nextPage, and the result goes
        // through addItem.
        canMore = true;
        getFansList(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Paging restarts from the first page and load-more is allowed again before the reload.
        nextPage = 1;
        canMore = true;
        getFansList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to start loading more, so no footer is shown.
        // Returning true starts it, and getFansList's callbacks end it with endLoadingMore.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getFansList(true);
        return true;
    }
}
