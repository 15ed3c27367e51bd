/*
 * Binds the empty-list tip view of MessageNotificationAdapter's EmptyViewHolder: bind looks up
 * empty_tips_text in the source and stores it in tipsText, and unbind clears that reference again.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class MessageNotificationAdapter$EmptyViewHolder$$ViewBinder<T extends MessageNotificationAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_tips_text, "field 'tipsText'");
    target.tipsText = finder.castView(view, R.id.empty_tips_text, "field 'tipsText'");
  }

  @Override public void unbind(T target) {
    target.tipsText = null;
  }
}
