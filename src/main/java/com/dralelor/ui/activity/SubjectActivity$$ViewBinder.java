/*
 * Wires SubjectActivity's refresh layout, list, back image and title view into its fields on bind,
 * and nulls those four fields on unbind. It also attaches a debounced click listener to the back
 * image that calls back(). Each lookup is required, so a missing id or a wrong view type fails
 * binding with the field name in the message.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class SubjectActivity$$ViewBinder<T extends SubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // The back image is both stored as a field and given the click listener, so its lookup label
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
  }

  /**
   * Only the field references are dropped; the back image's click listener is not removed.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.backImage = null;
    target.titleCenterTextView = null;
  }
}
