/*
 * Groups one comment with its author and replies. replyList starts as an empty ArrayList and has
 * no setter, so a default-constructed instance always returns a non-null list, and callers add to
 * that list.
 */
package com.dralelor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评论：评论人、评论、回复列表
 */
public class ArticleDetailComment {
    private User user;
    private Comment comment;
    private List<Reply> replyList = new ArrayList<>();

    public ArticleDetailComment() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }
}
