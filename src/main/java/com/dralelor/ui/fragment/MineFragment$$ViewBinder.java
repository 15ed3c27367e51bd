/*
 * Looks up each view of the personal-center fragment by its resource id in the inflated layout,
 * casts it and stores it in the matching field of the fragment, and unbind later sets all twelve
 * fields back to null. bind must run before the fragment uses any of these fields.
 */
package com.dralelor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * Typed on T so it also serves subclasses of MineFragment; it writes the fields directly, so they
 * must stay visible to this package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of calls fetches the view by id from source
    // and then casts it to the field's type, and the quoted text names the field in any failure
    // message.
    View view;
    // findRequiredView fails when the id is absent, so a layout that drops any of these ids breaks
    // binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.login_user_layout, "field 'mEnLoginLayout'");
    target.mEnLoginLayout = finder.castView(view, R.id.login_user_layout, "field 'mEnLoginLayout'");
    view = finder.findRequiredView(source, R.id.un_login_user_layout, "field 'mUnloginLayout'");
    target.mUnloginLayout = finder.castView(view, R.id.un_login_user_layout, "field 'mUnloginLayout'");
    view = finder.findRequiredView(source, R.id.login_out_btn, "field 'mLogOutBtn'");
    target.mLogOutBtn = finder.castView(view, R.id.login_out_btn, "field 'mLogOutBtn'");
    view = finder.findRequiredView(source, R.id.author_head_image, "field 'mCircleImageView'");
    target.mCircleImageView = finder.castView(view, R.id.author_head_image, "field 'mCircleImageView'");
    view = finder.findRequiredView(source, R.id.auth_nick, "field 'mNickTextView'");
    target.mNickTextView = finder.castView(view, R.id.auth_nick, "field 'mNickTextView'");
    view = finder.findRequiredView(source, R.id.auth_v, "field 'mAuthVImageView'");
    target.mAuthVImageView = finder.castView(view, R.id.auth_v, "field 'mAuthVImageView'");
    view = finder.findRequiredView(source, R.id.auth_vita, "field 'mVitaTextView'");
    target.mVitaTextView = finder.castView(view, R.id.auth_vita, "field 'mVitaTextView'");
    view = finder.findRequiredView(source, R.id.user_center_version, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.user_center_version, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, R.id.user_center_message_layout, "field 'mMessageLayout'");
    target.mMessageLayout = finder.castView(view, R.id.user_center_message_layout, "field 'mMessageLayout'");
    view = finder.findRequiredView(source, R.id.user_center_comment_layout, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.user_center_comment_layout, "field 'mCommentLayout'");
    view = finder.findRequiredView(source, R.id.user_center_collect_layout, "field 'mCollectLayout'");
    target.mCollectLayout = finder.castView(view, R.id.user_center_collect_layout, "field 'mCollectLayout'");
    view = finder.findRequiredView(source, R.id.user_center_feedback_layout, "field 'mFeedBackLayout'");
    target.mFeedBackLayout = finder.castView(view, R.id.user_center_feedback_layout, "field 'mFeedBackLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the released layout be collected; the fragment must not touch
    // these views again until it is bound once more.
    target.mEnLoginLayout = null;
    target.mUnloginLayout = null;
    target.mLogOutBtn = null;
    target.mCircleImageView = null;
    target.mNickTextView = null;
    target.mAuthVImageView = null;
    target.mVitaTextView = null;
    target.mVersionTextView = null;
    target.mMessageLayout = null;
    target.mCommentLayout = null;
    target.mCollectLayout = null;
    target.mFeedBackLayout = null;
  }
}
