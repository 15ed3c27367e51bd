/*
 * Wires each view field of a comment row holder to the view with the matching id in the row
 * layout, and clears those fields again. ButterKnife finds this class by its name when the
 * holder's constructor calls ButterKnife.bind. bind must run before the adapter reads the fields,
 * and after unbind every field is null.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * The bound type T must be the comment row holder or a subclass, so every field assigned below is
 * visible to this binder.
 */
public class ArticleDetailCommentAdapter$ArticleDetailCommentViewHolder$$ViewBinder<T extends ArticleDetailCommentAdapter.ArticleDetailCommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view by id under source, then cast it to the field's
   * declared type. The quoted field description goes into the error raised when a required view is
   * missing, so a layout without one of these ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commenter_head, "field 'mCommenterHeadPic'");
    target.mCommenterHeadPic = finder.castView(view, R.id.commenter_head, "field 'mCommenterHeadPic'");
    view = finder.findRequiredView(source, R.id.auth_nike, "field 'mCommenterNick'");
    target.mCommenterNick = finder.castView(view, R.id.auth_nike, "field 'mCommenterNick'");
    view = finder.findRequiredView(source, R.id.auth_v, "field 'mCommenterAuthorV'");
    target.mCommenterAuthorV = finder.castView(view, R.id.auth_v, "field 'mCommenterAuthorV'");
    view = finder.findRequiredView(source, R.id.auth_vita, "field 'mCommenterVita'");
    target.mCommenterVita = finder.castView(view, R.id.auth_vita, "field 'mCommenterVita'");
    view = finder.findRequiredView(source, R.id.comment_praise_num, "field 'mCommentPraiseNum'");
    target.mCommentPraiseNum = finder.castView(view, R.id.comment_praise_num, "field 'mCommentPraiseNum'");
    view = finder.findRequiredView(source, R.id.comment_praise_image, "field 'mCommentPraiseImage'");
    target.mCommentPraiseImage = finder.castView(view, R.id.comment_praise_image, "field 'mCommentPraiseImage'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mCommentContent'");
    target.mCommentContent = finder.castView(view, R.id.comment_content, "field 'mCommentContent'");
    view = finder.findRequiredView(source, R.id.comment_reply_layout, "field 'mReplyLayout'");
    target.mReplyLayout = finder.castView(view, R.id.comment_reply_layout, "field 'mReplyLayout'");
    view = finder.findRequiredView(source, R.id.reply_content_layout, "field 'mReplyContentLayout'");
    target.mReplyContentLayout = finder.castView(view, R.id.reply_content_layout, "field 'mReplyContentLayout'");
    view = finder.findRequiredView(source, R.id.more_reply, "field 'mMoreReply'");
    target.mMoreReply = finder.castView(view, R.id.more_reply, "field 'mMoreReply'");
    view = finder.findRequiredView(source, R.id.comment_praise_layout, "field 'mCommentPraiseLayout'");
    target.mCommentPraiseLayout = finder.castView(view, R.id.comment_praise_layout, "field 'mCommentPraiseLayout'");
  }

  /**
   * Sets every field that bind filled back to null, so the holder no longer holds references to
   * the row's views.
   */
  @Override public void unbind(T target) {
    target.mCommenterHeadPic = null;
    target.mCommenterNick = null;
    target.mCommenterAuthorV = null;
    target.mCommenterVita = null;
    target.mCommentPraiseNum = null;
    target.mCommentPraiseImage = null;
    target.mCommentContent = null;
    target.mReplyLayout = null;
    target.mReplyContentLayout = null;
    target.mMoreReply = null;
    target.mCommentPraiseLayout = null;
  }
}
