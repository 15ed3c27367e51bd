/*
 * Binds the follow list screen's title text, back image, refresh layout and RecyclerView into
 * FollowActivity's fields by id. It attaches a debouncing click listener to the back image that
 * calls back(), and unbind clears all four fields.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class FollowActivity$$ViewBinder<T extends FollowActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from the inflated layout, so the layout must hold
    // all four views.
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    target.mTitleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'mTitleBackImage' and method 'back'");
    target.mTitleBackImage = finder.castView(view, R.id.title_back_imageview, "field 'mTitleBackImage'");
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

  /**
   * The back listener stays attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.mTitleCenterTextView = null;
    target.mTitleBackImage = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
