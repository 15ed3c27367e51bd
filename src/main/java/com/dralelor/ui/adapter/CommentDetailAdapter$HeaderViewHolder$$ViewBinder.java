/*
 * Looks up the seven header views of the comment detail screen by id, one after another, and
 * stores each in the matching header holder field. Unbind sets all seven back to null so the
 * holder no longer keeps the views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class CommentDetailAdapter$HeaderViewHolder$$ViewBinder<T extends CommentDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id ends binding with an error that names the field.
    // castView then converts the found view to the type the field declares.
    view = finder.findRequiredView(source, R.id.commenter_head, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.commenter_head, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.auth_nike, "field 'mNickText'");
    target.mNickText = finder.castView(view, R.id.auth_nike, "field 'mNickText'");
    view = finder.findRequiredView(source, R.id.auth_v, "field 'mAuthV'");
    target.mAuthV = finder.castView(view, R.id.auth_v, "field 'mAuthV'");
    view = finder.findRequiredView(source, R.id.auth_vita, "field 'mVitaText'");
    target.mVitaText = finder.castView(view, R.id.auth_vita, "field 'mVitaText'");
    view = finder.findRequiredView(source, R.id.comment_praise_num, "field 'mPraiseNumText'");
    target.mPraiseNumText = finder.castView(view, R.id.comment_praise_num, "field 'mPraiseNumText'");
    view = finder.findRequiredView(source, R.id.comment_praise_image, "field 'mPraiseImage'");
    target.mPraiseImage = finder.castView(view, R.id.comment_praise_image, "field 'mPraiseImage'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.comment_content, "field 'mContentText'");
  }

  /**
   * Clears every field bound above, so the header views can be released with their hierarchy.
   */
  @Override public void unbind(T target) {
    target.mHeadImage = null;
    target.mNickText = null;
    target.mAuthV = null;
    target.mVitaText = null;
    target.mPraiseNumText = null;
    target.mPraiseImage = null;
    target.mContentText = null;
  }
}
