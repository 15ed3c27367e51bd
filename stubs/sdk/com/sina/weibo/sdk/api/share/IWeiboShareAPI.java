// Stand-in for the Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share), which no registry serves:
// the share service, as WeiboShareSDK hands it out.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
