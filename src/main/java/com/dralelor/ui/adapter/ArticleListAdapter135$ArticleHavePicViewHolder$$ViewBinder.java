/*
 * Binds the nine view fields of ArticleListAdapter135.ArticleHavePicViewHolder to the views in its
 * row, and clears them again on unbind. For each id, bind looks up the view through the Finder,
 * which throws with the quoted field description if the row has no such view. It then casts the
 * view to the field's declared type. The ButterKnife.bind(this, itemView) call in the holder's
 * constructor leads here, so every field is set before the adapter first binds data to the holder.
 * unbind nulls the same fields so the holder no longer points at the row's views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * The type bound lets bind assign the holder's fields directly, so those fields must stay
 * non-private.
 */
public class ArticleListAdapter135$ArticleHavePicViewHolder$$ViewBinder<T extends ArticleListAdapter135.ArticleHavePicViewHolder> implements ButterKnife.ViewBinder<T> {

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
    view = finder.findRequiredView(source, R.id.item_article_keyword, "field 'mArticleKeyword'");
    target.mArticleKeyword = finder.castView(view, R.id.item_article_keyword, "field 'mArticleKeyword'");
    // This cover image is the only view that the no-picture binder does not look up. The have-pic
    // row layout must therefore contain item_article_coverPic, or bind throws.
    view = finder.findRequiredView(source, R.id.item_article_coverPic, "field 'mArticleCoverPic'");
    target.mArticleCoverPic = finder.castView(view, R.id.item_article_coverPic, "field 'mArticleCoverPic'");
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
    target.mArticleCoverPic = null;
  }
}
