package com.dralelor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * Binds ArticleNoPicViewHolder the same way as the picture holder, using the same ids but without
 * item_article_coverPic. Each id is required in the row layout.
 */
public class CollectListAdapter$ArticleNoPicViewHolder$$ViewBinder<T extends CollectListAdapter.ArticleNoPicViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing view or a view of the wrong type fails here, with the quoted field name in the
        // message.
        view = (View) finder.findRequiredView(source, R.id.item_article_title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, R.id.item_article_title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, R.id.item_article_summary, "field 'mSummary'");
        target.mSummary = (TextView) finder.castView(view, R.id.item_article_summary, "field 'mSummary'");
        view = (View) finder.findRequiredView(source, R.id.item_article_nickName, "field 'mNikeName'");
        target.mNikeName = (TextView) finder.castView(view, R.id.item_article_nickName, "field 'mNikeName'");
        view = (View) finder.findRequiredView(source, R.id.item_article_create_time, "field 'mCreateTime'");
        target.mCreateTime = (TextView) finder.castView(view, R.id.item_article_create_time, "field 'mCreateTime'");
        view = (View) finder.findRequiredView(source, R.id.item_article_praise_num, "field 'mPraiseNum'");
        target.mPraiseNum = (TextView) finder.castView(view, R.id.item_article_praise_num, "field 'mPraiseNum'");
        view = (View) finder.findRequiredView(source, R.id.item_article_praise_image, "field 'mPraiseImage'");
        target.mPraiseImage = (ImageView) finder.castView(view, R.id.item_article_praise_image, "field 'mPraiseImage'");
        view = (View) finder.findRequiredView(source, R.id.item_article_reply_num, "field 'mReplyNum'");
        target.mReplyNum = (TextView) finder.castView(view, R.id.item_article_reply_num, "field 'mReplyNum'");
    }

    /**
     * Clears every field set in bind. The two lists must stay in step when a field is added or
     * removed.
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
