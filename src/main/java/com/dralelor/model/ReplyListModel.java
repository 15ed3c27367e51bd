/*
 * Replies of one comment; the list stays null unless it is filled.
 */
package com.dralelor.model;

import java.util.List;

/**
 * 评论的回复列表 {"replyList":[...]}
 */
public class ReplyListModel {
    private List<Reply> replyList;

    public List<Reply> getReplyList() {
        return replyList;
    }
}
