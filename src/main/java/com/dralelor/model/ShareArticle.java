/*
 * Share payload with detail url, title, text and image path. callback is only a path, so a host
 * must be prefixed before anything is posted to it.
 */
package com.dralelor.model;

/**
 * 分享信息
 */
public class ShareArticle {
    private String detailUrl;
    private String title;
    private String text;
    private String imgPath;
    private String callback;//分享成功回调路径，以 / 开头

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getCallback() {
        return callback;
    }
}
