/*
 * Fills the fifteen view fields of PersonalPageAdapter's top row from its layout, and unbind
 * clears them. Each id in bind is resolved against source, which must contain every one of them.
 * The view found is cast to the field's declared type, so a layout view of another class fails at
 * bind time rather than later in onBindViewHolder.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class PersonalPageAdapter$TopViewHolder$$ViewBinder<T extends PersonalPageAdapter.TopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is a CircleImageView, so castView casts to that type here; the target type is
    // inferred from the assignment.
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
    // The tips labels are bound alongside the counts because onBindViewHolder rewrites their text
    // according to the follow status.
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
    // Both layouts are bound as LinearLayout, and the adapter attaches click listeners to them
    // that report the shown user's id.
    view = finder.findRequiredView(source, R.id.personal_follow_layout, "field 'mFollowLayout'");
    target.mFollowLayout = finder.castView(view, R.id.personal_follow_layout, "field 'mFollowLayout'");
    view = finder.findRequiredView(source, R.id.personal_fans_layout, "field 'mFansLayout'");
    target.mFansLayout = finder.castView(view, R.id.personal_fans_layout, "field 'mFansLayout'");
  }

  /**
   * Clears the same fifteen fields that bind sets, in the same order, so any field added to bind
   * must also be cleared here.
   */
  @Override public void unbind(T target) {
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
