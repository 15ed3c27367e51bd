/*
 * Butter Knife binder for SubjectViewHolder. It looks up the required image, name and description
 * views by id, casts them into the holder's fields, and nulls them again in unbind.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RecommendListAdapter$SubjectViewHolder$$ViewBinder<T extends RecommendListAdapter.SubjectViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the subject layout must contain all three ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_subject_image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.item_subject_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.item_subject_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.item_subject_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.item_subject_desc, "field 'mDesc'");
    target.mDesc = finder.castView(view, R.id.item_subject_desc, "field 'mDesc'");
  }

  @Override
  public void unbind(T target) {
    target.mImageView = null;
    target.mName = null;
    target.mDesc = null;
  }
}
