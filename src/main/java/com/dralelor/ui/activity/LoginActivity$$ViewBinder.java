/*
 * Wires a LoginActivity to its layout. bind looks up the password, phone and country-code views by
 * id and stores them in the activity's fields. It then attaches click listeners that forward taps
 * on six other views to the activity's handler methods. unbind clears only the three view fields,
 * so the click listeners stay on their views.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView fails when the view does not match the field's type, so a layout change shows up
    // here at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.login_pwd_edit, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.login_pwd_edit, "field 'mPwdEditText'");
    view = finder.findRequiredView(source, R.id.login_phone_edit, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.login_phone_edit, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.country_code_text, "field 'mCodeTextView'");
    target.mCodeTextView = finder.castView(view, R.id.country_code_text, "field 'mCodeTextView'");
    view = finder.findRequiredView(source, R.id.to_reset_pwd, "method 'toResetPwd'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap runs
    // toResetPwd once; the same holds for every handler wired below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toResetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.to_sign_in, "method 'toSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.toSignIn();
      }
    });
    view = finder.findRequiredView(source, R.id.country_code_layout, "method 'countryCodeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.countryCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'closeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.closeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.login_in_btn, "method 'loginBtnOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.loginBtnOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.agreement_text, "method 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.agreement();
      }
    });
  }

  /**
   * Only the references held in the three fields are dropped; the views keep the click listeners
   * set in bind.
   */
  @Override public void unbind(T target) {
    target.mPwdEditText = null;
    target.mPhoneEditText = null;
    target.mCodeTextView = null;
  }
}
