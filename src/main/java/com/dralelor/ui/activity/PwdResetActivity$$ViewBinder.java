/*
 * Connects PwdResetActivity's layout to its code: bind looks up each view by id from source,
 * stores five of them in the activity's fields, and attaches click handlers that forward to
 * codeBtnClick, resetPwd and closeBtnClick. unbind clears those same fields. bind has to run after
 * the layout is set, because every lookup is required.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class PwdResetActivity$$ViewBinder<T extends PwdResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails inside bind. The string
    // names the field or method for that failure's message, and castView converts the View to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.country_code_text, "field 'mCodeTextView'");
    target.mCodeTextView = finder.castView(view, R.id.country_code_text, "field 'mCodeTextView'");
    view = finder.findRequiredView(source, R.id.reset_pwd_phone_edit, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.reset_pwd_phone_edit, "field 'mPhoneEditText'");
    // The send-code button is both stored in a field and clickable, so the same view is reused for
    // its listener.
    view = finder.findRequiredView(source, R.id.reset_pwd_code_btn, "field 'mCodeBtn' and method 'codeBtnClick'");
    target.mCodeBtn = finder.castView(view, R.id.reset_pwd_code_btn, "field 'mCodeBtn'");
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.codeBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_reset_code_edit, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.pwd_reset_code_edit, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.reset_pwd_edit, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.reset_pwd_edit, "field 'mPwdEditText'");
    // The reset and close buttons get handlers only, with no field.
    view = finder.findRequiredView(source, R.id.reset_pwd_btn, "method 'resetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'closeBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeBtnClick();
      }
    });
  }

  /**
   * Only the five stored fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mCodeTextView = null;
    target.mPhoneEditText = null;
    target.mCodeBtn = null;
    target.mCodeEditText = null;
    target.mPwdEditText = null;
  }
}
