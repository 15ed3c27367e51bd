/*
 * Lists the user's own comments in a paged RecyclerView with pull-to-refresh and load-more. Each
 * page comes from CommentService on the IO scheduler and is handled on the main thread, where
 * nextPage and canMore hold the paging state shared by onCreate, the refresh callbacks and the
 * empty-view tap. A refresh or empty-view tap goes back to page 1 and replaces the list, while
 * load-more appends. Tapping a comment opens ArticleDetailActivity for that comment's model ID,
 * and onDestroy cancels every request held in the CompositeSubscription.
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
import com.dralelor.interfaces.CommentService;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.Comment;
import com.dralelor.model.RespModel;
import com.dralelor.ui.adapter.MineCommentListAdapter;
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
 * 我的评论页面
 */
public class MineCommentActivity extends BaseActivity implements
        BGARefreshLayout.BGARefreshLayoutDelegate, MineCommentListAdapter.CommentListItemOnClickLister {

    @Bind(R.id.title_back_imageview)
    ImageView backImage;

    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;


    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private MineCommentListAdapter mineCommentListAdapter;
    /**
     * Given to the adapter when it is created; this activity only adds pages through the adapter's
     * addItem and addMoreItem, never by editing the list itself.
     */
    private List<Comment> commentList = new ArrayList<>();

    /**
     * Page requested next; starts at 1 and grows by one only when a full page arrives.
     */
    private int nextPage = 1;
    /**
     * Goes false after a null or short page, blocking load-more until a refresh or empty-view tap
     * resets it.
     */
    private boolean canMore = true;
    DralelorProgressBar progressBar;//加载progressBar
    /**
     * Every list request is added here, so onDestroy can stop responses still in flight from
     * reaching the views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_comment);
        ButterKnife.bind(this);
        attachSlide();
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "我的评论页");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"进入页面", event);
        }catch (Exception e){
            //json拼接错误
        }
        titleCenterTextView.setText("我评论的");

        backImage.setVisibility(View.VISIBLE);


        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(Dralelor.appContext), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(Dralelor.appContext, true));

        layoutManager = new LinearLayoutManager(Dralelor.appContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mineCommentListAdapter = new MineCommentListAdapter(Dralelor.appContext, commentList, this);
        recyclerView.setAdapter(mineCommentListAdapter);

        recyclerView.addItemDecoration(new RecycleViewDivider(Dralelor.appContext, LinearLayoutManager.VERTICAL, 10, android.R.color.transparent));

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(MineCommentActivity.this);
        // Dismissed by onCompleted or onError of the request started just below.
        progressBar.show();

        // false: the first page replaces the adapter's contents.
        getMineCommentList(false);

    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so their callbacks do not run against this finished activity.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }


    /***
     * 获取我的评论列表
     */
    private void getMineCommentList(boolean more) {
        CommentService commentService = ServiceProducers.getService(CommentService.class);
        // Requests page nextPage with a page size of 10. This must match the size compared in
        // onNext. The user key is null if the preference is unset.
        Observable<RespModel<BaseArrayModel<Comment>>> commentListObservable = commentService.getCommentList("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), nextPage, Constant.PAGE_SIZE);
        // The call runs on the IO pool, and the callbacks run on the main thread, where the
        // refresh layout and adapter must be updated.
        subscriptions.add(commentListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Comment>>>() {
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
                        // Both end calls run, because this one subscriber serves a pull-to-refresh
                        // as well as a load-more.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Comment>> respModel) {
                        MineCommentActivity.this.refreshLayout.endRefreshing();
                        MineCommentActivity.this.refreshLayout.endLoadingMore();
                        List<Comment> comments = respModel.getData().getResult();
                        // With a PAGE_SIZE of 10, a reply of 10 on page 2 moves nextPage to 3; a
                        // reply of 4, or a null list, sets canMore false and keeps nextPage at 2.
                        if (comments == null || comments.size() < Constant.PAGE_SIZE) {
                            MineCommentActivity.this.canMore = false;
                        } else {
                            MineCommentActivity.this.nextPage++;
                        }
                        // more comes from the getMineCommentList call this subscriber belongs to:
                        // load-more appends, and any other load replaces the list.
                        if (more) {
                            mineCommentListAdapter.addMoreItem(comments);
                        } else {
                            mineCommentListAdapter.addItem(comments);
                        }

                    }
                }));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Reset before the request, since getMineCommentList reads nextPage while building it, so
        // a refresh fetches page 1.
        nextPage = 1;
        canMore = true;
        getMineCommentList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more, and no request is sent.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getMineCommentList(true);
        return true;
    }

    @Override
    public void onItemClick(String modelId) {
        Intent intent = new Intent(Dralelor.appContext, ArticleDetailActivity.class);
        intent.putExtra("article_id", modelId);
        startActivity(intent);
        MineCommentActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void emptyOnClick() {
        nextPage = 1;
        canMore = true;
        getMineCommentList(false);
    }
}
