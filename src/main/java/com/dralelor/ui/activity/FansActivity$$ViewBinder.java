/*
 * Connects FansActivity's title, back button, refresh layout and list to its fields, and a click
 * on the back button calls back(). unbind sets the same four fields to null.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView then
    // casts to the field's type. The layout must therefore hold all four ids.
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    target.mTitleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'mTitleBackImage' and method 'back'");
    target.mTitleBackImage = finder.castView(view, R.id.title_back_imageview, "field 'mTitleBackImage'");
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTitleCenterTextView = null;
    target.mTitleBackImage = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
