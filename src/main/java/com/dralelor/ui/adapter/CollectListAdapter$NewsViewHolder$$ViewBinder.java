/*
 * Attaches the news row holder to its four views: bind finds the title, summary, share and collect
 * views by id in the source and casts each into its field, and unbind clears all four.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class CollectListAdapter$NewsViewHolder$$ViewBinder<T extends CollectListAdapter.NewsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id throws here with the field named, so the news layout must contain all four
        // ids.
        view = finder.findRequiredView(source, R.id.item_news_title, "field 'mNewsTitleTextView'");
        target.mNewsTitleTextView = finder.castView(view, R.id.item_news_title, "field 'mNewsTitleTextView'");
        view = finder.findRequiredView(source, R.id.item_news_summary, "field 'mNewsSummaryTextView'");
        target.mNewsSummaryTextView = finder.castView(view, R.id.item_news_summary, "field 'mNewsSummaryTextView'");
        view = finder.findRequiredView(source, R.id.item_news_share, "field 'mNewsShareImageView'");
        target.mNewsShareImageView = finder.castView(view, R.id.item_news_share, "field 'mNewsShareImageView'");
        view = finder.findRequiredView(source, R.id.item_news_collect, "field 'mNewsCollectImageView'");
        target.mNewsCollectImageView = finder.castView(view, R.id.item_news_collect, "field 'mNewsCollectImageView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields leaves the holder with no references to the row's views.
        target.mNewsTitleTextView = null;
        target.mNewsSummaryTextView = null;
        target.mNewsShareImageView = null;
        target.mNewsCollectImageView = null;
    }
}
