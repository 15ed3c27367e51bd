/*
 * Connects a reply row's holder to the text view that shows the reply, and sets that field back to
 * null on unbind.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class CommentDetailAdapter$CommentDetailViewHolder$$ViewBinder<T extends CommentDetailAdapter.CommentDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id stops binding with an error naming the quoted field. castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.item_comment_detail_content, "field 'mReplyContent'");
    target.mReplyContent = finder.castView(view, R.id.item_comment_detail_content, "field 'mReplyContent'");
  }

  @Override public void unbind(T target) {
    target.mReplyContent = null;
  }
}
