/*
 * Binds the two views of a nested-list row holder: the category header text and the inner
 * RecyclerView that the outer adapter later gives a layout manager and adapter. unbind sets both
 * fields back to null.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dralelor.R;

public class CategoryArticleListAdapter$OtherItemViewHolder$$ViewBinder<T extends CategoryArticleListAdapter.OtherItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_article_category_name, "field 'mItemCategory'");
    target.mItemCategory = finder.castView(view, R.id.item_article_category_name, "field 'mItemCategory'");
    view = finder.findRequiredView(source, R.id.item_recyclerview, "field 'mItemRecyclerView'");
    target.mItemRecyclerView = finder.castView(view, R.id.item_recyclerview, "field 'mItemRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mItemCategory = null;
    target.mItemRecyclerView = null;
  }
}
