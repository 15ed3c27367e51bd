/*
 * Connects an ArticleHavePicViewHolder to the views of its row layout. bind looks up each required
 * id under source and casts it to the type of the holder field. unbind sets every one of those
 * fields back to null. The quoted field descriptions appear in the exception raised when a view is
 * missing or has the wrong type.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class SubjectListAdapter2$ArticleHavePicViewHolder$$ViewBinder<T extends SubjectListAdapter2.ArticleHavePicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The cover image is the only view this holder has beyond the no-picture holder. A row layout
    // without item_article_coverPic fails here, during binding, not later in onBindViewHolder.
    view = finder.findRequiredView(source, R.id.item_article_coverPic, "field 'mArticleCoverPic'");
    target.mArticleCoverPic = finder.castView(view, R.id.item_article_coverPic, "field 'mArticleCoverPic'");
  }

  /**
   * Drops the holder's references to the row's views, so every field is null afterwards and must
   * be bound again before use.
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
