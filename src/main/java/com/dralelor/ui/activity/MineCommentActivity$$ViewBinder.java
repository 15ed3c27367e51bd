/*
 * Binds MineCommentActivity's back arrow, title text, refresh layout and RecyclerView to the views
 * with matching IDs, and sends back-arrow taps to back. All four lookups are required, so bind
 * fails on a layout missing any of them; unbind nulls the same four fields.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class MineCommentActivity$$ViewBinder<T extends MineCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    // The debouncing listener suppresses a second tap that lands while the first is still being
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * The click listener set in bind is not removed here; only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.titleCenterTextView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
