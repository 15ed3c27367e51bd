/*
 * One inbox entry: a type code, the replier's name and avatar, the reply text, the time and the
 * article id. It implements Serializable because MineMessageActivity passes the whole object as
 * the "message" intent extra, so any field added must also be serializable.
 */
package com.dralelor.model;

import java.io.Serializable;

/**
 * 我的消息  type 1 评论了你的文章 2 回复了你的评论
 */
public class Message implements Serializable {
    private int type;
    private String replierName;
    private String replierHeadPic;
    private String replyContent;
    private long createTime;
    private String articleId;

    public int getType() {
        return type;
    }

    public String getReplierName() {
        return replierName;
    }

    public String getReplierHeadPic() {
        return replierHeadPic;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getArticleId() {
        return articleId;
    }
}
