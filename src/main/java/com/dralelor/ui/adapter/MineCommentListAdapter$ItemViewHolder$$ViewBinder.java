/*
 * Connects the five fields of MineCommentListAdapter's ItemViewHolder to a row showing one of the
 * user's own comments: content, time, praise icon, praise count and title. bind finds each id with
 * findRequiredView and casts it to its field's type, so a layout missing any of these ids fails at
 * bind time, naming the field. unbind sets all five fields back to null.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class MineCommentListAdapter$ItemViewHolder$$ViewBinder<T extends MineCommentListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_mine_comment_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.item_mine_comment_content, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.item_mine_comment_time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.item_mine_comment_time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.item_mine_comment_praise_image, "field 'mPraiseImage'");
    target.mPraiseImage = finder.castView(view, R.id.item_mine_comment_praise_image, "field 'mPraiseImage'");
    view = finder.findRequiredView(source, R.id.item_mine_comment_praise_num, "field 'mPraiseText'");
    target.mPraiseText = finder.castView(view, R.id.item_mine_comment_praise_num, "field 'mPraiseText'");
    view = finder.findRequiredView(source, R.id.item_mine_comment_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.item_mine_comment_title, "field 'mTitleText'");
  }

  @Override public void unbind(T target) {
    target.mContentText = null;
    target.mTimeText = null;
    target.mPraiseImage = null;
    target.mPraiseText = null;
    target.mTitleText = null;
  }
}
