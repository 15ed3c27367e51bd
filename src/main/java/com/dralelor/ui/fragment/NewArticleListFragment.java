/*
 * Shows one user's articles in a paged RecyclerView with pull-to-refresh and load-more.
 * onCreateView reads user_id and order from the arguments, sets up the list and requests page 1.
 * Each request sends nextPage, PAGE_SIZE, userId and order, and the result either replaces or
 * extends the adapter's rows. nextPage and canMore carry the paging state between the refresh
 * delegate, the empty-view retry and the request callbacks. Tapping a row opens the article detail
 * screen.
 */
package com.dralelor.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.adapter.ArticleListAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人主页"最新"文章列表。参数"user_id"(long)、"order"(int，0最新 1热门)，没有参数时为0
 * 列表在PersonalPageActivity3的CoordinatorLayout中嵌套滚动
 */
public class NewArticleListFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        ArticleListAdapter.ActicleListItemOnClickLister {

    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private ArticleListAdapter articleListAdapter;
    /**
     * This list is handed to ArticleListAdapter, and onItemClick reads articles from it using the
     * row's view tag.
     */
    private List<Article> articleList = new ArrayList<>();
    /**
     * The page number for the next request: 1 at first and after any reset, advanced only when a
     * full page arrives.
     */
    private int nextPage = 1;
    /**
     * Becomes false once a short or null page arrives; load-more stays blocked until a refresh or
     * a retry resets it.
     */
    private boolean canMore = true;
    /**
     * Even when arguments exist, Bundle.getLong and getInt return 0 for a missing key, so a
     * missing user_id or order is also sent as 0.
     */
    private long userId;
    private int order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_article_list, container, false);
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        recyclerView = mFragmentView.findViewById(R.id.recyclerView);

        if (getArguments() != null) {
            userId = getArguments().getLong("user_id");
            order = getArguments().getInt("order");
        }

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(getActivity()), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(true);
        articleListAdapter = new ArticleListAdapter(getActivity(), articleList, this);
        recyclerView.setAdapter(articleListAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        // Passing false marks a first load, so the adapter's rows are replaced rather than
        // appended.
        getArticleList(false);
        return mFragmentView;
    }

    /**
     * 获取该用户的文章列表
     */
    private void getArticleList(final boolean more) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // userId and order are sent with every page, so later pages keep the same user and the
        // same sort.
        Observable<RespModel<BaseArrayModel<Article>>> observable = articleService.getArticleList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE, userId, order);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Article>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both indicators are ended because this request serves both refresh and
                        // load-more.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Article>> respModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<Article> articles = respModel.getData().getResult();
                        // If PAGE_SIZE were 10, a page of 10 articles moves nextPage from 1 to 2,
                        // while a page of 4 sets canMore to false and leaves nextPage unchanged.
                        if (articles != null && articles.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        // Load-more appends through addMoreItem; a first load, a refresh or an
                        // empty-view retry replaces the rows through addItem.
                        if (more) {
                            articleListAdapter.addMoreItem(articles);
                        } else {
                            articleListAdapter.addItem(articles);
                        }
                    }
                });
    }

    /**
     * Called from the adapter's empty view, this restarts paging exactly as a pull-to-refresh
     * does.
     */
    @Override
    public void emptyOnClick() {
        nextPage = 1;
        canMore = true;
        getArticleList(false);
    }

    @Override
    public void onItemClick(View view) {
        // tag是列表下标
        Article article = articleList.get((Integer) view.getTag());
        // The detail screen receives the id under "article_id", the same extra that
        // AllNewsFragment uses.
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_id", article.getId());
        startActivity(intent);
        // overridePendingTransition must come right after startActivity for the slide animation to
        // apply to this transition.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh restarts at page 1 and re-enables load-more before making the request.
        nextPage = 1;
        canMore = true;
        getArticleList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout that no load is running. Returning true keeps the
        // footer until endLoadingMore is called in the request callbacks.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getArticleList(true);
        return true;
    }
}
