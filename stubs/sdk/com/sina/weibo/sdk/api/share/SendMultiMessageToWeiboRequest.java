// Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk.api.share), which no
// registry serves: the share request handed to IWeiboShareAPI.sendRequest.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;

    @Override
    public String toString() {
        return "SendMultiMessageToWeiboRequest{transaction=" + transaction + ", multiMessage=" + multiMessage + "}";
    }
}
