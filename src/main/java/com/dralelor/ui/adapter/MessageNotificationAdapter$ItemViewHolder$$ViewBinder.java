/*
 * Connects the three fields of MessageNotificationAdapter's ItemViewHolder to a notification row.
 * bind finds the nickname, time and avatar ids with findRequiredView, so a layout missing any of
 * them fails at bind time, naming the field. Each view is cast to its field's type. unbind nulls
 * those same three fields.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class MessageNotificationAdapter$ItemViewHolder$$ViewBinder<T extends MessageNotificationAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_msg_notification_nick, "field 'mNickText'");
    target.mNickText = finder.castView(view, R.id.item_msg_notification_nick, "field 'mNickText'");
    view = finder.findRequiredView(source, R.id.item_msg_notification_time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.item_msg_notification_time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.item_msg_notification_head, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.item_msg_notification_head, "field 'mHeadImage'");
  }

  @Override public void unbind(T target) {
    target.mNickText = null;
    target.mTimeText = null;
    target.mHeadImage = null;
  }
}
