/*
 * Wires the text-only article row holder to its layout. bind resolves each of seven ids in the
 * source, casts the view and assigns it to the holder field, and unbind nulls those seven fields.
 * It matches the picture row binder minus the cover image, so both layouts must share these ids.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class CollectListAdapter$ArticleNoPicViewHolder$$ViewBinder<T extends CollectListAdapter.ArticleNoPicViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_article_title, "field 'mTitle'");
        // castView converts to the declared field type; a view of another type under this id makes
        // the bind fail with the field description in the message.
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

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind, so a field added to one method needs adding
        // to the other.
        target.mTitle = null;
        target.mSummary = null;
        target.mNikeName = null;
        target.mCreateTime = null;
        target.mPraiseNum = null;
        target.mPraiseImage = null;
        target.mReplyNum = null;
    }
}
