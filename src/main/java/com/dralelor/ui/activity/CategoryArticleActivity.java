/*
 * Shows the articles of one category, named by the category_code and category_name extras of the
 * launching intent, in a paged list with pull-to-refresh and load-more. getArticleList asks
 * ArticleService for page nextPage of size Constant.PAGE_SIZE in that category. Its isNextPage
 * flag decides whether the adapter appends the articles or takes them as a first page. nextPage
 * and canMore are shared by the refresh, load-more and empty-view callbacks, and each callback
 * resets or reads them before it requests a page. Tapping an article opens ArticleDetailActivity
 * with its id.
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

import com.dralelor.R;
import com.dralelor.constant.Constant;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.model.Article;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.RespModel;
import com.dralelor.ui.adapter.ArticleListAdapter135;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is both the adapter's listener and the refresh layout's delegate, so taps,
 * refreshes and load-more requests all come back to this class.
 */
public class CategoryArticleActivity extends BaseActivity implements ArticleListAdapter135.ActicleListItemOnClickLister, BGARefreshLayout.BGARefreshLayoutDelegate {

    private ArticleListAdapter135 articleListAdapter;
    private List<Article> articleList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * This is the 1-based page to request next. It advances only after a full page arrives.
     */
    private int nextPage = 1;
    private boolean canMore = true;
    /**
     * code filters every page request, and title is shown in the header. Both stay null when the
     * intent lacks the extras.
     */
    private String code, title;

    @Bind(R.id.title_back_imageview)
    ImageView mTitleBackImage;
    @Bind(R.id.title_center_textview)
    TextView mTitleCenterTextView;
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

        setContentView(R.layout.activity_category_article);
        ButterKnife.bind(this);
        //把activity放到SlideBack管理
        attachSlide();

        mTitleBackImage.setVisibility(View.VISIBLE);

        code = getIntent().getStringExtra("category_code");
        title = getIntent().getStringExtra("category_name");

        mTitleCenterTextView.setText(title);

        // 设置下拉刷新和上拉加载更多的风格
        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(this), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        articleListAdapter = new ArticleListAdapter135(this, articleList, this);
        recyclerView.setAdapter(articleListAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                2, android.R.color.transparent));

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        progressBar.show();

        // The first load passes false, so the articles go through addItem instead of addMoreItem.
        getArticleList(false);
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // This cancels pending requests so their callbacks do not touch views after the activity
        // is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    //获取文章列表
    private void getArticleList(final boolean isNextPage) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // The category code is sent as the last argument, so every page stays within the same
        // category.
        Observable<RespModel<BaseArrayModel<Article>>> observable = articleService.getArticleList("1.0",
                new PreferencesUtil(this).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE, code);

        subscriptions.add(observable.subscribeOn(Schedulers.io())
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
                        // Both indicators are stopped, because the failed call may have come from
                        // either a refresh or a load-more.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(CategoryArticleActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Article>> articleRespModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<Article> articles = articleRespModel.getData().getResult();
                        // A full page of 10 moves to the next page. A short or null page disables
                        // load-more until the next refresh or empty-view retry.
                        if (articles != null && articles.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        // Loading more appends the page to the list, while a refresh or first load
                        // hands it to addItem.
                        if (isNextPage) {
                            articleListAdapter.addMoreItem(articles);
                        } else {
                            articleListAdapter.addItem(articles);
                        }
                    }
                }));
    }

    @Override
    public void onItemClick(String articleId) {
        //打开文章详情
        Intent articledetailIntent = new Intent(this, ArticleDetailActivity.class);
        articledetailIntent.putExtra("article_id", articleId);
        startActivity(articledetailIntent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void emptyOnClick() {
        // The empty-view retry resets both fields just as a pull-to-refresh does, so it always
        // asks for page 1.
        nextPage = 1;
        canMore = true;
        getArticleList(false);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        nextPage = 1;
        canMore = true;
        getArticleList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false keeps BGARefreshLayout out of the loading-more state. Returning true
        // keeps it loading until endLoadingMore runs in onNext or onError.
        if (!canMore) {
            Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            getArticleList(true);
            return true;
        }
    }
}
