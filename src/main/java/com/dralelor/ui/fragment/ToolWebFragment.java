/*
 * Hosts a WebView that loads the address passed in the "web_url" argument, with JavaScript enabled
 * and "/dralelor1.0" appended to the default user agent string.
 */
package com.dralelor.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralelor.R;

/**
 * 工具中的网页，地址来自参数"web_url"
 */
public class ToolWebFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_tool_web, container, false);
        WebView webView = mFragmentView.findViewById(R.id.tool_webview);
        // With a plain WebViewClient set, link navigation stays inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + "/dralelor1.0");
        settings.setJavaScriptEnabled(true);
        // The arguments must be present and hold "web_url"; otherwise this line fails when the
        // view is created.
        webView.loadUrl(getArguments().getString("web_url"));
        return mFragmentView;
    }
}
