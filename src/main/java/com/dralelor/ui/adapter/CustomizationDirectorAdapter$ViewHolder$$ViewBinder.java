/*
 * Finds the directory row's name text and add/remove icon by id and stores them in the holder
 * fields, failing with the field's name if either is missing. Unbind sets both fields back to
 * null.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class CustomizationDirectorAdapter$ViewHolder$$ViewBinder<T extends CustomizationDirectorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.director_name, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.director_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.director_add_image, "field 'mAddImageView'");
    target.mAddImageView = finder.castView(view, R.id.director_add_image, "field 'mAddImageView'");
  }

  @Override public void unbind(T target) {
    target.mNameText = null;
    target.mAddImageView = null;
  }
}
