/*
 * Fills a picture-row holder with its eight views: bind looks up each view in the source by
 * resource id, casts it to the holder field's type and stores it there, and unbind sets the same
 * eight fields back to null. bind has to run before any of those fields are read. Each lookup is
 * required, so a layout lacking one of the ids makes bind fail, and the quoted field name in the
 * message shows which view was missing.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class ArticleListAdapter$ArticleHavePicViewHolder$$ViewBinder<T extends ArticleListAdapter.ArticleHavePicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup, and each lookup is followed by its cast. The only
   * difference from the no-picture binder is the extra cover image, which is handled first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_article_coverPic, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.item_article_coverPic, "field 'mImageView'");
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
   * Nulls exactly the fields bind assigned, so the holder stops referencing the old views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTitle = null;
    target.mSummary = null;
    target.mNikeName = null;
    target.mCreateTime = null;
    target.mPraiseNum = null;
    target.mPraiseImage = null;
    target.mReplyNum = null;
  }
}
