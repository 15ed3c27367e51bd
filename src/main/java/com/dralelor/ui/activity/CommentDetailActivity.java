/*
 * Shows one comment with its replies in a paged list and lets a signed-in user reply, praise the
 * comment or delete their own replies. onCreate wires the views and refresh layout, then initDatas
 * loads the comment and its first page; pull-to-refresh reloads from page 1 and load-more calls
 * moreReply for the next page. Both loaders share nextPage and canMore: a full page of 20 replies
 * advances nextPage, and a shorter one stops further loading. Every request runs on the io
 * scheduler and reports back on the main thread.
 */
package com.dralelor.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.CommentService;
import com.dralelor.model.ArticleDetailComment;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.Reply;
import com.dralelor.model.ReplyListModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.User;
import com.dralelor.ui.adapter.CommentDetailAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own refresh-layout delegate and as the adapter's listener, so praise taps and
 * reply-row taps inside the list come back to praiseOnClick and itemOnClick here.
 */
public class CommentDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, CommentDetailAdapter.ReplyItemListener {
    @Bind(R.id.title_back_imageview)
    ImageView backImage;
    @Bind(R.id.title_center_textview)
    TextView titleCenterTextView;

    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private CommentDetailAdapter commentDetailAdapter;
    /**
     * Read once from the "comment_id" intent extra; the detail, reply-list, reply and praise
     * requests all send it, and sendComment refuses to proceed when it is blank.
     */
    private String commentId;
    /**
     * Built in onCreate before the first request, so the later show() calls find it set; request
     * callbacks dismiss it on completion or error.
     */
    DralelorProgressBar progressBar;
    @Bind(R.id.comment_content_edit)
    EditText mContentEdit;

    /**
     * User id the next reply is addressed to: each initDatas load sets it to the comment's author,
     * and tapping another user's reply row sets it to that reply's author.
     */
    private long mRepliedUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        attachSlide();
        // Analytics event for entering the page; any exception is swallowed so tracking cannot
        // stop the screen from being set up.
        try {
            JSONObject pro = new JSONObject();
            pro.put("页面名称", "评论详情页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", pro);
        } catch (Exception ex) {
        }
        titleCenterTextView.setText("评论详情");
        backImage.setVisibility(View.VISIBLE);
        commentId = getIntent().getStringExtra("comment_id");
        refreshLayout.setDelegate(this);
        // Installs a header view from DataEngine and the indicator holder used for pull-to-refresh
        // and load-more, both driven through the delegate set just above.
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(this), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty ArticleDetailComment; real content arrives only when
        // initDatas' callback calls addItem.
        commentDetailAdapter = new CommentDetailAdapter(this, new ArticleDetailComment(), this);
        recyclerView.setAdapter(commentDetailAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, android.R.color.transparent));

        // Shown before the first load and dismissed by initDatas' onCompleted or onError.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        progressBar.show();
        initDatas();
    }

    @OnClick(R.id.title_back_imageview)
    void back() {
        finish();
    }

    /**
     * Fetches the comment with the page of replies at nextPage and hands the first returned
     * comment to the adapter. Called from onCreate, from pull-to-refresh and after a successful
     * reply; the last two reset nextPage to 1 and canMore to true first.
     */
    public void initDatas() {
        CommentService commentService = ServiceProducers.getService(CommentService.class);
        // The page size of 20 sent here is the same number onNext compares against to decide
        // whether another page may exist.
        Observable<RespModel<BaseArrayModel<ArticleDetailComment>>> observable = commentService.getCommentDetail("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), commentId, nextPage, 20);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<ArticleDetailComment>>>() {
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
                        // Both indicators are ended because this load can be triggered by a
                        // pull-to-refresh as well as by onCreate or a sent reply.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<ArticleDetailComment>> respModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<ArticleDetailComment> articleDetailCommentList = respModel.getData().getResult();
                        // Only the first comment in the result is used; its reply list decides
                        // paging and its author becomes the default reply target.
                        if (articleDetailCommentList != null && articleDetailCommentList.size() > 0) {
                            List<Reply> replies = articleDetailCommentList.get(0).getReplyList();
                            // A full page means more may exist: with 20 replies nextPage goes from
                            // 1 to 2, while 7 replies, or a null list, set canMore to false so
                            // load-more stops.
                            if (replies != null && replies.size() >= 20) {
                                nextPage += 1;
                            } else {
                                canMore = false;
                            }
                            mRepliedUserId = articleDetailCommentList.get(0).getUser().getId();
                            commentDetailAdapter.addItem(articleDetailCommentList.get(0));
                        } else {
                            // An empty or null list shows the server's description text and leaves
                            // the list and paging state unchanged.
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the next page of replies for load-more, sharing nextPage and canMore with initDatas;
     * it leaves the progress bar alone and ends the layout's indicators in onNext and onError.
     */
    public void moreReply() {
        CommentService commentService = ServiceProducers.getService(CommentService.class);
        Observable<RespModel<ReplyListModel>> observable = commentService.getReplyList("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), commentId, nextPage, 20);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<ReplyListModel>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<ReplyListModel> respModel) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        // A zero code and non-null data are both required before the replies are
                        // read; otherwise the server description is shown and paging state stays
                        // as it was.
                        if (respModel.getCode() == 0 && respModel.getData() != null) {
                            List<Reply> replies = respModel.getData().getReplyList();
                            // Same rule as initDatas: 20 replies advance nextPage by one, fewer
                            // set canMore to false, and the partial page is still passed to the
                            // adapter below.
                            if (replies != null && replies.size() >= 20) {
                                nextPage += 1;
                            } else {
                                canMore = false;
                            }
                            commentDetailAdapter.addMoreItem(replies);
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    /**
     * Posts the edit text's content as a reply to the shown comment, addressed to mRepliedUserId.
     * Without a login token it opens LoginActivity with a slide animation and sends nothing.
     */
    @OnClick(R.id.send_comment_btn)
    void sendComment() {
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            // A blank commentId or blank trimmed content stops here with a toast, before the
            // progress bar is shown, so nothing needs dismissing.
            if (StringUtil.isBlank(commentId)) {
                Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }
            String content = mContentEdit.getText().toString().trim();
            if (StringUtil.isBlank(content)) {
                Toast.makeText(Dralelor.appContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            progressBar.show();
            CommentService commentService = ServiceProducers.getService(CommentService.class);
            // mRepliedUserId is the comment's author unless a reply row from another user was
            // tapped since the last load, in which case it is that reply's author.
            Observable<RespModel<BaseBooleanModel>> observable = commentService.reply("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), commentId, mRepliedUserId, content);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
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
                            Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RespModel<BaseBooleanModel> respModel) {
                            // On success paging restarts at page 1 and initDatas reloads the
                            // comment, which also resets mRepliedUserId to its author; the field
                            // is emptied and the default hint replaces any "@name" hint.
                            if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                                Toast.makeText(Dralelor.appContext, "评论成功", Toast.LENGTH_SHORT).show();
                                nextPage = 1;
                                canMore = true;
                                initDatas();
                                mContentEdit.setText("");
                                mContentEdit.setHint("输入评论内容...");
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Page number the next request asks for, starting at 1; shared by initDatas and moreReply and
     * raised only when a full page of 20 replies arrives.
     */
    private int nextPage = 1;
    /**
     * False once a page returned fewer than 20 replies; load-more then refuses to request until a
     * refresh or a sent reply sets it back to true.
     */
    private boolean canMore = true;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh restarts paging at page 1, so more pages may follow again.
        nextPage = 1;
        canMore = true;
        initDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false without a request when canMore is off; otherwise starts moreReply and
        // returns true, and moreReply's callbacks later call endLoadingMore.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        moreReply();

        return true;
    }

    /**
     * Sends a praise or unpraise for the shown comment, as chosen by the adapter's flag, and only
     * on a zero code with a true result tells the adapter the new state through
     * notifyPraiseStatus. Requires a login token like sendComment.
     */
    @Override
    public void praiseOnClick(final boolean praise) {
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            progressBar.show();
            CommentService commentService = ServiceProducers.getService(CommentService.class);
            Observable<RespModel<BaseBooleanModel>> observable = commentService.praise("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), commentId, praise);
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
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
                            Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(RespModel<BaseBooleanModel> respModel) {
                            if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                                if (praise) {
                                    Toast.makeText(Dralelor.appContext, "感谢点赞", Toast.LENGTH_SHORT).show();
                                    commentDetailAdapter.notifyPraiseStatus(true);
                                } else {
                                    Toast.makeText(Dralelor.appContext, "取消赞", Toast.LENGTH_SHORT).show();
                                    commentDetailAdapter.notifyPraiseStatus(false);
                                }
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    /**
     * Handles a tap on a reply row: the signed-in user's own reply opens a delete confirmation,
     * and anyone else's reply turns the input into a reply to that user. A missing token, no
     * stored user or a user id of 0 sends the user to LoginActivity instead.
     */
    @Override
    public void itemOnClick(final Reply reply, final int position) {
        Log.i("TAG", "reply.getUserId()==" + reply.getUserId());
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            User user = UserInfoKeeper.readUserInfo(Dralelor.appContext);
            if (user == null || user.getId() == 0) {
                startActivity(new Intent(this, LoginActivity.class));
                this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
                Log.i("TAG", "user.getId()==" + user.getId());
                if (user.getId() == reply.getUserId()) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                    alertDialogBuilder.setTitle("删除");
                    alertDialogBuilder.setMessage("确定删除？");
                    alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion runs only from the positive button; the negative button's
                            // listener does nothing, so cancelling just closes the dialog.
                            deleteReply(reply, position);
                        }
                    });
                    alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // The hint shows "@" plus the nickname and mRepliedUserId switches to that
                    // user, so the next sendComment addresses them until a reload sets it back to
                    // the comment's author.
                    showCommentEdit("@" + reply.getNickName());
                    mRepliedUserId = reply.getUserId();
                }
            }
        }
    }

    /**
     * Deletes one reply by its own id rather than the comment id, and on success asks the adapter
     * to remove it using both the reply and the list position from the tap.
     */
    private void deleteReply(final Reply reply, final int position) {
        progressBar.show();
        CommentService commentService = ServiceProducers.getService(CommentService.class);
        Observable<RespModel<BaseBooleanModel>> observable = commentService.deleteReply("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), reply.getId());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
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
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseBooleanModel> respModel) {
                        if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                            Toast.makeText(Dralelor.appContext, "删除成功", Toast.LENGTH_SHORT).show();
                            commentDetailAdapter.deleteItem(reply, position);
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Points the input at a reply target: the given text becomes the hint, the field is made
     * focusable and asked for focus, and a listener sets the window's soft input mode to always
     * visible whenever the field gains focus.
     */
    private void showCommentEdit(String name) {
        mContentEdit.setHint(name);
        mContentEdit.setFocusable(true);
        mContentEdit.setFocusableInTouchMode(true);
        mContentEdit.requestFocus();
        mContentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
    }
}
