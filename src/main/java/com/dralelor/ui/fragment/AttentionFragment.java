/*
 * Shows the signed-in user's followed users as a paged list with pull-to-refresh and load-more.
 * onCreateView wires the views, adapter and refresh delegate, then starts the first load. Refresh,
 * load-more and bus logout events all go through getFollowList, which checks for a token before
 * requesting. Without a token it opens the login screen; with one it requests page nextPage on an
 * IO thread. Results handled on the main thread either replace the list or append to it. The
 * nextPage and canMore fields carry the paging state between calls. Pending requests are cancelled
 * when the view is destroyed.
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
import com.dralelor.events.BusProvider;
import com.dralelor.events.LogoutEvent;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.UserService;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.activity.AttentionActivity;
import com.dralelor.ui.activity.LoginActivity;
import com.dralelor.ui.activity.PersonalPageActivity3;
import com.dralelor.ui.adapter.AttentionAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.UserInfoKeeper;
import com.squareup.otto.Subscribe;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 我关注的人页面
 */
public class AttentionFragment extends BaseFragment implements
        BGARefreshLayout.BGARefreshLayoutDelegate  , AttentionAdapter.AttentionListItemOnClickLister{
    @Bind(R.id.title_center_textview)
    TextView mTitleCenterTextView;
    @Bind(R.id.title_right_plus)
    ImageView mTitlePlusImage;

    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    private AttentionAdapter attentionAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is built on this list, and the list outlives any one view, so reloads go through
     * the adapter rather than replacing the field.
     */
    private List<User> attentionList = new ArrayList<>();
    /**
     * Page numbers start at 1. nextPage is the next page to request, and canMore goes false after
     * a short page and true again when paging restarts from page 1.
     */
    private int nextPage = 1;
    private boolean canMore = true;
    /**
     * Holds every in-flight request so onDestroyView can unsubscribe them all before their
     * callbacks touch released views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout params come from the fragment
        // container, not the XML.
        mFragmentView = inflater.inflate(R.layout.fragment_attention, null);
        ButterKnife.bind(this, mFragmentView);
        // Registered here and unregistered only in onDestroy, so logout events keep arriving
        // between onDestroyView and onDestroy.
        BusProvider.getInstance().register(this);
        mTitleCenterTextView.setText("我关注的人");
        mTitlePlusImage.setVisibility(View.VISIBLE);
        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(Dralelor.appContext), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(Dralelor.appContext, true));
        layoutManager = new LinearLayoutManager(Dralelor.appContext,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        attentionAdapter = new AttentionAdapter(Dralelor.appContext, attentionList,this);
        recyclerView.setAdapter(attentionAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(Dralelor.appContext,
                LinearLayoutManager.VERTICAL,2, android.R.color.transparent));
        attentionAdapter.setAddOrDetail(false);


        // The progress bar is dismissed by onCompleted, by onError, or by the no-token branch of
        // getFollowList, whichever comes first.
        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        progressBar.show();
        // JSONObject.put can throw, and the empty catch keeps an analytics failure from aborting
        // view creation.
        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("tab标签", "关注");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "底栏tab切换", eventObject);
        } catch (Exception e) {
        }
        // The first load uses whatever nextPage holds, which is 1 on a fresh fragment.
        getFollowList(false);
        return mFragmentView;
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.title_right_plus)
    void titlePlusOnClick() {
        // The same token gate as emptyOnClick: it goes to login when signed out and to
        // AttentionActivity otherwise.
        if(!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(Dralelor.appContext, LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else {
            startActivity(new Intent(Dralelor.appContext, AttentionActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }



    DralelorProgressBar progressBar;



    /**
     * The more flag picks between appending, for load-more, and a fresh fill, for the first load
     * and refresh; the page sent is always nextPage.
     */
    private void getFollowList(final boolean more) {
        // Without a token no request is made, so both refresh indicators and the progress bar must
        // be stopped here or they would keep spinning.
        if(!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(Dralelor.appContext, LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
            if (progressBar != null) {
                progressBar.dismiss();
            }

        }else {
            UserService userService = ServiceProducers.getService(UserService.class);
            // Sends API version "1.0", the id stored in preferences, the page number and the fixed
            // page size.
            Observable<RespModel<BaseArrayModel<User>>> observable = userService.getFollowList("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                    nextPage, Constant.PAGE_SIZE);
            // The request runs on an IO thread, and callbacks come back on the main thread because
            // they update views and the adapter.
            subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) //指定Subscriber的回调发生在主线程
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
                            // Both indicators are ended because either a refresh or a load-more
                            // may have started this request.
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
                            // A full page means more may follow: a page of exactly PAGE_SIZE users
                            // moves nextPage from 1 to 2. A shorter, empty or null page leaves
                            // nextPage alone and sets canMore to false.
                            List<User> users= respModel.getData().getResult();
                            if (users != null && users.size() >= Constant.PAGE_SIZE) {
                                nextPage++;
                            } else {
                                canMore = false;
                            }
                            // Load-more results go through addMoreItem, and first loads and
                            // refreshes go through addItem.
                            if(more){
                                attentionAdapter.addMoreItem(users);
                            }else{
                                attentionAdapter.addItem(users);
                            }
                        }
                    }));
        }
    }


    @Override
    public void onItemClick(long userId) {
        Intent intent=new Intent(Dralelor.appContext, PersonalPageActivity3.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void follow(long userId, boolean isFollow, final int position) {
    }

    @Override
    public void emptyOnClick() {
        if(!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(Dralelor.appContext, LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }else {
            startActivity(new Intent(Dralelor.appContext, AttentionActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refresh restarts paging from page 1 and re-enables load-more before fetching.
        nextPage = 1;
        canMore = true;
        getFollowList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Once a short page has been seen, load-more is refused with a toast, and returning false
        // tells the layout that no loading began.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext,"无更多数据",Toast.LENGTH_SHORT).show();
            return false;
        }
        getFollowList(true);
        return true;
    }

    @Subscribe
    public void logout(LogoutEvent event) {
        Log.i("TAG","Logout event");
        // On logout, paging is reset and the list reloaded; the reload rechecks the token, so the
        // login screen opens if the token is gone.
        nextPage = 1;
        canMore = true;
        getFollowList(false);
    }

}
