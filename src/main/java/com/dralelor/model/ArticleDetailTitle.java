/*
 * Header data for an article detail view: title, time, author id, name, avatar, authV, article
 * count and vita, plus three viewer flags. Only isAttention, isPraised and isCollected have
 * setters, so they are the only values that change after the object is filled.
 */
package com.dralelor.model;

/**
 * 文章详情头部
 */
public class ArticleDetailTitle {
    private String title;
    private long createTime;
    /**
     * The author id is a long here, while article ids elsewhere are Strings.
     */
    private long userId;
    private String nickName;
    private String headPic;
    private int authV;
    private int articleNum;
    private String vita;
    private boolean isAttention;
    private boolean isPraised;
    private boolean isCollected;

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getAuthV() {
        return authV;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public String getVita() {
        return vita;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * The setters are named setIsX while the getters are isX, so both names differ from the plain
     * field-style pattern.
     */
    public void setIsAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

    public boolean isPraised() {
        return isPraised;
    }

    public void setIsPraised(boolean isPraised) {
        this.isPraised = isPraised;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }
}
