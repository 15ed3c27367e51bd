/*
 * Shows one article's header, its attachments and a paged list of comments, with a bottom menu to
 * praise, collect, comment on and share the article. onCreate checks connectivity and, when
 * online, wires the refresh layout and adapter, then fires the first comment page, share info and
 * attachment requests; onResume refetches the header on every resume. Every server call is an
 * RxJava observable subscribed on the io scheduler and observed on the main thread, so its
 * callbacks may touch views and the shared fields. The shared fields are nextPage and canMore for
 * paging, articleDetailTitle for praise, collect and follow state, commentOrReply with mCommentId
 * and mRepliedUserId for the comment box, and shareArticleOrAttachment with shareData and
 * mAttachment for sharing. The adapter calls back through CommentOnClickListeners and the share
 * dialog through ShareListener.
 */
package com.dralelor.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dralelor.http.HttpUtil;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.interfaces.CommentService;
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.ArticleDetailComment;
import com.dralelor.model.ArticleDetailTitle;
import com.dralelor.model.Attachment;
import com.dralelor.model.AttentionResult;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.ShareArticle;
import com.dralelor.model.User;
import com.dralelor.ui.adapter.ArticleDetailCommentAdapter;
import com.dralelor.ui.base.ActivityManager;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.ui.widget.ShareDialog;
import com.dralelor.util.FileUtil;
import com.dralelor.util.NetWorkUtil;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleDetailActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate,
        ArticleDetailCommentAdapter.CommentOnClickListeners, ShareDialog.ShareListener {
    @Bind(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.menu_praise)   //点赞
    ImageView mPraiseImageView;

    @Bind(R.id.menu_collect)    //收藏
    ImageView mCollectImageView;

    @Bind(R.id.menu_comment)     //   评论
    ImageView mCommentImageView;

    @Bind(R.id.menu_share)  //分享
    ImageView mShareImageView;

    @Bind(R.id.comment_content_layout)  //评论布局
    RelativeLayout mContentLayout;

    @Bind(R.id.comment_content_edit)    //输入框
    EditText mCommentEdit;

    @Bind(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @Bind(R.id.empty_tips_text)
    TextView mEmptyTipsText;

    @Bind(R.id.menu)
    LinearLayout mMenuLayout;


    /**
     * Read from the "article_id" intent extra only in the online branch of onCreate. Every article
     * request sends it as the article key, and it stays null when the screen opened offline.
     */
    private String articleId;
    /**
     * Created only in the online branch of onCreate. The header, attachment and comment callbacks
     * write into it, and it calls back into this activity for comment praise, reply, follow and
     * attachment taps.
     */
    private ArticleDetailCommentAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Handed to the adapter constructor and not touched again here. Comment pages reach the
     * adapter through addItem and addMoreItem instead.
     */
    private List<ArticleDetailComment> articleDetailCommentList = new ArrayList<>();
    /**
     * Assigned only in getArticleTile's onNext and null until the first header response arrives.
     * menuPraise and menuCollect return early while it is null.
     */
    private ArticleDetailTitle articleDetailTitle;

    /**
     * Built only in the online branch of onCreate. Each request shows it, and that request's
     * onCompleted or onError dismisses it.
     */
    DralelorProgressBar progressBar;
    /**
     * 1-based page number sent with the next comment request. It advances by one only after a full
     * page arrives and is reset to 1 before every reload from the top.
     */
    private int nextPage = 1;
    /**
     * Set to false once a page returns fewer than 10 comments or a null list, and back to true
     * wherever nextPage goes back to 1.
     */
    private boolean canMore = true;
    /**
     * Target praise state for the pending request. menuPraise sets it to the opposite of
     * articleDetailTitle.isPraised(), and onNext reads it again to choose which state and toast to
     * apply.
     */
    private boolean isPraise = true;
    /**
     * Target collect state for the pending request. It is derived and read the same way as
     * isPraise, from isCollected() in menuCollect.
     */
    private boolean isCollect = true;

    /**
     * Comment that a reply or a delete acts on. commentReply stores it before the login check, so
     * it holds the last tapped comment even when the user was sent to log in.
     */
    private String mCommentId;
    /**
     * Sent as the reply target. commentReply also compares it with the logged-in user's id to
     * choose between deleting and replying.
     */
    private long mRepliedUserId;
    /**
     * true sends the comment box text as a new comment on the article, and false sends it as a
     * reply to mCommentId. menuComment and commentReply set it just before opening the box.
     */
    private boolean commentOrReply = true;

    /**
     * Article share payload, set by getShareInfo. While it is null, the article share paths toast
     * and return, and shareSuccessd does nothing.
     */
    private ShareArticle shareData;
    /**
     * false shares the article from shareData and true shares mAttachment. menuShare and
     * attachmentItemClick set it just before opening the dialog, so the channel callbacks act on
     * whichever dialog was opened last.
     */
    private boolean shareArticleOrAttachment = false;
    private Attachment mAttachment;
    private IWeiboShareAPI mWeiboShareApi;
    private IWXAPI mWeiXinShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before any bound view
        // is touched. The offline branch leaves articleId, mAdapter, progressBar and both share
        // APIs unset.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        // Paired with ActivityManager.removeActivity in finish().
        ActivityManager.pushActivity(this);

        attachSlide();
        // When offline, the screen shows only the empty layout with a tip and hides the list and
        // the four action icons; no request is started.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

            mPraiseImageView.setVisibility(View.GONE);
            mCollectImageView.setVisibility(View.GONE);
            mCommentImageView.setVisibility(View.GONE);
            mShareImageView.setVisibility(View.GONE);

            mEmptyTipsText.setText("网络不通，不能怪我咯");

        } else {
            mEmptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);

            mPraiseImageView.setVisibility(View.VISIBLE);
            mCollectImageView.setVisibility(View.VISIBLE);
            mCommentImageView.setVisibility(View.VISIBLE);
            mShareImageView.setVisibility(View.VISIBLE);

            //进入页面
            try{
                JSONObject eventObject = new JSONObject();
                eventObject.put("页面名称","文章详情页");
                ZhugeSDK.getInstance().track(Dralelor.appContext,"进入页面", eventObject);
            }catch (Exception e){

            }
            try{
                JSONObject eventObject = new JSONObject();
                ZhugeSDK.getInstance().track(Dralelor.appContext,"文章详情页打开", eventObject);
            }catch (Exception e){

            }
            // Stays null if the extra is missing. getShareInfo checks for a blank id, but the
            // comment, header and attachment requests send the id as it is.
            articleId = getIntent().getStringExtra("article_id");
            Log.i("ArticleDetailActivity", "articleId==" + articleId);
            mWeiXinShareApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            mWeiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            // The Weibo API is registered once here, before any shareToWeiBo call uses it.
            mWeiboShareApi.registerApp();

            // Makes this activity receive onBGARefreshLayoutBeginRefreshing and
            // onBGARefreshLayoutBeginLoadingMore.
            refreshLayout.setDelegate(this);
            refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(this), true);
            refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // The last argument registers this activity as the adapter's click listener.
            mAdapter = new ArticleDetailCommentAdapter(this, articleDetailCommentList, articleId, this);
            recyclerView.setAdapter(mAdapter);
            // Adds a vertical-list divider 2 units thick in the home_tab_select color between
            // rows.
            recyclerView.addItemDecoration(new RecycleViewDivider(
                    this, LinearLayoutManager.VERTICAL, 2, getResources().getColor(R.color.home_tab_select)));
            progressBar = new DralelorProgressBar(this);
            progressBar.builder(this);
            // Only getArticleCommentList's onCompleted or onError dismisses this. The title, share
            // and attachment requests leave it alone.
            progressBar.show();
            // The three requests run concurrently and may finish in any order. The header is not
            // requested here but in onResume, which follows onCreate.
            getArticleCommentList(false);
            getShareInfo();
            getArticleAttachment();
        }

    }

    @Override
    protected void onResume() {
        // The header is refetched on every resume, so coming back from login or another screen
        // refreshes the praise, collect and follow state.
        super.onResume();
        //初始化SDK
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        getArticleTile();
    }


    /**
     * Copies articleDetailTitle's collected and praised flags onto the selected state of the two
     * menu icons. It does nothing while the header is null, and it runs after each header load and
     * after each successful praise or collect toggle.
     */
    private void initViews() {
        if (articleDetailTitle != null) {
            if (articleDetailTitle.isCollected()) {
                mCollectImageView.setSelected(true);
            } else {
                mCollectImageView.setSelected(false);
            }
            if (articleDetailTitle.isPraised()) {
                mPraiseImageView.setSelected(true);
            } else {
                mPraiseImageView.setSelected(false);
            }
        }
    }

    @OnClick(R.id.menu_back)
    void menuBack() {
        // Goes through the overridden finish(), which also unregisters the activity and plays the
        // exit animation.
        finish();
    }

    @OnClick(R.id.menu_praise)
    void menuPraise() {
        // Without a token, the tap opens LoginActivity instead. The same guard opens collect,
        // comment, reply, comment praise and follow.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        // A blank id or a header that has not loaded makes the tap a no-op, because the toggle
        // direction comes from the header.
        if (StringUtil.isBlank(articleId) || articleDetailTitle == null) {
            return;
        }
        // The request asks for the opposite of the current state. For example, isPraised() true
        // gives isPraise false, so the request cancels the praise, and on success the header flag
        // and the icon both turn off.
        if (articleDetailTitle.isPraised()) {
            isPraise = false;
        } else {
            isPraise = true;
        }

        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // Like every service call in this class, it passes "1.0" and the "dralelor_app_id_rsa"
        // preference, read fresh on each call with null as the default.
        Observable<RespModel<BaseBooleanModel>> observable = articleService.articlePraiseOrCancel(
                "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                        "dralelor_app_id_rsa", null), isPraise, articleId);
        // io runs the network call off the main thread, and mainThread brings the callbacks back
        // so they may update views and fields.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {
                    @Override
                    public void onCompleted() {
                        // An RxJava subscriber receives either onCompleted or onError, so the
                        // progress bar is dismissed once per request on either path.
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
                        // Success needs both code 0 and a true result. Any other reply toasts the
                        // server's desc and leaves the header and icons unchanged.
                        if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                            if (isPraise) {
                                articleDetailTitle.setIsPraised(true);
                                Toast.makeText(Dralelor.appContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                //点赞
                                try{
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("文章标题", articleDetailTitle.getTitle());
                                    eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
                                    eventObject.put("被操作人id",articleDetailTitle.getUserId() );
                                    eventObject.put("赞的类型","文章点赞");
                                    ZhugeSDK.getInstance().track(Dralelor.appContext,"点击赞", eventObject);
                                }catch (Exception e){

                                }

                            } else {
                                articleDetailTitle.setIsPraised(false);
                                Toast.makeText(Dralelor.appContext, "取消点赞", Toast.LENGTH_SHORT).show();
                            }
                            // Refreshes the icon from the header just updated rather than from
                            // isPraise, so the icon and the header flag cannot disagree.
                            initViews();
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @OnClick(R.id.menu_collect)
    void menuCollect() {
        // Same flow as menuPraise, with isCollected and isCollect in place of the praise flags.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        if (StringUtil.isBlank(articleId) || articleDetailTitle == null) {
            return;
        }
        if (articleDetailTitle.isCollected()) {
            isCollect = false;
        } else {
            isCollect = true;
        }

        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseBooleanModel>> observable = articleService.articleCollectOrCancel(
                "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                        "dralelor_app_id_rsa", null), isCollect, articleId);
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
                            if (isCollect) {
                                articleDetailTitle.setIsCollected(true);
                                Toast.makeText(Dralelor.appContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                //收藏
                                try{
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("文章标题", articleDetailTitle.getTitle());
                                    eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
                                    eventObject.put("被操作人id",articleDetailTitle.getUserId() );
                                    eventObject.put("文章类型","文章");
                                    ZhugeSDK.getInstance().track(Dralelor.appContext,"点击收藏", eventObject);
                                }catch (Exception e){

                                }

                            } else {
                                articleDetailTitle.setIsCollected(false);
                                Toast.makeText(Dralelor.appContext, "取消收藏", Toast.LENGTH_SHORT).show();
                            }
                            initViews();
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


    @OnClick(R.id.menu_comment)
    void menuComment() {
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        // Reset to comment mode before the box opens, so a reply target left by an earlier
        // commentReply is not used.
        commentOrReply = true;
        showCommentEdit("输入评论内容");

    }

    @OnClick(R.id.menu_share)
    void menuShare() {
        // Reset to article mode, so an earlier attachment tap does not make this dialog share the
        // attachment.
        shareArticleOrAttachment = false;
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.builder(this).setTitle("分享").setShareListener(this).show();
    }


    @OnClick(R.id.send_comment_btn)
    void sendComment() {
        sendComments();
    }

    /**
     * Checks login, then a blank article id, then blank trimmed content, all before showing the
     * progress bar. For example, "   " trims to empty and is rejected with a toast and no request.
     * Otherwise it branches on commentOrReply between commitComment on the article and reply on
     * mCommentId and mRepliedUserId.
     */
    private void sendComments() {
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        if (StringUtil.isBlank(articleId)) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = mCommentEdit.getText().toString().trim();
        if (StringUtil.isBlank(content)) {
            Toast.makeText(Dralelor.appContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.show();
        //评论文章
        if (commentOrReply) {
            ArticleService articleService = ServiceProducers.getService(ArticleService.class);
            Observable<RespModel<BaseBooleanModel>> observable = articleService.commitComment(
                    "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                            "dralelor_app_id_rsa", null), content, articleId);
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
                            // On success, paging restarts at page 1 with more false, so the list
                            // is refetched through addItem rather than appended. scrollToPosition
                            // runs immediately, before that reload returns, and then the box is
                            // hidden and its text cleared.
                            if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                                Toast.makeText(Dralelor.appContext, "评论成功", Toast.LENGTH_SHORT).show();
                                //评论
                                nextPage = 1;
                                canMore = true;
                                getArticleCommentList(false);
                                recyclerView.scrollToPosition(1);
                                mContentLayout.setVisibility(View.INVISIBLE);
                                mCommentEdit.setText("");
                                // Each analytics event is built inside try/catch, so a failure
                                // while building or sending it, including a null header, only
                                // skips the event.
                                try{
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("文章标题", articleDetailTitle.getTitle());
                                    eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
                                    eventObject.put("被操作人id",articleDetailTitle.getUserId() );
                                    eventObject.put("文章类型","文章");
                                    ZhugeSDK.getInstance().track(Dralelor.appContext,"评论", eventObject);
                                }catch (Exception e){

                                }
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
        //回复评论
        else {
            CommentService commentService = ServiceProducers.getService(CommentService.class);
            Observable<RespModel<BaseBooleanModel>> observable = commentService.reply(
                    "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                            "dralelor_app_id_rsa", null), mCommentId, mRepliedUserId, content);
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
                                Toast.makeText(Dralelor.appContext, "评论成功", Toast.LENGTH_SHORT).show();
                                //评论
                                nextPage = 1;
                                canMore = true;
                                getArticleCommentList(false);
                                recyclerView.scrollToPosition(1);
                                mContentLayout.setVisibility(View.INVISIBLE);
                                mCommentEdit.setText("");
                                // This branch also hides the soft keyboard, using the edit field's
                                // window token.
                                if (mContentLayout != null) {
                                    mContentLayout.setVisibility(View.INVISIBLE);
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);

                                }
                                try{
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("文章标题", articleDetailTitle.getTitle());
                                    eventObject.put("文章类型","文章");
                                    ZhugeSDK.getInstance().track(Dralelor.appContext,"回复评论", eventObject);
                                }catch(Exception e){

                                }
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        nextPage = 1;
        canMore = true;
        getArticleCommentList(false);
        getArticleTile();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!canMore) {
            Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        getArticleCommentList(true);
        return true;
    }

    /**
     * Requests page nextPage, using the value at call time, with Constant.PAGE_SIZE items. more
     * true appends the result through addMoreItem; false, used for the first load and every
     * reload, passes it to addItem.
     */
    private void getArticleCommentList(final boolean more) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseArrayModel<ArticleDetailComment>>> observable = articleService.getArticleDeatilComment(
                "1.0", new PreferencesUtil(this).getStringPreference(
                        "dralelor_app_id_rsa", null), nextPage, Constant.PAGE_SIZE, articleId);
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
                        // Both end calls run because the request may have come from either a
                        // pull-refresh or a load-more, and ending both covers either one.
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

                        List<ArticleDetailComment> articleDetailComments = respModel.getData().getResult();
                        // For example, if PAGE_SIZE were 10, a full page of 10 moves nextPage from
                        // 1 to 2, while 7 items or a null list leave nextPage unchanged and clear
                        // canMore. A null list is still passed on to the adapter.
                        if (articleDetailComments == null || articleDetailComments.size() < Constant.PAGE_SIZE) {
                            canMore = false;
                        } else {
                            nextPage++;
                        }

                        if (more) {
                            mAdapter.addMoreItem(articleDetailComments);
                        } else {
                            mAdapter.addItem(articleDetailComments);
                        }

                    }
                });
    }

    /**
     * Loads the article header, with no check of the response code. Errors are only printed, so
     * the header keeps its previous value, which is null before the first success.
     */
    private void getArticleTile() {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<ArticleDetailTitle>>> observable = articleService.getArticleDeatilTitle(
                "1.0", new PreferencesUtil(this).getStringPreference(
                        "dralelor_app_id_rsa", null), articleId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<ArticleDetailTitle>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<ArticleDetailTitle>> respModel) {
                        // A null result replaces any earlier header, after which initViews does
                        // nothing and praise and collect taps return early.
                        articleDetailTitle = respModel.getData().getResult();
                        mAdapter.setHeadData(articleDetailTitle);
                        //查看文章详情
                        try{
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("文章类型", "文章");
                            eventObject.put("文章标题", articleDetailTitle.getTitle());
                            ZhugeSDK.getInstance().track(Dralelor.appContext,"查看文章详情", eventObject);
                        }catch (Exception e){

                        }

                        // Runs after setHeadData, so the menu icons reflect the same header the
                        // adapter shows.
                        initViews();
                    }
                });
    }


    /**
     * Loads the article's attachment list into the adapter. A non-zero code toasts the server's
     * desc, and a network error is only printed.
     */
    private void getArticleAttachment() {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseArrayModel<Attachment>>> observable = articleService.getAttachmentList(
                "1.0", new PreferencesUtil(this).getStringPreference(
                        "dralelor_app_id_rsa", null), articleId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Attachment>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Attachment>> respModel) {
                        if (respModel.getCode() != 0) {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mAdapter.setAttachmentData(respModel.getData().getResult());
                    }
                });
    }

    @Override
    public void commentPraise(final int position, String commentId, final boolean praise) {
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }

        progressBar.show();
        CommentService commentService = ServiceProducers.getService(CommentService.class);
        Observable<RespModel<BaseBooleanModel>> observable = commentService.praise("1.0",
                new PreferencesUtil(this).getStringPreference("dralelor_app_id_rsa",
                        null), commentId, praise);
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
                                Toast.makeText(Dralelor.appContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                mAdapter.notifyPraiseStatus(position, true);
                                //点赞
                                try{
                                    JSONObject eventObject = new JSONObject();
                                    eventObject.put("文章标题", articleDetailTitle.getTitle());
                                    eventObject.put("赞的类型","评论点赞");
                                    ZhugeSDK.getInstance().track(Dralelor.appContext,"点击赞", eventObject);
                                }catch (Exception e){

                                }
                            } else {
                                Toast.makeText(Dralelor.appContext, "取消点赞", Toast.LENGTH_SHORT).show();
                                mAdapter.notifyPraiseStatus(position, false);
                            }
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    public void commentReply(final String replyId, String nick, String commentId, long repliedUserId) {
        mCommentId = commentId;
        mRepliedUserId = repliedUserId;
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        User user = UserInfoKeeper.readUserInfo(Dralelor.appContext);
        // Missing user info or an id of 0 is treated as logged out and opens LoginActivity.
        if (user != null && user.getId() != 0) {
            if (user.getId() == repliedUserId) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("删除");
                alertDialogBuilder.setMessage("确定删除？");
                alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCommentOrReply(replyId);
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
                // Switches to reply mode, so sendComments posts to mCommentId and mRepliedUserId.
                commentOrReply = false;
                showCommentEdit("@" + nick);
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }

    }

    //删除评论或者回复
    private void deleteCommentOrReply(String replyId) {

        // A blank replyId selects deleteComment on mCommentId, and any other value selects
        // deleteReply on replyId. Both paths reload comment page 1 on success.
        progressBar.show();
        //删除评论
        if (StringUtil.isBlank(replyId)) {
            CommentService commentService = ServiceProducers.getService(CommentService.class);
            Observable<RespModel<BaseBooleanModel>> observable = commentService.deleteComment(
                    "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                            "dralelor_app_id_rsa", null), mCommentId);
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
                                nextPage = 1;
                                canMore = true;
                                getArticleCommentList(false);
                                recyclerView.scrollToPosition(1);
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } else {    //删除回复
            CommentService commentService = ServiceProducers.getService(CommentService.class);
            Observable<RespModel<BaseBooleanModel>> observable = commentService.deleteReply(
                    "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                            "dralelor_app_id_rsa", null), replyId);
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
                                nextPage = 1;
                                canMore = true;
                                getArticleCommentList(false);
                                recyclerView.scrollToPosition(1);
                            } else {
                                Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }

    }

    /**
     * Focusable flags are set before requestFocus, because an unfocusable view ignores the
     * request.
     */
    private void showCommentEdit(String name) {
        // The hint carries either the comment prompt or "@nick" for a reply. SHOW_FORCED keeps the
        // keyboard up until it is explicitly hidden.
        mContentLayout.setVisibility(View.VISIBLE);
        mCommentEdit.setHint(name);
        mCommentEdit.setFocusable(true);
        mCommentEdit.setFocusableInTouchMode(true);
        mCommentEdit.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the comment box and keyboard but keeps the typed text and the commentOrReply mode.
     */
    public void hideEditText() {
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.INVISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
        }
    }


    @Override
    public void moreReply(String commentId) {
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("comment_id", commentId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    public void headImageOnclick(long userId) {
        Intent intent = new Intent(this, PersonalPageActivity3.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void headOnClick(long userId) {
        Intent intent = new Intent(this, PersonalPageActivity3.class);
        intent.putExtra("user_id", userId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void attentionClick() {
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }

        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<AttentionResult>>> observable = articleService.follow(
                "1.0", new PreferencesUtil(this).getStringPreference(
                        "dralelor_app_id_rsa", null), articleDetailTitle.getUserId(), !articleDetailTitle.isAttention());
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
                        Toast.makeText(Dralelor.appContext, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<AttentionResult>> respModel) {
                        AttentionResult attentionResult = respModel.getData().getResult();
                        // The response code is not checked. A followStatus other than 1 or 3 marks
                        // the author as followed, while 1 or 3 marks them unfollowed. For example,
                        // status 2 sets isAttention to true and status 3 sets it to false, and the
                        // adapter is then notified with the updated header.
                        if (attentionResult.getFollowStatus() != 1 &&
                                attentionResult.getFollowStatus() != 3) {
                            articleDetailTitle.setIsAttention(true);
                            //关注
                            try{
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("被关注人昵称", articleDetailTitle.getNickName());
                                eventObject.put("被关注人id", articleDetailTitle.getUserId());
                                eventObject.put("被关注入口类型", "文章");
                                ZhugeSDK.getInstance().track(Dralelor.appContext,"点击关注", eventObject);
                            }catch (Exception e){

                            }
                        } else {
                            articleDetailTitle.setIsAttention(false);
                            //取关
                            try{
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("被操作人昵称", articleDetailTitle.getNickName());
                                eventObject.put("被操作人id", articleDetailTitle.getUserId());
                                eventObject.put("取关入口类型", "文章");
                                ZhugeSDK.getInstance().track(Dralelor.appContext,"点击取消关注", eventObject);
                            }catch (Exception e){

                            }
                        }
                        mAdapter.notifyAttentionStatus(articleDetailTitle);
                    }
                });
    }

    @Override   //附件
    public void attachmentItemClick(Attachment attachment) {
        mAttachment = attachment;
        shareArticleOrAttachment = true;
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.builder(this).setTitle("分享").setShareListener(this).show();
    }

    private void getShareInfo() {
        // Skipped for a blank article id, which leaves shareData null. The 1 is sent as the
        // share-info type argument unchanged.
        if (StringUtil.isBlank(articleId)) {
            return;
        }
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        Observable<RespModel<BaseModel<ShareArticle>>> observable = commonService.getShareArticleInfo(
                "1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference(
                        "dralelor_app_id_rsa", null), 1, articleId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseModel<ShareArticle>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(RespModel<BaseModel<ShareArticle>> respModel) {
                        // A result is stored only for code 0 with non-null data; otherwise the
                        // server's desc is toasted and shareData stays as it was.
                        if (respModel.getCode() == 0 && respModel.getData().getResult() != null) {
                            shareData = respModel.getData().getResult();
                        } else {
                            Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    @Override
    public void shareToWeiXinFriends() {
        shareToWX(true);
        if (mWeiXinShareApi.isWXAppInstalled()) {
            shareSuccessd();
        }
        //分享到朋友圈
        try{
            JSONObject eventObject = new JSONObject();
            eventObject.put("文章标题", articleDetailTitle.getTitle());
            eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
            eventObject.put("被操作人id",articleDetailTitle.getUserId() );
            eventObject.put("文章类型","文章");
            eventObject.put("分享渠道","朋友圈");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"分享", eventObject);
        }catch (Exception e){

        }
    }

    @Override
    public void shareToWeiXin() {
        shareToWX(false);
        if (mWeiXinShareApi.isWXAppInstalled()) {
            shareSuccessd();
        }
        //分享到微信
        try{
            JSONObject eventObject = new JSONObject();
            eventObject.put("文章标题", articleDetailTitle.getTitle());
            eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
            eventObject.put("被操作人id",articleDetailTitle.getUserId() );
            eventObject.put("文章类型","文章");
            eventObject.put("分享渠道","微信");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"分享", eventObject);
        }catch (Exception e){

        }
    }

    /**
     * Requires shareData even for an attachment share, unlike the Weibo and email paths. The
     * message is built on a new thread, which reads the share fields when it runs. Any exception
     * there is only printed.
     */
    private void shareToWX(final boolean toFriends) {
        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mWeiXinShareApi.isWXAppInstalled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        if (shareArticleOrAttachment) {
                            webpage.webpageUrl = mAttachment.getUrl();
                        } else {
                            webpage.webpageUrl = shareData.getDetailUrl();
                        }

                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        if (shareArticleOrAttachment) {
                            msg.title = "[附件分享]" + mAttachment.getDisplayName();
                            msg.description = mAttachment.getUrl();
                        } else {
                            msg.title = shareData.getTitle();
                            msg.description = shareData.getText();
                        }

                        // The launcher icon is decoded and turned into bytes to serve as the link
                        // thumbnail.
                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        msg.thumbData = FileUtil.bmpToByteArray(thumb, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // true targets the timeline scene and false a chat session.
                        req.scene = toFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        mWeiXinShareApi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        }

    }

    private String buildTransaction(final String type) {
        // Appends the current millisecond clock to the type, for example "webpage" plus 123 gives
        // "webpage123"; a null type gives the clock value alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void shareToWeiBo() {
        //分享到微博
        try{
            JSONObject eventObject = new JSONObject();
            eventObject.put("文章标题", articleDetailTitle.getTitle());
            eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
            eventObject.put("被操作人id",articleDetailTitle.getUserId() );
            eventObject.put("文章类型","文章");
            eventObject.put("分享渠道","微博");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"分享", eventObject);
        }catch (Exception e){

        }
        if (!shareArticleOrAttachment && shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mWeiboShareApi.isWeiboAppInstalled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                        WebpageObject webpageObject = new WebpageObject();
                        if (shareArticleOrAttachment) {
                            webpageObject.actionUrl = mAttachment.getUrl();
                            webpageObject.title = "[附件分享]" + mAttachment.getDisplayName();
                            webpageObject.description = mAttachment.getUrl();
                        } else {
                            webpageObject.actionUrl = shareData.getDetailUrl();
                            webpageObject.title = shareData.getTitle();
                            webpageObject.description = shareData.getText();
                        }

                        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        webpageObject.setThumbImage(thumb);
                        // A random UUID gives each shared web page object its own identify value.
                        webpageObject.identify = UUID.randomUUID().toString();
                        webpageObject.defaultText = "Webpage 默认文案";

                        weiboMessage.mediaObject = webpageObject;

                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        // The request is sent from the background thread with this activity passed
                        // as the context.
                        mWeiboShareApi.sendRequest(ArticleDetailActivity.this, request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, "未安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareToEmail() {
        //分享到邮箱
        try{
            JSONObject eventObject = new JSONObject();
            eventObject.put("文章标题", articleDetailTitle.getTitle());
            eventObject.put("被操作人昵称",articleDetailTitle.getNickName() );
            eventObject.put("被操作人id",articleDetailTitle.getUserId() );
            eventObject.put("文章类型","文章");
            eventObject.put("分享渠道","Email");
            ZhugeSDK.getInstance().track(Dralelor.appContext,"分享", eventObject);
        }catch (Exception e){

        }
        if (!shareArticleOrAttachment && shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        String emailBody;
        if (shareArticleOrAttachment) {
            emailBody = "[附件分享]" + mAttachment.getDisplayName() + "..." + mAttachment.getUrl();
            email.putExtra(Intent.EXTRA_SUBJECT, "[附件分享]" + mAttachment.getDisplayName());
        } else {
            emailBody = shareData.getText() + "..." + shareData.getDetailUrl();
            email.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
        }
        email.putExtra(Intent.EXTRA_TEXT, emailBody);
        startActivityForResult(Intent.createChooser(email, "请选择邮件客户端发送"), 1001);
        shareSuccessd();
    }


    /**
     * Posts to Constant.E_QUANTA_DOMAIN plus shareData's callback path on a new thread, so the
     * network call stays off the main thread. It is called by the WeChat and email share paths.
     */
    public void shareSuccessd() {
        Log.i("TAG", "shareSuccessd");
        // 分享信息未加载时没有回调地址
        if (shareData == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = Constant.E_QUANTA_DOMAIN + shareData.getCallback();
                HttpUtil.post(url, "aa", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        // The close event is tracked before super.onDestroy, and any failure to send it is
        // swallowed.
        try{
            JSONObject eventObject = new JSONObject();
            ZhugeSDK.getInstance().track(Dralelor.appContext,"文章详情页关闭", eventObject);
        }catch (Exception e){

        }

        super.onDestroy();
    }

    public void attachSlide() {
        // Slidr adds a swipe from the left to close the screen. edge(true) with edgeSize 0.18
        // limits where a drag may start, and the distance and velocity thresholds set how far or
        // fast it must go.
        SlidrConfig config = new SlidrConfig.Builder()
                .scrimColor(Color.TRANSPARENT)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(1f)
                .velocityThreshold(2400f)
                .distanceThreshold(0.25f)
                .edge(true)
                .edgeSize(0.18f)
                .build();
        Slidr.attach(this, config);
    }

    @Override
    public void finish() {
        ActivityManager.removeActivity(this);
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Compares the touch point with the focused EditText's window bounds. The inequalities are
     * strict, so a touch exactly on an edge counts as outside. For example, a field at left 20 and
     * top 500, 300 wide and 80 tall, spans to 320 and 580: a touch at (100, 540) returns false and
     * one at (100, 600) returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        // A null token means no focused view, so there is no window to hide the keyboard from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each tap is examined once. The event always continues to
        // super, so the tap still reaches its target. Only the keyboard is hidden here; the
        // comment box stays visible.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }

        }
        return super.dispatchTouchEvent(ev);
    }
}
