/*
 * Application subclass that, at process start, keeps the application context in a static field and
 * then sets up the JPush push SDK and the ZhugeSDK analytics SDK.
 */
package com.dralelor;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zhuge.analysis.stat.ZhugeSDK;

public class Dralelor extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set only after super.onCreate() returns, so any code that reads appContext
        // before this point gets null.
        appContext = getApplicationContext();

        /* 极光推送模块 */
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化 JPush

        ZhugeSDK.getInstance().disablePhoneNumber();//关闭自动上报手机号
        ZhugeSDK.getInstance().disableAccounts();
    }
}
