/*
 * Builds the home "all" feed: a paged RecyclerView of mixed blocks inside a BGARefreshLayout, with
 * pull-to-refresh and load-more. onCreateView sets up the list, shows a progress dialog and
 * requests page 1. When a first load or a refresh completes, the fragment also fetches the news
 * report and the banner list for the header. nextPage and canMore are shared between the refresh
 * delegate callbacks and the list request to track paging. The remaining methods are the adapter's
 * click callbacks: they open detail screens, remove entries from a block's nested lists, or send a
 * follow request.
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
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.AttentionResult;
import com.dralelor.model.Banner;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.HomeAllArticleBase;
import com.dralelor.model.NewsReport;
import com.dralelor.model.RespModel;
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.activity.AttentionActivity;
import com.dralelor.ui.activity.BannerWebActivity;
import com.dralelor.ui.activity.CategoryArticleActivity;
import com.dralelor.ui.activity.LoginActivity;
import com.dralelor.ui.activity.NewsActivity;
import com.dralelor.ui.activity.PersonalPageActivity3;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.ui.adapter.HomeAllArticleAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.UserInfoKeeper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页"全部"：Banner + 快讯简报头部，分类文章、推荐作者、热读文章、专题、广告
 * 回调里的position是Adapter位置（含头部），数据下标为position - 1
 */
public class AllNewsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        HomeAllArticleAdapter.HomeAllArticleListItemOnclickListener {

    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private HomeAllArticleAdapter homeAllArticleAdapter;
    /**
     * This list is handed to HomeAllArticleAdapter. The close callbacks read blocks from it at
     * position - 1 and then only notify the adapter.
     */
    private List<HomeAllArticleBase> homeAllArticleList = new ArrayList<>();
    /**
     * The page number for the next request. It starts at 1, a refresh resets it to 1, and it
     * advances only when a full page arrives.
     */
    private int nextPage = 1;
    /**
     * Becomes false once a page returns fewer than PAGE_SIZE items or a null list; from then on,
     * load-more refuses until a refresh resets it.
     */
    private boolean canMore = true;
    DralelorProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_all_news, container, false);
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        recyclerView = mFragmentView.findViewById(R.id.recyclerView);

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(getActivity()), true);
        // The true argument enables the load-more footer, which onBGARefreshLayoutBeginLoadingMore
        // drives.
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        homeAllArticleAdapter = new HomeAllArticleAdapter(getActivity(), homeAllArticleList, this);
        recyclerView.setAdapter(homeAllArticleAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, android.R.color.transparent));

        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        // The dialog is shown only for this first load; the list callbacks dismiss it on
        // completion or failure.
        progressBar.show();

        // Passing false marks a first load: the adapter data is replaced, and the header is
        // fetched afterwards.
        getHomeAllArticleList(false);
        return mFragmentView;
    }

    /**
     * 获取列表，首次加载和刷新完成后再取头部的快讯简报和Banner（头部此时已创建）
     */
    private void getHomeAllArticleList(final boolean more) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // The visitor identity is read under the literal key "dralelor_app_id_rsa" for every
        // request, and null is passed through when nothing is stored.
        Observable<RespModel<BaseArrayModel<HomeAllArticleBase>>> observable = articleService.getHomeAllArticleList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<HomeAllArticleBase>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // The header requests run only after a first load or a refresh; load-more
                        // leaves the header alone. They run in onCompleted, which never follows
                        // onError, so a failed list request also skips the header.
                        if (!more) {
                            getNewsReport();
                            getBannerList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both indicators are ended because the same request serves refresh and
                        // load-more, and either one may be running.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<HomeAllArticleBase>> respModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<HomeAllArticleBase> articles = respModel.getData().getResult();
                        // A full page suggests more pages exist. If PAGE_SIZE were 10, a result of
                        // 10 items moves nextPage from 1 to 2, while 7 items sets canMore to false
                        // and leaves nextPage unchanged.
                        if (articles != null && articles.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        // Load-more appends through addMoreDatas; a first load or a refresh hands
                        // the page to addDatas.
                        if (more) {
                            homeAllArticleAdapter.addMoreDatas(articles);
                        } else {
                            homeAllArticleAdapter.addDatas(articles);
                        }
                    }
                });
    }

    /**
     * 获取快讯简报
     */
    private void getNewsReport() {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<NewsReport>>> observable = articleService.getHomeAllNewsReport("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<NewsReport>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<NewsReport>> respModel) {
                        // Only a zero code updates the header; any other code shows the server's
                        // desc instead.
                        if (respModel.getCode() == 0) {
                            homeAllArticleAdapter.addNewsReport(respModel.getData().getResult());
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 获取Banner列表
     */
    private void getBannerList() {
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        Observable<RespModel<BaseArrayModel<Banner>>> observable = commonService.getBannerList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Banner>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Banner>> respModel) {
                        // Banners follow the same rule: they are added to the adapter only on a
                        // zero code.
                        if (respModel.getCode() == 0) {
                            homeAllArticleAdapter.addBannerData(respModel.getData().getResult());
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Every navigation from this screen passes through here, so each one gets the same slide
     * animation.
     */
    private void open(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void articleCategoryOnClick(String categoryType, String categoryName) {
        Intent intent = new Intent(getActivity(), CategoryArticleActivity.class);
        intent.putExtra("category_code", categoryType);
        intent.putExtra("category_name", categoryName);
        open(intent);
    }

    @Override
    public void newReportOnClick(String id) {
        // 快讯简报按自定义详情(类型3)打开
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("news_id", id);
        intent.putExtra("news_type", 3);
        open(intent);
    }

    @Override
    public void authorItemClick(String userId) {
        Intent intent = new Intent(getActivity(), PersonalPageActivity3.class);
        // The id arrives as a String; Long.parseLong throws NumberFormatException when it is not a
        // decimal number.
        intent.putExtra("user_id", Long.parseLong(userId));
        open(intent);
    }

    @Override
    public void authorClose(int position, int pos) {
        // pos indexes the block's nested author list. For example, the block at adapter position 2
        // is list item 1, and pos 0 removes its first author. Only that one block is then redrawn.
        homeAllArticleList.get(position - 1).getConvertData().getCelebrityObj().remove(pos);
        homeAllArticleAdapter.notifyItemChanged(position);
    }

    @Override
    public void authorAttentionClick(String userId, boolean isAttention, final int position, final int pos) {
        // Following requires a login token. Without one, the login screen opens and no request is
        // sent.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            open(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        // The dialog stays up until the follow request completes or fails.
        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<AttentionResult>>> observable = articleService.follow("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                Long.parseLong(userId), isAttention);
        observable.subscribeOn(Schedulers.io())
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
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<AttentionResult>> respModel) {
                        if (respModel.getCode() == 0 && respModel.getData().getResult() != null) {
                            // position and pos are final so that this async callback can tell the
                            // adapter which block, and which author in it, gets the new follow
                            // status.
                            homeAllArticleAdapter.notifyFollowStatus(respModel.getData().getResult().getFollowStatus(), position, pos);
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void authorSearchMoreClick() {
        open(new Intent(getActivity(), AttentionActivity.class));
    }

    @Override
    public void hotArticleItemClick(String articleId) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        open(intent);
    }

    @Override
    public void hotArticleClose(int position, int pos) {
        // Uses the same indexing as authorClose, applied to the block's hot-article list.
        homeAllArticleList.get(position - 1).getConvertData().getArticleObj().remove(pos);
        homeAllArticleAdapter.notifyItemChanged(position);
    }

    @Override
    public void subjectItemClick(String subjectId) {
        Intent intent = new Intent(getActivity(), SubjectActivity.class);
        intent.putExtra("subject_id", subjectId);
        open(intent);
    }

    @Override
    public void subjectClose(int position, int pos) {
        // Uses the same indexing as authorClose, applied to the block's subject list.
        homeAllArticleList.get(position - 1).getConvertData().getSubjectObj().remove(pos);
        homeAllArticleAdapter.notifyItemChanged(position);
    }

    /**
     * 广告点击，目标类型同Banner：1文章，3网页，4专题
     */
    @Override
    public void adItemClick(int targetType, String target) {
        // Any other targetType, such as 2, matches no case, so nothing opens.
        switch (targetType) {
            case 1:
                Intent articleIntent = new Intent(getActivity(), ArticleDetailActivity.class);
                articleIntent.putExtra("article_id", target);
                open(articleIntent);
                break;
            case 3:
                Intent webIntent = new Intent(getActivity(), BannerWebActivity.class);
                webIntent.putExtra("banner_web_url", target);
                open(webIntent);
                break;
            case 4:
                Intent subjectIntent = new Intent(getActivity(), SubjectActivity.class);
                subjectIntent.putExtra("subject_id", target);
                open(subjectIntent);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // A refresh restarts paging at page 1 and re-enables load-more before making the request.
        nextPage = 1;
        canMore = true;
        getHomeAllArticleList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout that no load is running. Returning true leaves the
        // footer showing until the request callbacks call endLoadingMore.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getHomeAllArticleList(true);
        return true;
    }
}
