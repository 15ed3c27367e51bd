/*
 * Connects ArticleDetailActivity to its layout. bind looks up each required view in source, casts
 * it into the matching activity field, and attaches debounced click listeners that call the
 * activity's menu and send methods. unbind clears the same fields again.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

/**
 * T is bounded by ArticleDetailActivity, so the binder can assign the activity's package-visible
 * fields and call its click methods directly.
 */
public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and its description string names the field or
    // method in that error. The single local view is reused for every lookup, so each listener
    // must be attached before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    // One lookup of menu_praise serves both the field and the click listener, and the collect,
    // comment and share icons follow the same pattern.
    view = finder.findRequiredView(source, R.id.menu_praise, "field 'mPraiseImageView' and method 'menuPraise'");
    target.mPraiseImageView = finder.castView(view, R.id.menu_praise, "field 'mPraiseImageView'");
    // The debouncing listener ignores clicks that arrive too quickly after the previous one, so
    // rapid taps do not stack up calls to menuPraise.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.menuPraise();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_collect, "field 'mCollectImageView' and method 'menuCollect'");
    target.mCollectImageView = finder.castView(view, R.id.menu_collect, "field 'mCollectImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.menuCollect();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_comment, "field 'mCommentImageView' and method 'menuComment'");
    target.mCommentImageView = finder.castView(view, R.id.menu_comment, "field 'mCommentImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.menuComment();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_share, "field 'mShareImageView' and method 'menuShare'");
    target.mShareImageView = finder.castView(view, R.id.menu_share, "field 'mShareImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.menuShare();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.comment_content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.comment_content_edit, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, R.id.comment_content_edit, "field 'mCommentEdit'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.empty_tips_text, "field 'mEmptyTipsText'");
    target.mEmptyTipsText = finder.castView(view, R.id.empty_tips_text, "field 'mEmptyTipsText'");
    view = finder.findRequiredView(source, R.id.menu, "field 'mMenuLayout'");
    target.mMenuLayout = finder.castView(view, R.id.menu, "field 'mMenuLayout'");
    // menu_back and send_comment_btn are looked up only to get their listeners, so no field holds
    // them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.menu_back, "method 'menuBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.menuBack();
      }
    });
    view = finder.findRequiredView(source, R.id.send_comment_btn, "method 'sendComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sendComment();
      }
    });
  }

  /**
   * Nulls the eleven bound fields. The click listeners set in bind stay on the views and still
   * capture target.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mPraiseImageView = null;
    target.mCollectImageView = null;
    target.mCommentImageView = null;
    target.mShareImageView = null;
    target.mContentLayout = null;
    target.mCommentEdit = null;
    target.mEmptyLayout = null;
    target.mEmptyTipsText = null;
    target.mMenuLayout = null;
  }
}
