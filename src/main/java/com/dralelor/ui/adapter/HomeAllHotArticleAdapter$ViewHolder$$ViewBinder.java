/*
 * Binds the four view fields of HomeAllHotArticleAdapter.ViewHolder to views found by id and nulls
 * them again in unbind. Each lookup requires the view to exist. Three are cast to their fields'
 * declared types, while the transparent overlay is stored as a plain View.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class HomeAllHotArticleAdapter$ViewHolder$$ViewBinder<T extends HomeAllHotArticleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_article_pic, "field 'mArticlePic'");
    target.mArticlePic = finder.castView(view, R.id.all_article_pic, "field 'mArticlePic'");
    view = finder.findRequiredView(source, R.id.all_article_title, "field 'mArticleTitle'");
    target.mArticleTitle = finder.castView(view, R.id.all_article_title, "field 'mArticleTitle'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn'");
    target.mCloseBtn = finder.castView(view, R.id.close_btn, "field 'mCloseBtn'");
    // No cast is needed because mTransparentView is declared as View, so any view with this id
    // fits.
    view = finder.findRequiredView(source, R.id.transparent_view, "field 'mTransparentView'");
    target.mTransparentView = view;
  }

  @Override public void unbind(T target) {
    target.mArticlePic = null;
    target.mArticleTitle = null;
    target.mCloseBtn = null;
    target.mTransparentView = null;
  }
}
