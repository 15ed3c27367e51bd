/*
 * Lists the user's saved articles and news in a paged RecyclerView with pull-to-refresh and
 * load-more. Each page is fetched through ArticleService on the IO scheduler and handled on the
 * main thread, where nextPage and canMore hold the paging state shared by onCreate, the refresh
 * callbacks and the empty-view tap. A refresh or empty-view tap restarts from page 1 and replaces
 * the list, while load-more appends. Item taps open ArticleDetailActivity or NewsActivity, and
 * every request sits in one CompositeSubscription that onDestroy cancels.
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
import com.dralelor.model.Article;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.RespModel;
import com.dralelor.ui.adapter.CollectListAdapter;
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
 * 我的收藏页面
 */
public class MineCollectActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        CollectListAdapter.ActicleItemOnClickLister, CollectListAdapter.NewsItemOnClickLister {

    @Bind(R.id.title_back_imageview)
    ImageView backImage;

    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;


    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private CollectListAdapter collectListAdapter;
    /**
     * Handed to the adapter at construction; this activity never changes it directly, and new
     * pages go in through the adapter's addItem and addMoreItem.
     */
    private List<Article> articleList = new ArrayList<>();

    /**
     * Page the next request asks for; starts at 1 and advances only after a full page, so a short
     * page leaves it on the page just fetched.
     */
    private int nextPage = 1;
    /**
     * Cleared once a page comes back null or shorter than PAGE_SIZE; load-more then refuses until
     * a refresh or empty-view tap sets it back to true.
     */
    private boolean canMore = true;
    DralelorProgressBar progressBar;//加载progressBar
    /**
     * Holds every list request so onDestroy can cancel any still in flight before its callbacks
     * reach the views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_collect);
        ButterKnife.bind(this);
        attachSlide();
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "我的收藏页");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"进入页面", event);
        }catch (Exception e){
            //json拼接错误
        }
        titleCenterTextView.setText("我收藏的");

        backImage.setVisibility(View.VISIBLE);


        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(Dralelor.appContext), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(Dralelor.appContext, true));

        layoutManager = new LinearLayoutManager(Dralelor.appContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        collectListAdapter = new CollectListAdapter(Dralelor.appContext, articleList, this, this);
        recyclerView.setAdapter(collectListAdapter);

        recyclerView.addItemDecoration(new RecycleViewDivider(Dralelor.appContext, LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(MineCollectActivity.this);
        // Dismissed in onCompleted or onError of the request started just below.
        progressBar.show();

        // false: this first page replaces the adapter's contents instead of being appended.
        getCollectList(false);
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests so no callback runs against this finished activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }


    /***
     * 获取收藏列表
     */
    private void getCollectList(boolean more) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // Requests page nextPage with a page size of 10. That size must match the one checked in
        // onNext. The user key comes from preferences and is null when unset.
        Observable<RespModel<BaseArrayModel<Article>>> collectListObservable = articleService.getCollectList("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), nextPage, Constant.PAGE_SIZE);
        // subscribeOn runs the network call on the IO pool, and observeOn moves every callback to
        // the main thread, which the view and adapter updates inside them require.
        subscriptions.add(collectListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Article>>>() {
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
                        // Both end calls run because this one subscriber serves a pull-to-refresh
                        // as well as a load-more request.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Article>> respModel) {
                        MineCollectActivity.this.refreshLayout.endRefreshing();
                        MineCollectActivity.this.refreshLayout.endLoadingMore();
                        List<Article> articles = respModel.getData().getResult();
                        // With a PAGE_SIZE of 10, a full reply of 10 on page 1 moves nextPage to 2
                        // and keeps canMore true; a reply of 7, or a null list, sets canMore false
                        // and leaves nextPage alone.
                        if (articles == null || articles.size() < Constant.PAGE_SIZE) {
                            MineCollectActivity.this.canMore = false;
                        } else {
                            MineCollectActivity.this.nextPage++;
                        }
                        // more is the argument captured from getCollectList: load-more appends,
                        // while the first load and a refresh go through addItem.
                        if (more) {
                            collectListAdapter.addMoreItem(articles);
                        } else {
                            collectListAdapter.addItem(articles);
                        }

                    }
                }));
    }


    @Override
    public void onArticleItemClick(String articleId) {
        Intent intent = new Intent(Dralelor.appContext, ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        startActivity(intent);
        MineCollectActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void emptyOnClick() {
        nextPage = 1;
        canMore = true;
        getCollectList(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reset must come first, since getCollectList reads nextPage when it builds the
        // request, so a refresh asks for page 1.
        nextPage = 1;
        canMore = true;
        getCollectList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more, and no request is made until a refresh resets
        // canMore.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getCollectList(true);
        return true;
    }

    @Override
    public void onNewsItemClick(Article article) {
        // News items pass both their ID and their type to NewsActivity, whereas articles only need
        // their ID.
        Intent intent = new Intent(Dralelor.appContext, NewsActivity.class);
        intent.putExtra("news_id", article.getId());
        intent.putExtra("news_type", article.getType());
        startActivity(intent);
        MineCollectActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
