/*
 * Connects the fields of MessageCommentAdapter's ItemViewHolder to the views of one comment row.
 * bind looks up each of the four ids in the source and casts each view to its field's type. It
 * uses findRequiredView, so a layout without one of these ids fails at bind time, naming the
 * missing field. unbind sets the same four fields back to null so the holder no longer holds the
 * views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class MessageCommentAdapter$ItemViewHolder$$ViewBinder<T extends MessageCommentAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_msg_comment_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.item_msg_comment_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.item_msg_comment_time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.item_msg_comment_time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.item_msg_comment_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.item_msg_comment_content, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.item_msg_comment_head, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.item_msg_comment_head, "field 'mHeadImage'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mTimeText = null;
    target.mContentText = null;
    target.mHeadImage = null;
  }
}
