/*
 * Implements ButterKnife's ViewBinder for the horizontal-list row holder. bind finds the required
 * category title view and the nested RecyclerView by id in source and casts them into
 * mItemCategory and mItemRecyclerView. unbind nulls both fields so the views are released.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class HomeAllArticleAdapter$OtherItemViewHolder$$ViewBinder<T extends HomeAllArticleAdapter.OtherItemViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_article_category_name, "field 'mItemCategory'");
		target.mItemCategory = finder.castView(view, R.id.item_article_category_name, "field 'mItemCategory'");
		view = finder.findRequiredView(source, R.id.item_recyclerview, "field 'mItemRecyclerView'");
		target.mItemRecyclerView = finder.castView(view, R.id.item_recyclerview, "field 'mItemRecyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.mItemCategory = null;
		target.mItemRecyclerView = null;
	}
}
