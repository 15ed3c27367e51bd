/*
 * Holds one feed entry for an article or news item: author display data (nickname, avatar, vita,
 * authV), cover picture, keyword string, creation time, praise and comment counts, and the
 * viewer's praise and collect flags. Only id, type, title, createTime and collectStatus have
 * setters, so they are the only values code can change after the object is filled. A collect
 * toggle can be written back locally, but praiseStatus and praiseNum cannot.
 */
package com.dralelor.model;

/**
 * 文章/快讯  type 1 文章 2 网页快讯 3 自定义快讯
 */
public class Article {
    private String id;
    private int type;
    private String title;
    private String summary;
    private String nickName;
    private String headPic;
    private String vita;
    private int authV;
    private String coverPic;
    private String keyword;//逗号分隔
    private long createTime;
    private int praiseNum;
    private int commentNum;
    private boolean praiseStatus;
    private boolean collectStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getVita() {
        return vita;
    }

    public int getAuthV() {
        return authV;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Read it through getPraiseStatus; unlike isCollectStatus, this getter has a get- prefix.
     */
    public boolean getPraiseStatus() {
        return praiseStatus;
    }

    public boolean isCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(boolean collectStatus) {
        this.collectStatus = collectStatus;
    }
}
