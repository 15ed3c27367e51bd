/*
 * Binds the feedback screen's views to FeedBackActivity's fields and wires its clicks. bind looks
 * up each view by id in the source and casts it into the matching field, and it gives the back
 * image and the right title text listeners that call back() and submit(). unbind clears the same
 * five fields.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout, so all five views must exist
   * before the activity can use them.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextView' and method 'submit'");
    target.titleRightTextView = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_edit, "field 'mContentEdit'");
    target.mContentEdit = finder.castView(view, R.id.feedback_edit, "field 'mContentEdit'");
    view = finder.findRequiredView(source, R.id.feedback_contact_edit, "field 'mContactEdit'");
    target.mContactEdit = finder.castView(view, R.id.feedback_contact_edit, "field 'mContactEdit'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.titleCenterTextView = null;
    target.titleRightTextView = null;
    target.mContentEdit = null;
    target.mContactEdit = null;
  }
}
