/*
 * Looks up the ViewPager and the tab indicator of PersonalPageAdapter's content row by id, casts
 * them to the holder's field types and stores them, and unbind clears both fields. A missing id
 * makes bind fail, and the error names the quoted field.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class PersonalPageAdapter$ContentViewHolder$$ViewBinder<T extends PersonalPageAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_article_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_article_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.fixedIndicatorView, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.fixedIndicatorView, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
