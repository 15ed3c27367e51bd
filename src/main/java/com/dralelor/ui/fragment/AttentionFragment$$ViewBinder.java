/*
 * Binds views by id into an AttentionFragment's fields and clears them again. bind looks up each
 * required view in the source and casts it into the matching field. It also routes taps on the
 * title plus image to the fragment's titlePlusOnClick, and unbind nulls every field it set.
 */
package com.dralelor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

@SuppressWarnings("unchecked")
public class AttentionFragment$$ViewBinder<T extends AttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted description names
    // the field in the error message.
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    target.mTitleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'mTitleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_right_plus, "field 'mTitlePlusImage' and method 'titlePlusOnClick'");
    target.mTitlePlusImage = finder.castView(view, R.id.title_right_plus, "field 'mTitlePlusImage'");
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titlePlusOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields on unbind lets the destroyed view hierarchy be released while the
    // fragment instance lives on.
    target.mTitleCenterTextView = null;
    target.mTitlePlusImage = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
