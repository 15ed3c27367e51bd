/*
 * Shows a paged list of the users that one user follows, and lets the viewer open a profile or
 * change a follow state from the list. onCreate reads the user id and the self flag from the
 * intent, sets up the refresh layout, list and adapter, then loads the first page.
 * Pull-to-refresh, load-more and the adapter's empty button all go through getFollowList, which
 * uses nextPage and canMore as a shared paging cursor. Follow taps come back from the adapter to
 * follow(), which sends the change and updates one row. All requests run on an IO thread, reply on
 * the main thread and are cancelled together in onDestroy.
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
 * Desc 关注列表
 */
public class FollowActivity extends BaseActivity implements AttentionAdapter.AttentionListItemOnClickLister, BGARefreshLayout.BGARefreshLayoutDelegate {

    //标题
    @Bind(R.id.title_center_textview)
    TextView mTitleCenterTextView;

    @Bind(R.id.title_back_imageview)
    ImageView mTitleBackImage;

    //    RecyclerView
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private AttentionAdapter followAdapter;
    /**
     * The list is handed to the adapter when the adapter is built; the activity does not touch it
     * after that.
     */
    private List<User> followList = new ArrayList<User>();
    /**
     * The page number the next request asks for. It starts at 1 and moves on only after a full
     * page arrives.
     */
    private int nextPage = 1;
    /**
     * Set false once a reply comes back short or empty, which stops load-more from asking the
     * server. A refresh or the empty button sets it true again.
     */
    private boolean canMore = true;

    //    判断是查看自己的关注列表 还是他人的 默认为他人
    private boolean self = false;

    /**
     * Sent to the server as the owner of the list; it is 0 when the intent carries no user_id.
     */
    private long userId = 0;

    DralelorProgressBar progressBar;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        ButterKnife.bind(this);

        //侧滑返回
        attachSlide();

        try {
            JSONObject jb_eventAttr = new JSONObject();
            jb_eventAttr.put("页面名称", "他关注的人页");

            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", jb_eventAttr);
        } catch (Exception exception) {
        }


        // self only picks the title text; the request depends on userId alone.
        self = getIntent().getBooleanExtra("self", false);
        userId = getIntent().getLongExtra("user_id", 0);

        if (self) {
            mTitleCenterTextView.setText("我关注的人");
        } else {
            mTitleCenterTextView.setText("他关注的人");
        }

        mTitleBackImage.setVisibility(View.VISIBLE);


        //    下拉刷新
        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(Dralelor.appContext), true);
//        设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(Dralelor.appContext, true));

        //RecyclerView初始化
        layoutManager = new LinearLayoutManager(Dralelor.appContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //        第二个参数是list 第三个是监听
        followAdapter = new AttentionAdapter(Dralelor.appContext, followList, this);
        recyclerView.setAdapter(followAdapter);

        recyclerView.addItemDecoration(new RecycleViewDivider(Dralelor.appContext, LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        followAdapter.setmEmptyBtnText("点我刷新");

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        // The bar is shown before the first load and is closed by that request's onCompleted or
        // onError.
        progressBar.show();
        // more=false sends the first page to addItem rather than addMoreItem.
        getFollowList(false);
        followAdapter.setAddOrDetail(true);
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
        this.finish();
    }

    /**
     * more tells the reply handler whether to append the page through addMoreItem (load-more) or
     * pass it to addItem (first load, refresh, empty button). The request uses the current
     * nextPage, the page size and userId.
     */
    private void getFollowList(final boolean more) {

        UserService userService = ServiceProducers.getService(UserService.class);
        // The page size here must match the size checked in onNext, or paging stops too early
        // or too late.
        Observable<RespModel<BaseArrayModel<User>>> observable = userService.getFollowList("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), nextPage, Constant.PAGE_SIZE, userId);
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
                        // The caller may have started either a refresh or a load-more, so both
                        // indicators are ended, on failure just as on success.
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

                        List<User> tmpFollowList = respModel.getData().getResult();
                        // Example: when a reply holds a full page of Constant.PAGE_SIZE users,
                        // nextPage goes from 1 to 2 for the next load-more. A shorter or null page
                        // leaves nextPage as it is and sets canMore false, so the next pull-up
                        // only shows a toast.
                        if (tmpFollowList == null || tmpFollowList.size() < Constant.PAGE_SIZE) {
                            canMore = false;
                        } else {
                            nextPage++;
                        }
                        if (more) {
                            followAdapter.addMoreItem(tmpFollowList);
                        } else {
                            followAdapter.addItem(tmpFollowList);
                        }
                    }
                }));
    }


    @Override
    public void onItemClick(long userId) {

        // Opens the tapped user's personal page with a slide-in transition.
        // overridePendingTransition comes after startActivity so that it applies to this launch.
        Intent intent = new Intent(Dralelor.appContext, PersonalPageActivity3.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
        FollowActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void follow(long userId, final boolean follow, final int position) {
        Log.i("AttentionAdapter", "2=position=" + position);
        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<AttentionResult>>> observable = articleService.follow("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), userId, follow);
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
                    public void onNext(RespModel<BaseModel<AttentionResult>> respModel) {

                        // A nonzero code or a missing result leaves the row unchanged and shows
                        // the server's desc text instead.
                        if (respModel.getCode() == 0 && respModel.getData().getResult() != null) {
                            AttentionResult attentionResult = respModel.getData().getResult();
                            Log.i("AttentionAdapter", "3=position=" + position);
                            followAdapter.notifyItem(position, attentionResult.getFollowStatus());
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    @Override
    public void emptyOnClick() {
        // Turns paging back on and reloads with more=false. nextPage keeps its current value, so
        // the request asks for whichever page the counter holds.
        canMore = true;
        getFollowList(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 and setting canMore true before loading makes a pull-down restart
        // paging from the top.
        nextPage = 1;
        canMore = true;
        getFollowList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // Returning false when canMore is false reports that no load started. Returning true means
        // a request is under way, and its reply will end loading-more.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
        } else {
            getFollowList(true);
            return true;
        }

        return false;
    }
}
