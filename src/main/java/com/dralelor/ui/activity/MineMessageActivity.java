/*
 * Shows the user's messages in two tabs, notifications and comments, sharing one RecyclerView
 * whose adapter is swapped when the tab changes. Each tab keeps its own adapter and list.
 * loadCurrentTab shows the progress dialog and fetches the selected tab, pull-to-refresh refetches
 * the current tab, and an adapter's empty-view tap retries its own fetch. Both requests send the
 * "dralelor_app_id_rsa" preference value and report through MessageSubscriber, which ends
 * refreshing, closes the dialog and passes a code 0 result to that tab's adapter. Tapping a
 * comment message opens MessageDetailActivity with that message.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.MessageService;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.Message;
import com.dralelor.model.RespModel;
import com.dralelor.ui.adapter.MessageCommentAdapter;
import com.dralelor.ui.adapter.MessageNotificationAdapter;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 站内消息页面：通知、评论两个标签，接口不分页，只有下拉刷新
 */
public class MineMessageActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    ImageView backImage;
    TextView titleCenterTextView;
    RadioGroup tabGroup;
    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;

    private MessageNotificationAdapter notificationAdapter;
    private MessageCommentAdapter commentAdapter;
    /**
     * Each list is handed to its adapter at construction and not written again here; new data
     * arrives through each adapter's addItem.
     */
    private List<Message> notificationList = new ArrayList<>();
    private List<Message> commentList = new ArrayList<>();
    /**
     * 当前标签：true为评论，false为通知
     */
    private boolean commentTab = false;
    DralelorProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        attachSlide();
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "站内消息页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", event);
        } catch (Exception e) {
            //json拼接错误
        }
        backImage = findViewById(R.id.title_back_imageview);
        titleCenterTextView = findViewById(R.id.title_center_textview);
        tabGroup = findViewById(R.id.mine_message_tab_group);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        titleCenterTextView.setText("站内消息");
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This activity is the delegate, so a pull-down reaches onBGARefreshLayoutBeginRefreshing
        // and a pull-up reaches onBGARefreshLayoutBeginLoadingMore.
        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(this), true);
        // 接口不分页，不开启上拉加载更多
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, false));

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        // Both adapters are created once and kept, so switching tabs reuses them rather than
        // rebuilding. An empty-view tap refetches without showing the progress dialog, unlike
        // loadCurrentTab.
        notificationAdapter = new MessageNotificationAdapter(this, notificationList, new MessageNotificationAdapter.MessageListItemOnClickLister() {
            @Override
            public void emptyOnClick() {
                getNotificationList();
            }
        });
        commentAdapter = new MessageCommentAdapter(this, commentList, new MessageCommentAdapter.MessageListItemOnClickLister() {
            @Override
            public void emptyOnClick() {
                getCommentList();
            }

            @Override
            public void onItemClick(Message message) {
                // Message is Serializable, so putExtra stores the whole object under "message".
                Intent intent = new Intent(MineMessageActivity.this, MessageDetailActivity.class);
                intent.putExtra("message", message);
                startActivity(intent);
                // This slide-in transition is the counterpart of the slide-out that
                // BaseActivity.finish plays.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the comment tab selects notifications, including -1
                // when the group is cleared.
                commentTab = checkedId == R.id.mine_message_comment_tab;
                // Reloads on every switch, so each tab's data is fetched again rather than kept
                // from the last visit.
                loadCurrentTab();
            }
        });

        // The dialog must be built before the first loadCurrentTab below, which calls show on it
        // without a null check; it is shown only from there.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);

        // commentTab starts false, so the first load fetches notifications.
        loadCurrentTab();
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    /**
     * 切换到当前标签的列表并重新加载
     */
    private void loadCurrentTab() {
        // MessageSubscriber dismisses the dialog on completion or on error.
        progressBar.show();
        if (commentTab) {
            // The adapter is swapped before the request, so the list shows this tab's existing
            // rows right away, before the new data arrives.
            recyclerView.setAdapter(commentAdapter);
            getCommentList();
        } else {
            recyclerView.setAdapter(notificationAdapter);
            getNotificationList();
        }
    }

    /**
     * 获取系统通知列表
     */
    private void getNotificationList() {
        MessageService messageService = ServiceProducers.getService(MessageService.class);
        // The preference is read on every call; with no stored value, the default null is passed.
        Observable<RespModel<BaseArrayModel<Message>>> observable = messageService.getNotificationList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        // Same threading as the other requests here: the network call runs on io, and the
        // callbacks run on the main thread, where the views can be touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageSubscriber() {
                    @Override
                    void showMessages(List<Message> messages) {
                        // A slow reply still goes to the notification adapter even if the comment
                        // tab is shown by then. It fills that tab's list, not the visible one.
                        notificationAdapter.addItem(messages);
                    }
                });
    }

    /**
     * 获取评论消息列表
     */
    private void getCommentList() {
        MessageService messageService = ServiceProducers.getService(MessageService.class);
        Observable<RespModel<BaseArrayModel<Message>>> observable = messageService.getCommentList("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageSubscriber() {
                    @Override
                    void showMessages(List<Message> messages) {
                        // Like the notification fetch, this always targets its own adapter,
                        // whichever tab is showing when the reply lands.
                        commentAdapter.addItem(messages);
                    }
                });
    }

    /**
     * 两个列表共用的回调：结束刷新、关闭进度条，成功时交给对应的Adapter
     */
    private abstract class MessageSubscriber extends Subscriber<RespModel<BaseArrayModel<Message>>> {

        /**
         * Each request supplies only where the list goes; this base class handles refresh state,
         * the dialog and error codes.
         */
        abstract void showMessages(List<Message> messages);

        @Override
        public void onCompleted() {
            // On success the dialog closes here, after onNext has already ended the refresh and
            // delivered the data.
            Log.i("test", "onCompleted");
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // The refresh is ended on error too; otherwise the pull header would keep spinning
            // after a failed request.
            refreshLayout.endRefreshing();
            if (progressBar != null) {
                progressBar.dismiss();
            }
        }

        @Override
        public void onNext(RespModel<BaseArrayModel<Message>> respModel) {
            // Runs for every reply, success or not, so a non-zero code also closes the pull
            // header.
            refreshLayout.endRefreshing();
            if (respModel.getCode() == 0) {
                List<Message> messages = respModel.getData().getResult();
                // A null result becomes an empty list, so showMessages always receives a list, for
                // example when the user has no messages yet.
                showMessages(messages != null ? messages : new ArrayList<Message>());
            } else {
                // For a non-zero code the adapter is not called, so the current rows stay as they
                // were.
                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Refetches whichever tab is current without showing the dialog; the pull header serves as
        // the progress cue.
        if (commentTab) {
            getCommentList();
        } else {
            getNotificationList();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout no more data is loading, so a pull-up does nothing.
        return false;
    }
}
