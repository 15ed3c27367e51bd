/*
 * Wires MessageDetailActivity's six view fields to the views with matching IDs in source, and
 * routes clicks on the back arrow and the right-hand title text to the activity's back and
 * gotoArticle methods. Every lookup is required, so bind must run after the layout is in place,
 * and unbind later drops the same six field references.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this ID is absent, and the description string names the field and
    // method in that error; the one view found then gets both the field assignment and the click
    // listener.
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier click is still being
    // debounced, so a quick double tap reaches back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextView' and method 'gotoArticle'");
    target.titleRightTextView = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.msg_comment_detail_head, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.msg_comment_detail_head, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.msg_comment_detail_nick, "field 'mNickTextView'");
    target.mNickTextView = finder.castView(view, R.id.msg_comment_detail_nick, "field 'mNickTextView'");
    view = finder.findRequiredView(source, R.id.msg_comment_detail_content, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.msg_comment_detail_content, "field 'mContentTextView'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views and still
   * hold target.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.titleCenterTextView = null;
    target.titleRightTextView = null;
    target.mHeadImage = null;
    target.mNickTextView = null;
    target.mContentTextView = null;
  }
}
