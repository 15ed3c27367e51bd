/*
 * Fills the nine view fields of a picture article holder from its row view and clears them again.
 * bind looks up each view by id, from the author header down to the cover image, and casts it into
 * the field of the same name. The quoted text names that field when a view is missing or of the
 * wrong type. unbind nulls all nine.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dralelor.R;

public class CategoryArticleListAdapter$ArticleHavePicViewHolder$$ViewBinder<T extends CategoryArticleListAdapter.ArticleHavePicViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null, so after bind returns every field holds a
    // view of the declared type.
    view = finder.findRequiredView(source, R.id.personal_head_image, "field 'mPersonalHeadImage'");
    target.mPersonalHeadImage = finder.castView(view, R.id.personal_head_image, "field 'mPersonalHeadImage'");
    view = finder.findRequiredView(source, R.id.personal_name, "field 'mPersonalName'");
    target.mPersonalName = finder.castView(view, R.id.personal_name, "field 'mPersonalName'");
    view = finder.findRequiredView(source, R.id.personal_v, "field 'mPersonalV'");
    target.mPersonalV = finder.castView(view, R.id.personal_v, "field 'mPersonalV'");
    view = finder.findRequiredView(source, R.id.personal_vita, "field 'mPersonalVita'");
    target.mPersonalVita = finder.castView(view, R.id.personal_vita, "field 'mPersonalVita'");
    view = finder.findRequiredView(source, R.id.personal_time, "field 'mPersonalTime'");
    target.mPersonalTime = finder.castView(view, R.id.personal_time, "field 'mPersonalTime'");
    view = finder.findRequiredView(source, R.id.item_article_title, "field 'mArticleTitle'");
    target.mArticleTitle = finder.castView(view, R.id.item_article_title, "field 'mArticleTitle'");
    view = finder.findRequiredView(source, R.id.item_article_summary, "field 'mArticleSummary'");
    target.mArticleSummary = finder.castView(view, R.id.item_article_summary, "field 'mArticleSummary'");
    view = finder.findRequiredView(source, R.id.item_article_keyword, "field 'mArticleKeyword'");
    target.mArticleKeyword = finder.castView(view, R.id.item_article_keyword, "field 'mArticleKeyword'");
    // Only this holder binds item_article_coverPic; the eight lookups above match the no-picture
    // holder's binder.
    view = finder.findRequiredView(source, R.id.item_article_coverPic, "field 'mArticleCoverPic'");
    target.mArticleCoverPic = finder.castView(view, R.id.item_article_coverPic, "field 'mArticleCoverPic'");
  }

  /**
   * Nulls exactly the fields bind set, so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mPersonalHeadImage = null;
    target.mPersonalName = null;
    target.mPersonalV = null;
    target.mPersonalVita = null;
    target.mPersonalTime = null;
    target.mArticleTitle = null;
    target.mArticleSummary = null;
    target.mArticleKeyword = null;
    target.mArticleCoverPic = null;
  }
}
