// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api), which no registry serves:
// the message a Weibo share request carries.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;

    @Override
    public String toString() {
        return "WeiboMultiMessage{mediaObject=" + mediaObject + "}";
    }
}
