/*
 * Minimal article entry held in HomeAll.articleObj: id, title and cover picture, all read-only.
 */
package com.dralelor.model;

/**
 * 热门文章
 */
public class HomeAllHotArticle {
    private String id;
    private String title;
    private String coverPic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
