package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

/**
 * Binds the AttentionActivity layout to its fields. bind looks up four required views by id, casts
 * each into the matching field of the target, and hands the back arrow a debouncing click listener
 * that calls target.back(). A missing id makes findRequiredView fail with a message that names the
 * field. unbind clears the same four fields so the activity no longer holds the views.
 */
public class AttentionActivity$$ViewBinder<T extends AttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    target.mTitleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'mTitleBackImage' and method 'back'");
    target.mTitleBackImage = finder.castView(view, R.id.title_back_imageview, "field 'mTitleBackImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleCenterTextView = null;
    target.mTitleBackImage = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
