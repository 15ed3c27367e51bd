/*
 * One carousel slide: background picture, title, an int action code and the url that the action
 * uses. All are read-only.
 */
package com.dralelor.model;

/**
 * 轮播图  action 1 文章 3 网页 4 专题
 */
public class Banner {
    private String bgPic;
    private String title;
    private int action;
    private String actionUrl;

    public String getBgPic() {
        return bgPic;
    }

    public String getTitle() {
        return title;
    }

    public int getAction() {
        return action;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
