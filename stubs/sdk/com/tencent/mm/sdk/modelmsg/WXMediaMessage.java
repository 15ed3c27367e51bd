// Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg), which no registry serves:
// the shared message (a web page with title, description and thumbnail).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    @Override
    public String toString() {
        return "WXMediaMessage{url=" + (mediaObject == null ? null : mediaObject.webpageUrl) + ", title=" + title
                + ", description=" + description + ", thumbData=" + (thumbData == null ? 0 : thumbData.length) + " bytes}";
    }
}
