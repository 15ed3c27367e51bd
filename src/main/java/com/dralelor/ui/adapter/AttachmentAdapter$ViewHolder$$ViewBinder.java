/*
 * Binds AttachmentAdapter.ViewHolder's only field, the title text, to the attachment_title view,
 * throwing if the row lacks it, and nulls the field on unbind.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class AttachmentAdapter$ViewHolder$$ViewBinder<T extends AttachmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.attachment_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.attachment_title, "field 'mTitleText'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleText = null;
  }
}
