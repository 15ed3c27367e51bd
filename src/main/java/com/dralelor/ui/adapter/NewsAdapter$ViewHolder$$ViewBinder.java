/*
 * Connects the six views of a NewsAdapter row to the holder's fields and clears them again. bind
 * looks up each id in source, which fails if the id is absent, then casts the view to the field's
 * type. unbind sets every field back to null.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends NewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when item_news_date is missing from the
    // row, or when castView finds a view of the wrong type.
    view = finder.findRequiredView(source, R.id.item_news_date, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.item_news_date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.item_news_time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.item_news_time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.item_news_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.item_news_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.item_news_summary, "field 'mSummaryText'");
    target.mSummaryText = finder.castView(view, R.id.item_news_summary, "field 'mSummaryText'");
    view = finder.findRequiredView(source, R.id.item_news_share, "field 'mShareImage'");
    target.mShareImage = finder.castView(view, R.id.item_news_share, "field 'mShareImage'");
    view = finder.findRequiredView(source, R.id.item_news_collect, "field 'mCollectImage'");
    target.mCollectImage = finder.castView(view, R.id.item_news_collect, "field 'mCollectImage'");
  }

  /**
   * After this runs, any use of these fields on target sees null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mDateText = null;
    target.mTimeText = null;
    target.mTitleText = null;
    target.mSummaryText = null;
    target.mShareImage = null;
    target.mCollectImage = null;
  }
}
