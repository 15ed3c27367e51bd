/*
 * Binds the seven text and icon views of a row without a cover picture: bind finds each view in
 * the source by id, casts it to the field's declared type and stores it on the holder, and unbind
 * clears those seven fields. A missing id fails the required lookup, and the quoted field name
 * identifies which one.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class ArticleListAdapter$ArticleNoPicViewHolder$$ViewBinder<T extends ArticleListAdapter.ArticleNoPicViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids match the picture-row binder except that no cover image is looked up, so both holder
   * kinds read their shared views under the same ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Mirrors bind field for field, clearing every reference it set.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mSummary = null;
    target.mNikeName = null;
    target.mCreateTime = null;
    target.mPraiseNum = null;
    target.mPraiseImage = null;
    target.mReplyNum = null;
  }
}
