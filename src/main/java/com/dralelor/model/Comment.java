/*
 * One comment record: id, text, time, praise count and the viewer's praise flag, plus the id and
 * title of the item it belongs to. Only praiseNum and praiseStatus have setters, so a praise
 * toggle can update both in place without reloading the comment.
 */
package com.dralelor.model;

/**
 * 评论
 */
public class Comment {
    private String id;
    private String content;
    private long createTime;
    private int praiseNum;
    private boolean praiseStatus;
    private String modelId;//文章id
    private String modelTitle;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraiseStatus() {
        return praiseStatus;
    }

    public void setPraiseStatus(boolean praiseStatus) {
        this.praiseStatus = praiseStatus;
    }

    public String getModelId() {
        return modelId;
    }

    public String getModelTitle() {
        return modelTitle;
    }
}
