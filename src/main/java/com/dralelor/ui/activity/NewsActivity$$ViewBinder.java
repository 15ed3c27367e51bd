/*
 * Binds the news screen's views for NewsActivity: bind looks up each required view by id, casts it
 * into the activity's matching field, and wires debounced click handlers for the collect, back and
 * share buttons. unbind only clears the six view fields; the click listeners stay on the views.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the inflated
    // layout, so every id used here must exist there.
    view = finder.findRequiredView(source, R.id.menu_praise, "field 'mMenuPraise'");
    target.mMenuPraise = finder.castView(view, R.id.menu_praise, "field 'mMenuPraise'");
    view = finder.findRequiredView(source, R.id.menu_comment, "field 'mMenuComment'");
    target.mMenuComment = finder.castView(view, R.id.menu_comment, "field 'mMenuComment'");
    // The collect button is the only view bound both to a field and to a click method, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.menu_collect, "field 'mMenuCollect' and method 'menuCollect'");
    target.mMenuCollect = finder.castView(view, R.id.menu_collect, "field 'mMenuCollect'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls menuCollect once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_date, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.news_detail_date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.news_detail_head_bg_image, "field 'mHeadBgImageView'");
    target.mHeadBgImageView = finder.castView(view, R.id.news_detail_head_bg_image, "field 'mHeadBgImageView'");
    view = finder.findRequiredView(source, R.id.news_detail_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.news_detail_webview, "field 'mWebView'");
    // Back and share are looked up only to attach click handlers and have no field on the target.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'menuBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuBack();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_share, "method 'menuShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuShare();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners added in bind still hold the target until the
   * views are released.
   */
  @Override public void unbind(T target) {
    target.mMenuPraise = null;
    target.mMenuComment = null;
    target.mMenuCollect = null;
    target.mDateText = null;
    target.mHeadBgImageView = null;
    target.mWebView = null;
  }
}
