/*
 * Copies eight views from an article row with a cover picture into the holder's fields, and later
 * clears them again. bind looks up each view by its resource id in the source and casts it to the
 * field's type. unbind sets the same fields back to null, so the holder no longer keeps those
 * views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * Binds an ArticleHavePicViewHolder, or any subtype of it given as T.
 */
public class SubjectArticleListAdapter$ArticleHavePicViewHolder$$ViewBinder<T extends SubjectArticleListAdapter.ArticleHavePicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout has no view
    // with this id, so every id listed here must exist in the with-picture row layout.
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
   * Nulls exactly the eight fields that bind set.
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
