/*
 * Binds the five view fields of HomeAllSubjectAdapter.ViewHolder to views found by id in source,
 * and nulls them in unbind. Each lookup requires the view to exist and passes the field name for
 * the finder's error message. Every field except the transparent overlay is cast to its declared
 * type.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class HomeAllSubjectAdapter$ViewHolder$$ViewBinder<T extends HomeAllSubjectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_subject_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.all_subject_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.all_article_desc, "field 'mDescText'");
    target.mDescText = finder.castView(view, R.id.all_article_desc, "field 'mDescText'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn'");
    target.mCloseBtn = finder.castView(view, R.id.close_btn, "field 'mCloseBtn'");
    // Assigned without a cast since mTransparentView is declared as a plain View.
    view = finder.findRequiredView(source, R.id.transparent_view, "field 'mTransparentView'");
    target.mTransparentView = view;
    view = finder.findRequiredView(source, R.id.all_subject_bg_image, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.all_subject_bg_image, "field 'mBgImageView'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mDescText = null;
    target.mCloseBtn = null;
    target.mTransparentView = null;
    target.mBgImageView = null;
  }
}
