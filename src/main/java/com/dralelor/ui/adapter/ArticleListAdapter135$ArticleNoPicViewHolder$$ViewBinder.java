/*
 * Binds the eight view fields of ArticleListAdapter135.ArticleNoPicViewHolder to views in its row
 * by id, and nulls them on unbind. Each lookup goes through the Finder, which throws with the
 * quoted field description when the id is missing from the row. The found view is then cast to the
 * field's type. The holder's constructor calls ButterKnife.bind, which leads here, so the fields
 * are ready before onBindViewHolder uses them.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * The bound restricts this binder to the no-picture holder, whose fields must be reachable from
 * this package.
 */
public class ArticleListAdapter135$ArticleNoPicViewHolder$$ViewBinder<T extends ArticleListAdapter135.ArticleNoPicViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
    // The keyword view is the last one looked up; this holder has no cover image field.
    view = finder.findRequiredView(source, R.id.item_article_keyword, "field 'mArticleKeyword'");
    target.mArticleKeyword = finder.castView(view, R.id.item_article_keyword, "field 'mArticleKeyword'");
  }

  @Override
  public void unbind(T target) {
    target.mPersonalHeadImage = null;
    target.mPersonalName = null;
    target.mPersonalV = null;
    target.mPersonalVita = null;
    target.mPersonalTime = null;
    target.mArticleTitle = null;
    target.mArticleSummary = null;
    target.mArticleKeyword = null;
  }
}
