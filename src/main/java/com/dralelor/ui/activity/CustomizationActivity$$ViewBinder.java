/*
 * Looks up the five views of a CustomizationActivity by resource id, stores them in the activity's
 * fields, and wires the back image to back() and the right-hand title text to submit(). unbind
 * clears the same five fields. bind must run after the activity's layout is set, because every
 * view is fetched with findRequiredView. The quoted description strings name the field or method
 * that a missing view would leave unbound.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class CustomizationActivity$$ViewBinder<T extends CustomizationActivity> implements
    ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView returns the raw View, and castView narrows it to the field's declared type.
    // The same view is then reused for any click listener that belongs to that id.
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    target.mTitleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'mTitleBackImage' and method 'back'");
    target.mTitleBackImage = finder.castView(view, R.id.title_back_imageview, "field 'mTitleBackImage'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a fast double tap runs back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'mTitleRightTextView' and method 'submit'");
    target.mTitleRightTextView = finder.castView(view, R.id.title_right_textview, "field 'mTitleRightTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.director_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.director_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.director_recyclerview_disable, "field 'mDisableRecyclerView'");
    target.mDisableRecyclerView = finder.castView(view, R.id.director_recyclerview_disable, "field 'mDisableRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references means the activity no longer holds its views. Any code that reads
    // these fields after unbind gets null.
    target.mTitleCenterTextView = null;
    target.mTitleBackImage = null;
    target.mTitleRightTextView = null;
    target.mRecyclerView = null;
    target.mDisableRecyclerView = null;
  }
}
