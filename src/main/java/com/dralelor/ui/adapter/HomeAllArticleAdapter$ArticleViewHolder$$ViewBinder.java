/*
 * Implements ButterKnife's ViewBinder for the article-group row holder. bind looks up three
 * required views by id in source: the category text, the layout that receives the article rows,
 * and the clickable category layout. It casts each one into its holder field. unbind sets all
 * three back to null so the holder no longer references those views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class HomeAllArticleAdapter$ArticleViewHolder$$ViewBinder<T extends HomeAllArticleAdapter.ArticleViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.item_article_category, "field 'mItemCategory'");
		target.mItemCategory = finder.castView(view, R.id.item_article_category, "field 'mItemCategory'");
		view = finder.findRequiredView(source, R.id.item_article_layout, "field 'mItemLayout'");
		target.mItemLayout = finder.castView(view, R.id.item_article_layout, "field 'mItemLayout'");
		view = finder.findRequiredView(source, R.id.item_article_category_layout, "field 'mCategoryLayout'");
		target.mCategoryLayout = finder.castView(view, R.id.item_article_category_layout, "field 'mCategoryLayout'");
	}

	@Override
	public void unbind(T target) {
		target.mItemCategory = null;
		target.mItemLayout = null;
		target.mCategoryLayout = null;
	}
}
