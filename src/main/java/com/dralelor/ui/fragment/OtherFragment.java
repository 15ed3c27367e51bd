/*
 * Shows a paged article list for one category, picked by the code string in the fragment's
 * arguments, with pull-to-refresh and load-more. getArticleList requests the page in nextPage for
 * that code, then, on the main thread, advances or stops paging and hands the items to
 * CategoryArticleListAdapter. The adapter reports taps through the listener methods, which open
 * detail screens, follow or unfollow authors, or remove a child entry from a row and rebind only
 * that row. Following needs a stored token; without one the user is sent to LoginActivity.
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
import com.dralelor.model.AttentionResult;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.HomeAllArticleBase;
import com.dralelor.model.RespModel;
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.activity.AttentionActivity;
import com.dralelor.ui.activity.BannerWebActivity;
import com.dralelor.ui.activity.LoginActivity;
import com.dralelor.ui.activity.PersonalPageActivity3;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.ui.adapter.CategoryArticleListAdapter;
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
 * 首页其他目录：参数"code"对应目录的文章列表
 * 回调里的position就是列表下标
 */
public class OtherFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        CategoryArticleListAdapter.ActicleListItemOnClickLister {

    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private CategoryArticleListAdapter articleListAdapter;
    /**
     * Backing list shared with the adapter; the close handlers below remove children from its rows
     * directly and then notify the adapter.
     */
    private List<HomeAllArticleBase> articleList = new ArrayList<>();
    /**
     * Page to request next; it starts at 1, rises by one after each full page, and is reset by
     * pull-to-refresh or a tap on the empty view.
     */
    private int nextPage = 1;
    /**
     * Set to false after a short or null page, and blocks load-more until one of the two resets.
     */
    private boolean canMore = true;
    /**
     * Category code sent with every list request; it is set once in onCreateView.
     */
    private String code;
    DralelorProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_other, container, false);
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        recyclerView = mFragmentView.findViewById(R.id.recyclerView);

        // getArguments() must be non-null here, so the fragment has to be created with a Bundle;
        // if the key is missing, code is null.
        code = getArguments().getString("code");

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(getActivity()), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        articleListAdapter = new CategoryArticleListAdapter(getActivity(), articleList, this);
        recyclerView.setAdapter(articleListAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, android.R.color.transparent));

        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        progressBar.show();

        // The first page is requested with more set to false, so it goes through addItem, and the
        // progress bar is dismissed in its onCompleted or onError.
        getArticleList(false);
        return mFragmentView;
    }

    /**
     * 获取该目录的文章列表
     */
    private void getArticleList(final boolean more) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // Same paging request as the news list, with the category code added as the last argument.
        Observable<RespModel<BaseArrayModel<HomeAllArticleBase>>> observable = articleService.getArticleList135("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE, code);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<HomeAllArticleBase>>>() {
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
                        // On failure both indicators are ended and the paging state is left
                        // unchanged, so the same page is requested again.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<HomeAllArticleBase>> respModel) {
                        // Both indicators are ended because this fetch serves refresh and
                        // load-more alike.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<HomeAllArticleBase> articles = respModel.getData().getResult();
                        // Example: with a page size of 10, a page of 10 articles moves nextPage
                        // from 2 to 3, while a page of 4 sets canMore to false.
                        if (articles != null && articles.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        if (more) {
                            articleListAdapter.addMoreItem(articles);
                        } else {
                            articleListAdapter.addItem(articles);
                        }
                    }
                });
    }

    /**
     * Every screen this fragment opens goes through here, so each one gets the same slide
     * animation.
     */
    private void open(Intent intent) {
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void emptyOnClick() {
        // Tapping the empty view reloads from page 1, just as pull-to-refresh does.
        nextPage = 1;
        canMore = true;
        getArticleList(false);
    }

    @Override
    public void onItemClick(String articleId) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_id", articleId);
        open(intent);
    }

    /**
     * 广告点击，目标类型同Banner：1文章，3网页，4专题
     */
    @Override
    public void adItemClick(int type, String targetId) {
        // Types other than 1, 3 and 4 are ignored; for type 3, targetId is passed on as the web
        // page URL.
        switch (type) {
            case 1:
                Intent articleIntent = new Intent(getActivity(), ArticleDetailActivity.class);
                articleIntent.putExtra("article_id", targetId);
                open(articleIntent);
                break;
            case 3:
                Intent webIntent = new Intent(getActivity(), BannerWebActivity.class);
                webIntent.putExtra("banner_web_url", targetId);
                open(webIntent);
                break;
            case 4:
                Intent subjectIntent = new Intent(getActivity(), SubjectActivity.class);
                subjectIntent.putExtra("subject_id", targetId);
                open(subjectIntent);
                break;
        }
    }

    @Override
    public void authorItemClick(String userId) {
        Intent intent = new Intent(getActivity(), PersonalPageActivity3.class);
        // The user id arrives as a string and is parsed to a long; a non-numeric id throws
        // NumberFormatException.
        intent.putExtra("user_id", Long.parseLong(userId));
        open(intent);
    }

    @Override
    public void authorAttentionClick(String userId, boolean isAttention, final int position, final int child_position) {
        // Without a stored token the login screen opens and no follow request is sent.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            open(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // isAttention is sent to the server as received; this method does not invert it.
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
                            // The adapter is updated with the follow status the server returns, at
                            // the row position and at the child position inside that row.
                            articleListAdapter.notifyFollowStatus(respModel.getData().getResult().getFollowStatus(), position, child_position);
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void authorClose(int position, int child_position) {
        // The entry is removed from the row's celebrity list, then only that row is rebound; a
        // position out of range throws IndexOutOfBoundsException.
        articleList.get(position).getConvertData().getCelebrityObj().remove(child_position);
        articleListAdapter.notifyItemChanged(position);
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
    public void hotArticleClose(int position, int child_position) {
        // Same pattern for the row's hot-article list: remove the child, then rebind only that
        // row.
        articleList.get(position).getConvertData().getArticleObj().remove(child_position);
        articleListAdapter.notifyItemChanged(position);
    }

    @Override
    public void subjectItemClick(String subjectId) {
        Intent intent = new Intent(getActivity(), SubjectActivity.class);
        intent.putExtra("subject_id", subjectId);
        open(intent);
    }

    @Override
    public void subjectClose(int position, int child_position) {
        // Same pattern for the row's subject list.
        articleList.get(position).getConvertData().getSubjectObj().remove(child_position);
        articleListAdapter.notifyItemChanged(position);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Reset paging before the fetch, so page 1 is requested and load-more is allowed again.
        nextPage = 1;
        canMore = true;
        getArticleList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout that no load-more has started.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getArticleList(true);
        return true;
    }
}
