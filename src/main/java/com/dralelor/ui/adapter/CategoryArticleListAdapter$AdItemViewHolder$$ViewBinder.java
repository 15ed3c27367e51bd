/*
 * Connects an ad row holder to its view: bind looks up the required image view by id and stores it
 * in mBgImageView, and unbind clears that field again so the holder no longer keeps the view.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dralelor.R;

public class CategoryArticleListAdapter$AdItemViewHolder$$ViewBinder<T extends CategoryArticleListAdapter.AdItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_advertise_image, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.all_advertise_image, "field 'mBgImageView'");
  }

  @Override public void unbind(T target) {
    target.mBgImageView = null;
  }
}
