/*
 * Shows a paged list of news items with pull-to-refresh and load-more, and lets the user open,
 * collect or share an item. Each network call is an Rx observable that runs on the io scheduler
 * and is observed on the main thread, so its subscriber callbacks can update views and the
 * adapter. Paging state lives in nextPage and canMore: getNewsList advances them, and the refresh
 * delegate methods reset or check them. Sharing takes two steps. shareClick fetches share info and
 * stores it with the item in shareNews and shareData, then the dialog's listener callbacks read
 * those fields to build a WeChat, Weibo or email share, and the WeChat and email paths also report
 * the share through shareSuccessd.
 */
package com.dralelor.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dralelor.http.HttpUtil;
import com.dralelor.http.ServiceProducers;
import com.dralelor.interfaces.ArticleService;
import com.dralelor.interfaces.CommonService;
import com.dralelor.model.Article;
import com.dralelor.model.BaseArrayModel;
import com.dralelor.model.BaseBooleanModel;
import com.dralelor.model.BaseModel;
import com.dralelor.model.RespModel;
import com.dralelor.model.ShareArticle;
import com.dralelor.ui.activity.LoginActivity;
import com.dralelor.ui.activity.NewsActivity;
import com.dralelor.ui.adapter.NewsAdapter;
import com.dralelor.ui.widget.DataEngine;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.dralelor.ui.widget.RecycleViewDivider;
import com.dralelor.ui.widget.ShareDialog;
import com.dralelor.util.FileUtil;
import com.dralelor.util.PreferencesUtil;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页"快讯"：按天分组的快讯列表，可收藏、分享，点击进入NewsActivity
 */
public class NewsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate,
        NewsAdapter.NewListItemOnClickLister, ShareDialog.ShareListener {

    BGARefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private NewsAdapter newsAdapter;
    /**
     * Backing list handed to NewsAdapter in onCreateView; this fragment changes it only through
     * the adapter's addItem and addMoreItem calls.
     */
    private List<Article> newsList = new ArrayList<>();
    /**
     * Page number sent with the next list request; it starts at 1, goes up by one after each full
     * page, and is reset to 1 by pull-to-refresh.
     */
    private int nextPage = 1;
    /**
     * Cleared when a page comes back null or shorter than Constant.PAGE_SIZE; while it is false,
     * load-more is refused, and only a refresh sets it back to true.
     */
    private boolean canMore = true;
    DralelorProgressBar progressBar;
    // 微信分享接口
    private IWXAPI mWeiXinShareApi;
    // 微博分享接口
    private IWeiboShareAPI mWeiboShareApi;
    // 正在分享的快讯及其分享信息
    private Article shareNews;
    /**
     * Set together with shareNews, and only when share info comes back with code 0 and a non-null
     * result; the share methods check it for null before building a message.
     */
    private ShareArticle shareData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up from mFragmentView, the BaseFragment field, which is also what this
        // method returns.
        mFragmentView = inflater.inflate(R.layout.fragment_news, container, false);
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        recyclerView = mFragmentView.findViewById(R.id.recyclerView);

        // Api 初始化
        mWeiXinShareApi = WXAPIFactory.createWXAPI(getActivity(), "WEIXIN_APP_ID_PLACEHOLDER");
        mWeiboShareApi = WeiboShareSDK.createWeiboAPI(getActivity(), "WEIBO_APP_KEY_PLACEHOLDER");
        // The Weibo API is registered here, before shareToWeiBo can send any request through it.
        mWeiboShareApi.registerApp();

        refreshLayout.setDelegate(this);
        refreshLayout.setCustomHeaderView(DataEngine.getCustomHeaderView(getActivity()), true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets this fragment as its click listener, so item, collect and share taps
        // come back to the methods below.
        newsAdapter = new NewsAdapter(getActivity(), newsList, this);
        recyclerView.setAdapter(newsAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 2, android.R.color.transparent));

        // The progress bar is shown before the first fetch and is dismissed in that fetch's
        // onCompleted or onError.
        progressBar = new DralelorProgressBar(getActivity());
        progressBar.builder(getActivity());
        progressBar.show();

        // The first load requests page 1 with more set to false, so its items go through addItem.
        getNewsList(false);
        return mFragmentView;
    }

    /**
     * 获取快讯列表
     */
    private void getNewsList(final boolean more) {
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // The request carries the API version string, the id stored under dralelor_app_id_rsa
        // (null if it was never saved), the page number and the page size.
        Observable<RespModel<BaseArrayModel<Article>>> observable = articleService.getNews("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null),
                nextPage, Constant.PAGE_SIZE);
        // Work runs on the io scheduler and results arrive on the main thread, so the callbacks
        // below can touch views and the adapter.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RespModel<BaseArrayModel<Article>>>() {
                    @Override
                    public void onCompleted() {
                        Log.i("test", "onCompleted");
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both refresh indicators are ended and nextPage and canMore
                        // stay as they were, so the same page is requested again next time.
                        e.printStackTrace();
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        if (progressBar != null) {
                            progressBar.dismiss();
                        }
                    }

                    @Override
                    public void onNext(RespModel<BaseArrayModel<Article>> respModel) {
                        // Both indicators are ended because this one method serves pull-to-refresh
                        // and load-more alike.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                        List<Article> newses = respModel.getData().getResult();
                        // Worked example: with a page size of 10, a page of 10 items moves
                        // nextPage from 1 to 2, while a page of 7 items, or a null result, sets
                        // canMore to false.
                        if (newses != null && newses.size() >= Constant.PAGE_SIZE) {
                            nextPage++;
                        } else {
                            canMore = false;
                        }
                        // Load-more results go to addMoreItem; the first load and every refresh go
                        // to addItem.
                        if (more) {
                            newsAdapter.addMoreItem(newses);
                        } else {
                            newsAdapter.addItem(newses);
                        }
                    }
                });
    }

    @Override
    public void onItemClick(Article news) {
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        // NewsActivity receives both the id and the type of the tapped item.
        intent.putExtra("news_id", news.getId());
        intent.putExtra("news_type", news.getType());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 收藏(取消收藏)
     */
    @Override
    public void collectClick(final Article news) {
        // Without a stored token the user is sent to LoginActivity and no request is made.
        if (!UserInfoKeeper.hasToken(Dralelor.appContext)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return;
        }
        // 请求的新状态与当前状态相反
        final boolean isCollect = !news.isCollectStatus();
        progressBar.show();
        ArticleService articleService = ServiceProducers.getService(ArticleService.class);
        // The request sends the target state isCollect, not the item's current state.
        Observable<RespModel<BaseBooleanModel>> observable = articleService.articleCollectOrCancel("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), isCollect, news.getId());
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
            }

            @Override
            public void onNext(RespModel<BaseBooleanModel> respModel) {
                // The local status is changed only when the server answers with code 0 and a true
                // result; otherwise the server's desc text is shown and the item keeps its old
                // state.
                if (respModel.getCode() == 0 && respModel.getData().isResult()) {
                    news.setCollectStatus(isCollect);
                    if (isCollect) {
                        Toast.makeText(Dralelor.appContext, "收藏成功", Toast.LENGTH_SHORT).show();
                        // The analytics event is sent only when collecting, not when uncollecting,
                        // and any exception while building or sending it is ignored.
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("文章标题", news.getTitle());
                            jsonObject.put("被操作人昵称", news.getNickName());
                            jsonObject.put("文章类型", "资讯");
                            ZhugeSDK.getInstance().track(Dralelor.appContext, "点击收藏", jsonObject);
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(Dralelor.appContext, "取消收藏", Toast.LENGTH_SHORT).show();
                    }
                    // A full data-set refresh rebinds the rows, so the changed item shows its new
                    // status.
                    newsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享：先获取分享信息，再弹出分享框
     */
    @Override
    public void shareClick(final Article news) {
        // 分享类型与NewsActivity相同：1->1, 2->3, 3->2
        int type = 1;
        // Any item type other than 1, 2 or 3 keeps the default share type 1.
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
        progressBar.show();
        CommonService commonService = ServiceProducers.getService(CommonService.class);
        // Share info is fetched first, and the share dialog opens only after it arrives.
        Observable<RespModel<BaseModel<ShareArticle>>> observable = commonService.getShareArticleInfo("1.0",
                new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null), type, news.getId());
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RespModel<BaseModel<ShareArticle>>>() {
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
            public void onNext(RespModel<BaseModel<ShareArticle>> respModel) {
                if (respModel.getCode() == 0 && respModel.getData().getResult() != null) {
                    // The item and its share info are stored before the dialog opens, because the
                    // dialog's listener callbacks read these fields later.
                    shareNews = news;
                    shareData = respModel.getData().getResult();
                    // This fragment is the dialog's ShareListener, so each channel the user picks
                    // calls one of the shareTo methods below.
                    new ShareDialog(getActivity()).builder(getActivity())
                            .setTitle("分享")
                            .setShareListener(NewsFragment.this)
                            .show();
                } else {
                    Toast.makeText(Dralelor.appContext, respModel.getDesc(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends a share analytics event for shareNews with the given channel name; any exception is
     * swallowed, so sharing carries on.
     */
    private void trackShare(String channel) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("文章标题", shareNews.getTitle());
            jsonObject.put("被操作人昵称", shareNews.getNickName());
            jsonObject.put("文章类型", "资讯");
            jsonObject.put("分享渠道", channel);
            ZhugeSDK.getInstance().track(Dralelor.appContext, "分享", jsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * 分享微信朋友圈
     */
    @Override
    public void shareToWeiXinFriends() {
        // shareToWX only starts a background thread, so the steps after it run before the message
        // has been sent.
        shareToWX(true);
        // 成功分享假象
        if (mWeiXinShareApi.isWXAppInstalled()) {
            shareSuccessd();
        }
        trackShare("朋友圈");
    }

    /**
     * 分享微信好友
     */
    @Override
    public void shareToWeiXin() {
        shareToWX(false);
        // 成功分享假象
        if (mWeiXinShareApi.isWXAppInstalled()) {
            shareSuccessd();
        }
        trackShare("微信");
    }

    /**
     * 分享到微信
     *
     * @param isFriends 是否分享到朋友圈
     */
    private void shareToWX(final boolean isFriends) {
        // Without share info the user sees an error toast and nothing is sent.
        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mWeiXinShareApi.isWXAppInstalled()) {
            // The message is built and sent on a new thread, off the main thread, and that thread
            // also decodes the launcher icon used as the thumbnail.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareData.getDetailUrl();
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareData.getTitle();
                        msg.description = shareData.getText();
                        Bitmap bitmap = BitmapFactory.decodeResource(Dralelor.appContext.getResources(), R.mipmap.ic_launcher);
                        msg.thumbData = FileUtil.bmpToByteArray(bitmap, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Appending the current time in milliseconds gives each request its own
                        // transaction tag.
                        req.transaction = "webpage" + System.currentTimeMillis();
                        req.message = msg;
                        // When isFriends is true the message goes to the timeline scene; when it
                        // is false it goes to a chat session.
                        req.scene = isFriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                        mWeiXinShareApi.sendReq(req);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(Dralelor.appContext, "请安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享微博
     */
    @Override
    public void shareToWeiBo() {
        // The share is tracked before the shareData check, so the event is sent even when the
        // share then stops at the error toast.
        trackShare("微博");
        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mWeiboShareApi.isWeiboAppInstalled()) {
            // The message is built on a new thread because the thumbnail is loaded from
            // shareData's image path through FileUtil.getImage.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        WebpageObject webpageObject = new WebpageObject();
                        webpageObject.actionUrl = shareData.getDetailUrl();
                        webpageObject.title = shareData.getTitle();
                        webpageObject.setThumbImage(FileUtil.getImage(shareData.getImgPath()));
                        webpageObject.description = shareData.getText();
                        // Each webpage object gets a fresh random UUID as its identify value.
                        webpageObject.identify = UUID.randomUUID().toString();
                        webpageObject.defaultText = "Webpage 默认文案";
                        weiboMessage.mediaObject = webpageObject;

                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        mWeiboShareApi.sendRequest(getActivity(), request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(Dralelor.appContext, "未安装微博客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 分享Email
     */
    @Override
    public void shareToEmail() {
        trackShare("Email");
        if (shareData == null) {
            Toast.makeText(Dralelor.appContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_SEND inside a chooser lets the user pick a mail app. The body is the share text,
        // three dots and the detail URL, so text "abc" with URL "u" gives "abc...u".
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(Intent.EXTRA_SUBJECT, shareData.getTitle());
        email.putExtra(Intent.EXTRA_TEXT, shareData.getText() + "..." + shareData.getDetailUrl());
        startActivity(Intent.createChooser(email, "请选择邮件客户端发送"));
        // 成功分享假象
        shareSuccessd();
    }

    /**
     * 假象分享成功：回调服务器
     */
    public void shareSuccessd() {
        // Returns quietly when no share info is stored, so callers can call it without checking
        // first.
        if (shareData == null) {
            return;
        }
        // The callback address is the fixed domain constant followed by the path the server sent
        // with the share info.
        final String callbackUrl = Constant.E_QUANTA_DOMAIN + shareData.getCallback();
        // The id is read on the calling thread; only the post itself runs on a new thread, which
        // keeps the network work off the main thread.
        final String idRsa = new PreferencesUtil(Dralelor.appContext).getStringPreference("dralelor_app_id_rsa", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpUtil.post(callbackUrl, null, idRsa);
            }
        }).start();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // Paging state is reset before the fetch, so the request asks for page 1 and load-more is
        // allowed again.
        nextPage = 1;
        canMore = true;
        getNewsList(false);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the refresh layout that no load-more has started; the toast says
        // there is no more data.
        if (!canMore) {
            Toast.makeText(Dralelor.appContext, "无更多数据", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Returning true marks load-more as started; getNewsList's callbacks end the indicator
        // later.
        getNewsList(true);
        return true;
    }
}
