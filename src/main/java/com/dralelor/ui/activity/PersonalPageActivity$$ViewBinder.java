/*
 * Binds the views of a PersonalPageActivity layout to that activity's fields and connects two
 * title-bar clicks to its back and editUserInfo methods. ButterKnife.bind(activity) finds this
 * class by name and calls bind, which looks up each view by id in the source, casts it to the
 * field's type and stores it. Later, unbind clears the same eighteen fields. The follow and fans
 * layouts get only field assignments here, not listeners.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class PersonalPageActivity$$ViewBinder<T extends PersonalPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source, the activity being bound, and writes the view straight into
   * target's package-visible fields. The description string in each call names the field and
   * method that need the view, and ButterKnife puts it in the error it raises when the view is
   * absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both the backImage field and the click target for back(), so it is looked up
    // once for both uses.
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    // The listener must be attached before view is reassigned on the next lookup, or it would land
    // on the title text instead. The debouncing base class drops a click that arrives while a
    // previous one is still being handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
    // The right title text is both a field and the trigger for editUserInfo, so it follows the
    // same find, cast and attach-listener order as the back image.
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextView' and method 'editUserInfo'");
    target.titleRightTextView = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.editUserInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.personal_head_image, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.personal_head_image, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.personal_nick, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.personal_nick, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.personal_v, "field 'mImageV'");
    target.mImageV = finder.castView(view, R.id.personal_v, "field 'mImageV'");
    view = finder.findRequiredView(source, R.id.personal_attention, "field 'mAttentionText'");
    target.mAttentionText = finder.castView(view, R.id.personal_attention, "field 'mAttentionText'");
    view = finder.findRequiredView(source, R.id.personal_vita, "field 'mVita'");
    target.mVita = finder.castView(view, R.id.personal_vita, "field 'mVita'");
    view = finder.findRequiredView(source, R.id.personal_article_num, "field 'mArticleNum'");
    target.mArticleNum = finder.castView(view, R.id.personal_article_num, "field 'mArticleNum'");
    view = finder.findRequiredView(source, R.id.tips_article_text, "field 'mTipsArticle'");
    target.mTipsArticle = finder.castView(view, R.id.tips_article_text, "field 'mTipsArticle'");
    view = finder.findRequiredView(source, R.id.personal_follow_num, "field 'mFollowNum'");
    target.mFollowNum = finder.castView(view, R.id.personal_follow_num, "field 'mFollowNum'");
    view = finder.findRequiredView(source, R.id.tips_follow_text, "field 'mTipsFollow'");
    target.mTipsFollow = finder.castView(view, R.id.tips_follow_text, "field 'mTipsFollow'");
    view = finder.findRequiredView(source, R.id.personal_fans_num, "field 'mFansNum'");
    target.mFansNum = finder.castView(view, R.id.personal_fans_num, "field 'mFansNum'");
    view = finder.findRequiredView(source, R.id.tips_fans_text, "field 'mTipsFans'");
    target.mTipsFans = finder.castView(view, R.id.tips_fans_text, "field 'mTipsFans'");
    view = finder.findRequiredView(source, R.id.personal_praise_num, "field 'mPraiseNum'");
    target.mPraiseNum = finder.castView(view, R.id.personal_praise_num, "field 'mPraiseNum'");
    view = finder.findRequiredView(source, R.id.personal_collect_num, "field 'mCollectNum'");
    target.mCollectNum = finder.castView(view, R.id.personal_collect_num, "field 'mCollectNum'");
    // No click listener is attached to either layout here; the activity sets those itself once
    // user data has arrived.
    view = finder.findRequiredView(source, R.id.personal_follow_layout, "field 'mFollowLayout'");
    target.mFollowLayout = finder.castView(view, R.id.personal_follow_layout, "field 'mFollowLayout'");
    view = finder.findRequiredView(source, R.id.personal_fans_layout, "field 'mFansLayout'");
    target.mFansLayout = finder.castView(view, R.id.personal_fans_layout, "field 'mFansLayout'");
  }

  /**
   * Clears every field that bind assigned. The click listeners stay attached to the views; only
   * the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.titleCenterTextView = null;
    target.titleRightTextView = null;
    target.mHeadImage = null;
    target.mNickName = null;
    target.mImageV = null;
    target.mAttentionText = null;
    target.mVita = null;
    target.mArticleNum = null;
    target.mTipsArticle = null;
    target.mFollowNum = null;
    target.mTipsFollow = null;
    target.mFansNum = null;
    target.mTipsFans = null;
    target.mPraiseNum = null;
    target.mCollectNum = null;
    target.mFollowLayout = null;
    target.mFansLayout = null;
  }
}
