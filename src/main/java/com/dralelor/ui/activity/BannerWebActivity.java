/*
 * Loads the url from the "banner_web_url" extra into a WebView with JavaScript on and an app
 * suffix appended to the user agent. A progress dialog is shown from creation until a page
 * finishes loading. The chrome client copies each page's title into the title bar, and the back
 * arrow finishes the activity. Like the other screens, it enables swipe-back, logs a page-entry
 * event and re-inits analytics on resume.
 */
package com.dralelor.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralelor.Dralelor;
import com.dralelor.R;
import com.dralelor.ui.widget.DralelorProgressBar;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

/**
 * Banner(或推送)打开的网页，地址来自"banner_web_url"
 */
public class BannerWebActivity extends BaseActivity {

    ImageView backImage;
    TextView titleCenterTextView;
    WebView mWebView;

    DralelorProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_web);
        attachSlide();
        try {
            JSONObject event = new JSONObject();
            event.put("页面名称", "网页详情页");
            ZhugeSDK.getInstance().track(Dralelor.appContext, "进入页面", event);
        } catch (Exception e) {
            //json拼接错误
        }
        backImage = findViewById(R.id.title_back_imageview);
        titleCenterTextView = findViewById(R.id.title_center_textview);
        mWebView = findViewById(R.id.banner_web_webview);

        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("banner_web_url");
        // The url is logged as received, so an absent extra shows up here as null.
        Log.i("url", "banner_web_url==" + url);

        // The dialog is built and shown before loadUrl, so it covers the whole first load.
        progressBar = new DralelorProgressBar(this);
        progressBar.builder(this);
        progressBar.show();

        mWebView.setWebViewClient(new WebViewClient() {
            // 页面加载完成后关闭进度条
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished runs on the main thread, so dismissing the dialog here needs no
                // thread hop.
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                super.onPageFinished(view, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // 标题栏显示网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // onCreate sets no title, so the bar shows only what the loaded pages report, and
                // each new page replaces the previous title.
                titleCenterTextView.setText(title);
            }
        });
        WebSettings settings = mWebView.getSettings();
        String ua = settings.getUserAgentString();
        // Appending keeps the device's default agent intact, producing "<default
        // agent>/dralelor1.0", so the server still sees the normal browser string.
        settings.setUserAgentString(ua + "/dralelor1.0");
        // WebView runs no scripts by default, so pages needing JavaScript depend on this line.
        settings.setJavaScriptEnabled(true);
        // The clients and settings are applied before this call so they take effect for the very
        // first load.
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        ZhugeSDK.getInstance().init(Dralelor.appContext);
        super.onResume();
    }
}
