// Stand-in for the Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk.api.share), which no registry serves.
// The IWeiboShareAPI it makes answers as a phone without the Weibo app: not installed, every request
// refused (and logged).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WeiboShareSDK {

    private static final String TAG = "WeiboShareAPI";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        Log.i(TAG, "createWeiboAPI " + appKey);
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                Log.i(TAG, "registerApp " + appKey + ": Weibo is not installed");
                return false;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return false;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Log.i(TAG, "sendRequest " + request + ": Weibo is not installed");
                return false;
            }
        };
    }
}
