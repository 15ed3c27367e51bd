// Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk.api), which no registry serves:
// the web page a Weibo share points to.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String actionUrl;
    public String title;
    public String description;
    public String identify;
    public String defaultText;
    private Bitmap thumb;

    public void setThumbImage(Bitmap bitmap) {
        thumb = bitmap;
    }

    @Override
    public String toString() {
        return "WebpageObject{actionUrl=" + actionUrl + ", title=" + title + ", description=" + description
                + ", identify=" + identify + ", defaultText=" + defaultText + ", thumb=" + (thumb != null) + "}";
    }
}
