/*
 * Connects each of the 22 view fields of PersonalPageActivity3 to its view in the activity's
 * inflated layout, and detaches them again. ButterKnife.bind(this) in the activity resolves to
 * this binder and calls bind once the content view is set. unbind sets the same fields back to
 * null, so the activity stops holding views it no longer shows.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class PersonalPageActivity3$$ViewBinder<T extends PersonalPageActivity3> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView looks the id up in source and fails with the
   * quoted field description if the layout lacks it. castView then narrows the View to the field's
   * declared type. A single missing or mistyped id stops binding for every field after it, so the
   * layout and the field list must change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; only the typed value assigned to the target
    // field is kept.
    View view;
    // The quoted description only labels error messages. It must name the Java field, which is not
    // always the resource id.
    view = finder.findRequiredView(source, R.id.head_layout, "field 'head_layout'");
    target.head_layout = finder.castView(view, R.id.head_layout, "field 'head_layout'");
    view = finder.findRequiredView(source, R.id.toolbar_tab, "field 'toolbar_tab'");
    target.toolbar_tab = finder.castView(view, R.id.toolbar_tab, "field 'toolbar_tab'");
    view = finder.findRequiredView(source, R.id.main_vp_container, "field 'main_vp_container'");
    target.main_vp_container = finder.castView(view, R.id.main_vp_container, "field 'main_vp_container'");
    // Here the id collapsing_toolbar_layout feeds the field mCollapsingToolbarLayout, so the
    // description names the field rather than the id.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    target.root_layout = finder.castView(view, R.id.root_layout, "field 'root_layout'");
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'app_bar_layout'");
    target.app_bar_layout = finder.castView(view, R.id.app_bar_layout, "field 'app_bar_layout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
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
    view = finder.findRequiredView(source, R.id.personal_follow_layout, "field 'mFollowLayout'");
    target.mFollowLayout = finder.castView(view, R.id.personal_follow_layout, "field 'mFollowLayout'");
    view = finder.findRequiredView(source, R.id.personal_fans_layout, "field 'mFansLayout'");
    target.mFansLayout = finder.castView(view, R.id.personal_fans_layout, "field 'mFansLayout'");
  }

  /**
   * Nulls exactly the fields that bind assigned. A field added to bind without a matching line
   * here keeps its view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.head_layout = null;
    target.toolbar_tab = null;
    target.main_vp_container = null;
    target.mCollapsingToolbarLayout = null;
    target.root_layout = null;
    target.app_bar_layout = null;
    target.mToolbar = null;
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
