/*
 * Shows one news article in a WebView, with a collect toggle and sharing to WeChat, Weibo and
 * email. onCreate turns the intent's id and type into an Article and calls initViews, which loads
 * the article page. It then starts getNewsInfo and getShareInfo, which request data on the IO
 * scheduler and handle the replies on the main thread. The shared Article news holds the collect
 * status, time and title. shareData stays null until the share request succeeds, and every share
 * path checks it before sending. The ShareDialog callbacks launch the platform request on a
 * background thread and then post a callback through shareSuccessd.
 */
package com.dralelor.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.constant.Constant;
import com.dralelor.http.HttpUtil;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.Article;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.ShareArticle;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.ShareDialog;
import com.dralelor.util.CommonUtil;
import com.dralelor.util.FileUtil;
import com.dralelor.util.PreferencesUtil;
import com.dralelor.util.StringUtil;
import com.dralelor.util.UserInfoKeeper;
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

import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsActivity extends BaseActivity implements ShareDialog.ShareListener {

    @Bind(R.id.menu_praise)
    ImageView mMenuPraise;
    @Bind(R.id.menu_comment)
    ImageView mMenuComment;
    @Bind(R.id.menu_collect)
    ImageView mMenuCollect;
    @Bind(R.id.news_detail_date)
    TextView mDateText;
    @Bind(R.id.news_detail_head_bg_image)
    ImageView mHeadBgImageView;
    @Bind(R.id.news_detail_webview)
    WebView mWebView;

    /**
     * Built in onCreate before initViews, which shows it; every later dismiss checks it for null
     * first.
     */
    DralelorProgressBar progressBar;
    // 新闻实体类
    private Article news;
    //新闻ID
    private String newsId;
    //新闻类型
    private int newsType;
    //是否收藏
    private boolean isCollect = true;
    // 微信分享接口
    private IWXAPI mWeiXinShareApi;
    // 微博分享接口
    private IWeiboShareAPI mWeiboShareApi;
    // 分享信息
    private ShareArticle shareData;

    /**
     * Order matters: bind must run before the menu views are touched, news must exist before
     * initViews (which skips everything when news is null), and the progress bar must exist before
     * initViews shows it. The two requests at the end run independently and neither waits for the
     * other.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);

        attachSlide();

        // Any exception from building or sending the analytics event is swallowed, so tracking
        // cannot stop page setup.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("页面名称", "资讯页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面",
                    jsonObject);
        } catch (Exception e) {
        }
        // Api 初始化
        mWeiXinShareApi = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER");
        mWeiboShareApi = WeiboShareSDK.createWeiboAPI(this, "WEIBO_APP_KEY_PLACEHOLDER");
        mWeiboShareApi.registerApp();

        // 屏蔽点赞、评论等按钮
        mMenuPraise.setVisibility(View.GONE);
        mMenuComment.setVisibility(View.GONE);

        // 获取参数
        newsId = getIntent().getStringExtra("news_id");
        // A missing "news_type" extra gives 0, which matches neither 2 nor 3 in initViews, so the
        // page is requested with type=0, while getShareInfo falls back to share type 1. A missing
        // "news_id" leaves the id null; string concatenation then puts "id=null" into the page
        // URL, and the network methods return early.
        newsType = getIntent().getIntExtra("news_type", 0);
        Log.i("NewsActivity", "newsId==" + newsId + ", newsType==" + newsType);
        news = new Article();
        news.setId(newsId);
        news.setType(newsType);

        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);

        initViews();
        getNewsInfo();
        getShareInfo();
    }

    @Override
    protected void onResume() {
        // The analytics SDK is initialised on every resume, before the superclass call.
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }

    /**
     * Runs from onCreate and again after each successful collect toggle. Every run resets the
     * collect icon, the date, the header visibility, the WebView clients and settings, shows the
     * progress bar and reloads the article URL.
     */
    private void initViews() {
        if (news != null) {

            //设置收藏状态
            if (news.isCollectStatus()) {
                mMenuCollect.setSelected(true);
            } else {
                mMenuCollect.setSelected(false);
            }
            // 设置详情的日期
            mDateText.setText(CommonUtil.timeStrYMDHm(news.getCreateTime()));

            // 判断是Web详情，还是自定义详情
            int type = 0;
            // The page type sent to the server swaps the app's values. News type 2 requests type=3
            // and shows the date without the header image. News type 3 requests type=2 with the
            // header image and no date. Any other type leaves the visibility untouched and sends
            // type=0.
            if (news.getType() == 2) {
                // Web详情
                mHeadBgImageView.setVisibility(View.GONE);
                mDateText.setVisibility(View.VISIBLE);
                type = 3;
            } else if (news.getType() == 3) {
                // 自定义详情
                mHeadBgImageView.setVisibility(View.VISIBLE);
                mDateText.setVisibility(View.GONE);
                type = 2;
            }
            // 开始加载URL
            progressBar.show();
            // 设置WebView的客户端
            mWebView.setWebViewClient(new WebViewClient() {
                // Returning true consumes every link tap inside the page, so the WebView stays on
                // the article instead of navigating.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 拦截页面内的链接跳转
                    return true;
                }

                // 页面加载完成后关闭进度条
                @Override
                public void onPageFinished(WebView view, String url) {
                    // This is the only place the bar shown before loadUrl is dismissed; a page
                    // that never finishes loading leaves it up.
                    if (progressBar != null) {
                        progressBar.dismiss();
                    }
                    super.onPageFinished(view, url);
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
            });
            // 获得设置属性
            WebSettings settings = mWebView.getSettings();
            // 扩充拼接设置UA
            String ua = mWebView.getSettings().getUserAgentString();
            // Appends an app marker to the platform's user agent once, for example "<default
            // UA>/dralelor1.0".
            if (!ua.endsWith("/dralelor1.0")) {
                // Because initViews runs again after each collect toggle, the endsWith check keeps
                // the suffix from being appended a second time.
                settings.setUserAgentString(ua + "/dralelor1.0");
            }
            // 设置这个WebView支持JavaScript
            settings.setJavaScriptEnabled(true);
            Log.i("url", Constant.E_QUANTA_DOMAIN + "/html/article.html?id=" + news.getId() + "&type=" + type);
            // Example: for id "42" and news type 2 the URL is the domain followed by
            // "/html/article.html?id=42&type=3".
            mWebView.loadUrl(Constant.E_QUANTA_DOMAIN + "/html/article.html?id=" + news.getId() + "&type=" + type);
        }
    }

    /**
     * Title返回
     */
    @OnClick(R.id.menu_back)
    void menuBack() {
        finish();
    }

    /**
     * menu收藏(取消收藏)
     */
    @OnClick(R.id.menu_collect)
    void menuCollect() {

        // Without a stored token the user is sent to LoginActivity, no request is made and the
        // collect state stays as it was.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            Intent loginIntent = new Intent(NewsActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }

        if (news == null || StringUtil.isBlank(news.getId())) {
            // 文章ID不能为空，不往下走
            return;
        }

        // 判断当前文章是收藏还是取消收藏
        if (news.isCollectStatus()) {
            // isCollect holds the requested target state, the opposite of the current one; onNext
            // reads it again to decide which way to update news.
            isCollect = false;
        } else {
            isCollect = true;
        }
        // 请求服务器的收藏(或取消收藏)接口
        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseBooleanModel>> observable = articleService
                .articleCollectOrCancel("1.0", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), isCollect, news.getId());
        // The request runs on the IO scheduler and the callbacks on the main thread, so they can
        // touch views. The progress bar closes in onCompleted on success or in onError on failure.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseBooleanModel>>() {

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
                // Success needs code 0 and a true result. Anything else shows the server's desc
                // and leaves news unchanged. On success, initViews refreshes the icon and also
                // reloads the page.
                if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                    // 更新Article对象
                    if (isCollect) {
                        news.setCollectStatus(true);
                        Toast.makeText(Dralelor.appContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Falls back to the fixed title when the title is blank, for example
                            // when getNewsInfo has not yet filled it in.
                            jsonObject.put("文章标题", StringUtil.isBlank(news.getTitle()) ? "今日早报" : news.getTitle());
                            jsonObject.put("被操作人昵称", news.getNickName());
                            jsonObject.put("文章类型", "资讯");
                            ZhugeSDK.getInstance()
                                    .track(Dralelor.appContext, "点击收藏",
                                            jsonObject);
                        } catch (Exception e) {
                        }

                    } else {
                        news.setCollectStatus(false);
                        Toast.makeText(Dralelor.appContext, "取消收藏", Toast.LENGTH_SHORT).show();
                    }
                    // 更新收藏状态
                    initViews();
                } else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * menu分享
     */
    @OnClick(R.id.menu_share)
    void menuShare() {
        // The dialog is given this activity as its listener, so the chosen channel comes back
        // through the share methods below.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.builder(this)
                .setTitle("分享")
                .setShareListener(this)
                .show();
    }

    /**
     * 获取新闻详细信息
     */
    private void getNewsInfo() {
        // Needs a non-blank id. Only the collect status, creation time and title are copied into
        // news. The icon and date are updated directly rather than through initViews, so the page
        // is not reloaded. Failures are only printed.
        if (news == null || StringUtil.isBlank(news.getId())) {
            // ID不能为空
            return;
        }
        // 调用接口获取文章详情
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        Observable<RespModel<BaseModel<Article>>> observable = articleService.getNewsDeatil("1.3", new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), news.getId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<Article>>>() {
            @Override
            public void onCompleted() {
                Log.i("test", "onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(RespModel<BaseModel<Article>> respModel) {
                // A non-zero code or an empty result shows the server's desc and keeps the values
                // set in onCreate.
                if (respModel.getCode() == 0 && respModel.getData().getResult() != null) {
                    // 开始更新新闻数据信息
                    Article article = respModel.getData().getResult();
                    news.setCollectStatus(article.isCollectStatus());
                    news.setCreateTime(article.getCreateTime());
                    news.setTitle(article.getTitle());

                    // 更新收藏
                    if (news.isCollectStatus()) {
                        mMenuCollect.setSelected(true);
                    } else {
                        mMenuCollect.setSelected(false);
                    }

                    // 更新时间
                    if (news.getType() == 2) {
                        // The date text shows only for type 2 (web news).
                        mDateText.setText(CommonUtil.timeStrYMDHm(news.getCreateTime()));
                    }
                } else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取分享信息
     */
    private void getShareInfo() {
        if (news == null || StringUtil.isBlank(news.getId())) {
            // ID不能为空
            return;
        }
        // Maps the news type to the share type: 1 gives 1, 2 gives 3, 3 gives 2, and any other
        // value keeps the default 1. This is the same 2/3 swap as in initViews.
        int type = 1;
        switch (news.getType()) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 2;
                break;
        }
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        Observable<RespModel<BaseModel<ShareArticle>>> observable = commonService.getShareArticleInfo("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), type, news.getId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<ShareArticle>>>() {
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
                if (respModel.getCode() == 0 && respModel.getData().getResult() != null) {
                    // shareData is set only here. If the request fails or returns a non-zero code
                    // it stays null, and each share then shows "参数错误".
                    shareData = respModel.getData().getResult();
                } else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享微信朋友圈
     */
    @Override
    public void shareToWeiXinFriends() {
        // 向微信分享信息
        shareToWX(true);
        // 成功分享假象
        if (mWeiXinShareApi.isWXAppInstalled()) {
            // This runs whenever WeChat is installed, right after the sending thread starts and
            // without waiting for WeChat's reply. If shareToWX returned early because shareData
            // was null, shareSuccessd hits its own null check and does nothing.
            shareSuccessd();
        }
        // The event is sent after the share attempt. The title can still be null if getNewsInfo
        // has not returned.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("文章标题", news.getTitle());
            jsonObject.put("被操作人昵称", news.getNickName());
            jsonObject.put("文章类型", "资讯");
            jsonObject.put("分享渠道", "朋友圈");
            ZhugeSDK.getInstance()
                    .track(Dralelor.appContext, "分享",
                            jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * 分享微信好友
     */
    @Override
    public void shareToWeiXin() {
        // Same flow as the timeline share, but sent to a chat session.
        shareToWX(false);
        // 成功分享假象
        if (mWeiXinShareApi.isWXAppInstalled()) {
            shareSuccessd();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("文章标题", news.getTitle());
            jsonObject.put("被操作人昵称", news.getNickName());
            jsonObject.put("文章类型", "资讯");
            jsonObject.put("分享渠道", "微信");
            ZhugeSDK.getInstance()
                    .track(Dralelor.appContext, "分享",
                            jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * 分享到微信
     *
     * @param isFriends 是否分享到朋友圈
     */
    private void shareToWX(final boolean isFriends) {
        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断是否有安装微信
        if (mWeiXinShareApi.isWXAppInstalled()) {
            // The message is built and sent on a new thread that reads the shareData field at run
            // time; any exception is only printed.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 初始化一个WXWebpageObject对象
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareData.getDetailUrl();
                        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareData.getTitle();
                        msg.description = shareData.getText();
                        // 将Bitmap转换成字节
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                        msg.thumbData = FileUtil.bmpToByteArray(bitmap, true);
                        // 构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        // 发送到朋友圈或好友会话
                        req.scene = isFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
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
        // Produces the type followed by the current milliseconds, for example "webpage" plus the
        // digits. A null type gives just the digits. The value tags each request.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享微博
     */
    @Override
    public void shareToWeiBo() {

        // The event is sent before the shareData and install checks, so a share that fails those
        // checks is still tracked.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("文章标题", news.getTitle());
            jsonObject.put("被操作人昵称", news.getNickName());
            jsonObject.put("文章类型", "资讯");
            jsonObject.put("分享渠道", "微博");
            ZhugeSDK.getInstance()
                    .track(Dralelor.appContext, "分享",
                            jsonObject);
        } catch (Exception e) {
        }

        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // 判断微博平台是否存在
        if (mWeiboShareApi.isWeiboAppInstalled()) {
            // Unlike the WeChat path, the thumbnail comes from shareData's image path and is
            // loaded inside the thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        // 初始化微博的分享消息
                        // 用户可以分享文本、图片、网页、音乐、视频中的一种
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        // 用于多媒体消息的方法
                        WebpageObject webpageObject = new WebpageObject();
                        // 分享网页
                        webpageObject.actionUrl = shareData.getDetailUrl();
                        // 标题
                        webpageObject.title = shareData.getTitle();
                        // 图片
                        webpageObject.setThumbImage(FileUtil.getImage(shareData.getImgPath()));
                        // 内容
                        webpageObject.description = shareData.getText();
                        // identify gets a fresh random UUID on every share.
                        webpageObject.identify = UUID.randomUUID().toString();
                        // 默认内容
                        webpageObject.defaultText = "Webpage 默认文案";
                        // 包装成网络对象
                        weiboMessage.mediaObject = webpageObject;

                        // 初始化微博的分享请求
                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        // The transaction is only the current milliseconds. No callback is posted
                        // through shareSuccessd on this path.
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;

                        // 发送请求消息到微博，唤起微博分享界面
                        mWeiboShareApi.sendRequest(NewsActivity.this, request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, "未安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享Email
     */
    @Override
    public void shareToEmail() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("文章标题", news.getTitle());
            jsonObject.put("被操作人昵称", news.getNickName());
            jsonObject.put("文章类型", "资讯");
            jsonObject.put("分享渠道", "Email");
            ZhugeSDK.getInstance()
                    .track(Dralelor.appContext, "分享",
                            jsonObject);
        } catch (Exception e) {
        }

        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent email = new Intent(Intent.ACTION_SEND);
        // The body joins the text and the URL with "...", so text "Hi" and URL "u" give "Hi...u".
        email.setType("plain/text");
        String emailBody = shareData.getText() + "..." + shareData.getDetailUrl();
        email.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());// 设置邮件的标题
        email.putExtra(Intent.EXTRA_TEXT, emailBody);// 设置要默认发送的内容
        // Opens a chooser with request code 1001. shareSuccessd runs right after the chooser
        // starts, whether or not a mail is actually sent.
        startActivityForResult(Intent.createChooser(email, "请选择邮件客户端发送"), 1001);

        // 成功分享假象
        shareSuccessd();
    }

    /**
     * 假象分享成功
     */
    public void shareSuccessd() {
        // Returns when shareData is null. Otherwise it posts to the domain plus shareData's
        // callback path on a new thread, passing the stored app-id preference, and ignores the
        // result.
        Log.i("TAG", "shareSuccessd");
        // 分享信息未获取到时无回调地址
        if (shareData == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.post(Constant.E_QUANTA_DOMAIN + shareData.getCallback(), null, new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null));
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
