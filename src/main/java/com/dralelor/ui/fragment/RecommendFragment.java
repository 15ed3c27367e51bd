/*
 * Shows the recommend tab: a paged list of recommended articles and subjects under a banner
 * header, with pull-to-refresh and load-more. getRecList fetches the page in nextPage and hands it
 * to RecommendListAdapter; after a first load or a refresh completes, it calls getBannerList,
 * which passes the banners to the same adapter. Taps come back through two listener interfaces and
 * open ArticleDetailActivity or SubjectActivity with the tapped id.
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
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.Banner;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.Recommend;
import com.dralelor.model.RespModel;
import com.dralelor.ui.activity.ArticleDetailActivity;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.ui.adapter.RecommendListAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页"推荐"：顶部Banner + 推荐的文章和专题
 */
public class RecommendFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        RecommendListAdapter.RecommendActicleItemOnClickLister, RecommendListAdapter.RecommendSubjectItemOnClickLister {

    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private RecommendListAdapter recommendListAdapter;
    /**
     * Backing list given to the adapter; this fragment fills it only through addItem and
     * addMoreItem.
     */
    private List<Recommend> recommendList = new ArrayList<>();
    /**
     * Page to request next: 1 at start and after each refresh, plus one after every full page.
     */
    private int nextPage = 1;
    /**
     * Set to false by a short or null page; load-more is refused until a refresh sets it back to
     * true.
     */
    private boolean canMore = true;
    DralelorProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_recommend, container, false);
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        recyclerView = mFragmentView.findViewById(R.id.recyclerView);

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(getActivity()), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 第0行是Banner头部
        recommendListAdapter = new RecommendListAdapter(getActivity(), recommendList, this, this);
        recyclerView.setAdapter(recommendListAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        progressBar.show();

        // The first load runs with more set to false, so its completion also starts the banner
        // fetch.
        getRecList(false);
        return mFragmentView;
    }

    /**
     * 获取推荐列表，首次加载和刷新完成后再取Banner（Banner头部此时已创建）
     */
    private void getRecList(final boolean more) {
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        Observable<RespModel<BaseArrayModel<Recommend>>> observable = commonService.getRecList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Recommend>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        // Banners are reloaded only after a first load or a refresh. Load-more
                        // skips this step, and a failed list fetch ends in onError, which does not
                        // fetch banners.
                        if (!more) {
                            getBannerList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Recommend>> respModel) {
                        // Both indicators are ended because this fetch serves refresh and
                        // load-more alike.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<Recommend> recommends = respModel.getData().getResult();
                        // Example: with a page size of 10, a full page of 10 moves nextPage from 1
                        // to 2, while 3 items set canMore to false.
                        if (recommends != null && recommends.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        if (more) {
                            recommendListAdapter.addMoreItem(recommends);
                        } else {
                            recommendListAdapter.addItem(recommends);
                        }
                    }
                });
    }

    /**
     * 获取Banner列表
     */
    private void getBannerList() {
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        // Banners are requested without paging, using only the API version and the stored id.
        Observable<RespModel<BaseArrayModel<Banner>>> observable = commonService.getBannerList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Banner>>>() {
                    // No progress bar is tied to this request, so these callbacks only log or show
                    // errors.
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
                        // Only code 0 updates the banner header; any other code shows the server's
                        // desc text.
                        if (respModel.getCode() == 0) {
                            recommendListAdapter.addBannerData(respModel.getData().getResult());
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onArticleItemClick(String modelId) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        intent.putExtra("article_id", modelId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onSubjectItemClick(Recommend recommend) {
        Intent intent = new Intent(getActivity(), SubjectActivity.class);
        // The subject id comes from the tapped recommend item's modelId.
        intent.putExtra("subject_id", recommend.getModelId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Reset paging before the fetch, so page 1 is requested and load-more is allowed again.
        nextPage = 1;
        canMore = true;
        getRecList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout that no load-more has started.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getRecList(true);
        return true;
    }
}
