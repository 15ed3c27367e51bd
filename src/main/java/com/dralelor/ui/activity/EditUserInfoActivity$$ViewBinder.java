/*
 * Connects EditUserInfoActivity's fields to the views of its inflated layout and sends clicks on
 * three of them to its back, commitUserInfo and updateHeadImage methods. ButterKnife.bind runs
 * bind after the activity sets its content view, and unbind clears the same ten fields so the
 * activity no longer holds the views.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class EditUserInfoActivity$$ViewBinder<T extends EditUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist there. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.title_back_imageview, "field 'backImage' and method 'back'");
    target.backImage = finder.castView(view, R.id.title_back_imageview, "field 'backImage'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.title_center_textview, "field 'titleCenterTextView'");
    target.titleCenterTextView = finder.castView(view, R.id.title_center_textview, "field 'titleCenterTextView'");
    view = finder.findRequiredView(source, R.id.title_right_textview, "field 'titleRightTextView' and method 'commitUserInfo'");
    target.titleRightTextView = finder.castView(view, R.id.title_right_textview, "field 'titleRightTextView'");
    // The title's right-hand text acts as the submit button, and commitUserInfo reads the two edit
    // fields at click time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commitUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_head_image, "field 'mHeadImage' and method 'updateHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.edit_head_image, "field 'mHeadImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.updateHeadImage();
      }
    });
    // Both the ordinary and the v-prefixed layouts are bound whatever the user's state; the
    // activity decides which one is shown.
    view = finder.findRequiredView(source, R.id.ordinary_layout, "field 'ordinaryLayout'");
    target.ordinaryLayout = finder.castView(view, R.id.ordinary_layout, "field 'ordinaryLayout'");
    view = finder.findRequiredView(source, R.id.ordinary_nick, "field 'ordinaryNick'");
    target.ordinaryNick = finder.castView(view, R.id.ordinary_nick, "field 'ordinaryNick'");
    view = finder.findRequiredView(source, R.id.ordinary_vita, "field 'ordinaryVita'");
    target.ordinaryVita = finder.castView(view, R.id.ordinary_vita, "field 'ordinaryVita'");
    view = finder.findRequiredView(source, R.id.v_layout, "field 'vLayout'");
    target.vLayout = finder.castView(view, R.id.v_layout, "field 'vLayout'");
    view = finder.findRequiredView(source, R.id.v_nick, "field 'vNick'");
    target.vNick = finder.castView(view, R.id.v_nick, "field 'vNick'");
    view = finder.findRequiredView(source, R.id.v_vita, "field 'vVita'");
    target.vVita = finder.castView(view, R.id.v_vita, "field 'vVita'");
  }

  /**
   * Sets to null exactly the fields assigned in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.backImage = null;
    target.titleCenterTextView = null;
    target.titleRightTextView = null;
    target.mHeadImage = null;
    target.ordinaryLayout = null;
    target.ordinaryNick = null;
    target.ordinaryVita = null;
    target.vLayout = null;
    target.vNick = null;
    target.vVita = null;
  }
}
