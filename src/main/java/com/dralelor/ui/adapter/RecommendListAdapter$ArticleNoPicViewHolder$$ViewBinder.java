/*
 * Butter Knife binder for ArticleNoPicViewHolder. It follows the same pattern as the picture
 * binder, but binds only seven fields because this row has no cover image. bind finds each
 * required view by id and casts it into the holder field, and unbind nulls those fields. The ids
 * are shared with the picture layout, so both article rows use the same ids for title, summary,
 * name, time, praise and reply views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RecommendListAdapter$ArticleNoPicViewHolder$$ViewBinder<T extends RecommendListAdapter.ArticleNoPicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type stops binding with an error that names the field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_article_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.item_article_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.item_article_summary, "field 'mSummary'");
    target.mSummary = finder.castView(view, R.id.item_article_summary, "field 'mSummary'");
    view = finder.findRequiredView(source, R.id.item_article_nickName, "field 'mNikeName'");
    target.mNikeName = finder.castView(view, R.id.item_article_nickName, "field 'mNikeName'");
    view = finder.findRequiredView(source, R.id.item_article_create_time, "field 'mCreateTime'");
    target.mCreateTime = finder.castView(view, R.id.item_article_create_time, "field 'mCreateTime'");
    view = finder.findRequiredView(source, R.id.item_article_praise_num, "field 'mPraiseNum'");
    target.mPraiseNum = finder.castView(view, R.id.item_article_praise_num, "field 'mPraiseNum'");
    view = finder.findRequiredView(source, R.id.item_article_praise_image, "field 'mPraiseImage'");
    target.mPraiseImage = finder.castView(view, R.id.item_article_praise_image, "field 'mPraiseImage'");
    view = finder.findRequiredView(source, R.id.item_article_reply_num, "field 'mReplyNum'");
    target.mReplyNum = finder.castView(view, R.id.item_article_reply_num, "field 'mReplyNum'");
  }

  /**
   * Clears exactly the seven fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mSummary = null;
    target.mNikeName = null;
    target.mCreateTime = null;
    target.mPraiseNum = null;
    target.mPraiseImage = null;
    target.mReplyNum = null;
  }
}
