/*
 * Fills the picture article row holder with the views it shows. bind looks up each id in the given
 * source, casts the view to the field's type and stores it in the holder. unbind sets the same
 * eight fields back to null so the holder stops referencing the row's views. The two methods must
 * list the same fields, and bind runs before unbind.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class CollectListAdapter$ArticleHavePicViewHolder$$ViewBinder<T extends CollectListAdapter.ArticleHavePicViewHolder> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused as scratch for each lookup before the cast result is stored in the holder.
        View view;
        // findRequiredView throws when the id is missing from the source, putting the quoted field
        // description in its message, so a layout without the cover image view fails here.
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

    @Override
    public void unbind(T target) {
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
