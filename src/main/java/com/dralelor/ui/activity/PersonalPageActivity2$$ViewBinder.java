/*
 * Finds the title-bar and list views of a PersonalPageActivity2 inside the given source and stores
 * them in the activity's package-visible fields. It routes debounced taps on the back icon to
 * back() and on the right title text to editUserInfo(). unbind clears the same four fields.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class PersonalPageActivity2$$ViewBinder<T extends PersonalPageActivity2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the description
    // text names the field and method in that error.
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    // The listener goes on the same view just stored, before the view variable is reused for the
    // next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextView' and method 'editUserInfo'");
    target.titleRightTextView = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulling the fields leaves the activity holding no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.titleCenterTextView = null;
    target.titleRightTextView = null;
    target.recyclerView = null;
  }
}
