/*
 * Binds a HomeFragment's pager and tab indicator by id and makes the add button call
 * addDirectorOnClick through a debouncing listener. The add button is only looked up to attach the
 * listener, so unbind clears just the two stored fields.
 */
package com.dralelor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

@SuppressWarnings("unchecked")
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.moretab_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.moretab_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.moretab_indicator, "field 'scrollIndicatorView'");
    target.scrollIndicatorView = finder.castView(view, R.id.moretab_indicator, "field 'scrollIndicatorView'");
    // This view is not stored on the target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.director_add_btn, "method 'addDirectorOnClick'");
    // Debouncing drops rapid repeat taps, so the customization screen is not started twice from
    // one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDirectorOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.scrollIndicatorView = null;
  }
}
