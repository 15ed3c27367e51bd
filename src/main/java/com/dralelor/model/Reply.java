/*
 * One reply under a comment: its String id, the author's long userId and nickname, the nickname of
 * the person replied to, the text and the time.
 */
package com.dralelor.model;

/**
 * 回复
 */
public class Reply {
    private String id;
    private long userId;
    private String nickName;
    private String repliedNickName;
    private String content;
    private long createTime;

    public String getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRepliedNickName() {
        return repliedNickName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
