/*
 * Shows a paged, pull-to-refresh list of Subject items and opens SubjectActivity for a tapped row.
 * onCreateView wires the refresh layout, the RecyclerView with its adapter and divider, shows a
 * modal progress dialog and asks for the first page. getSubjectList requests page nextPage on an
 * IO thread and handles the reply on the main thread, where nextPage and canMore are updated and
 * the rows are either appended or set. A pull-down refresh resets both fields before asking again,
 * and load-more is refused once canMore is false.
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
import com.dralelor.interfaces.SubjectService;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.Subject;
import com.dralelor.ui.activity.SubjectActivity;
import com.dralelor.ui.adapter.SubjectListAdapter;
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
 * 首页"专题"列表
 */
public class SubjectFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        SubjectListAdapter.SujectListItemOnClickLister {

    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private SubjectListAdapter subjectListAdapter;
    /**
     * Handed to the adapter at construction; onItemClick reads the tapped row from this list by
     * position.
     */
    private List<Subject> subjectList = new ArrayList<>();
    /**
     * Page number sent with the next request. It starts at 1, is reset to 1 on refresh and
     * advances only after a full page arrives.
     */
    private int nextPage = 1;
    /**
     * Cleared when a reply has fewer than Constant.PAGE_SIZE rows or none. The load-more callback
     * then refuses further pages until a refresh sets it back to true.
     */
    private boolean canMore = true;
    DralelorProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_subject, container, false);
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        recyclerView = mFragmentView.findViewById(R.id.recyclerView);

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(getActivity()), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        subjectListAdapter = new SubjectListAdapter(getActivity(), subjectList, this);
        recyclerView.setAdapter(subjectListAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 10, android.R.color.transparent));

        // The progress dialog is shown only for this first load. Later loads rely on the refresh
        // layout's own indicators, and the Subscriber dismisses the dialog on completion or error.
        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        progressBar.show();

        // false makes the reply go through addItem rather than being appended as a further page.
        getSubjectList(false);
        return mFragmentView;
    }

    /**
     * 获取专题列表
     */
    private void getSubjectList(final boolean more) {
        SubjectService subjectService = ServiceProducers.getService(SubjectService.class);
        // The request carries a fixed version string, an id read from preferences (null if none
        // was stored), the current nextPage and Constant.PAGE_SIZE.
        Observable<RespModel<BaseArrayModel<Subject>>> observable = subjectService.getSubjectList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE);
        // The request runs on the IO scheduler and the callbacks run on the main thread, so onNext
        // and onError can touch the views and the adapter directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Subject>>>() {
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
                        // Both indicators are stopped so the layout does not stay in a loading
                        // state. nextPage and canMore are left as they were, so the next attempt
                        // asks for the same page.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Subject>> respModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<Subject> subjects = respModel.getData().getResult();
                        // For example, if PAGE_SIZE were 10, a reply of 10 rows moves nextPage
                        // from 1 to 2. A reply of 7 rows, or a null result, leaves nextPage
                        // unchanged and sets canMore to false.
                        if (subjects != null && subjects.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        // more is true only for load-more, which appends the page; the first load
                        // and refreshes use addItem.
                        if (more) {
                            subjectListAdapter.addMoreItem(subjects);
                        } else {
                            subjectListAdapter.addItem(subjects);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view) {
        // tag是列表下标
        Subject subject = subjectList.get((Integer) view.getTag());
        // The subject's id travels as the "subject_id" extra. The slide animation is applied after
        // startActivity so that it covers this transition.
        Intent intent = new Intent(getActivity(), SubjectActivity.class);
        intent.putExtra("subject_id", subject.getId());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Resetting both fields first makes the refresh fetch page 1 again and re-enables
        // load-more.
        nextPage = 1;
        canMore = true;
        getSubjectList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false keeps the layout out of its loading-more state, and the toast tells the
        // user there is nothing more to load.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Returning true leaves the layout loading until onNext or onError calls endLoadingMore.
        getSubjectList(true);
        return true;
    }
}
