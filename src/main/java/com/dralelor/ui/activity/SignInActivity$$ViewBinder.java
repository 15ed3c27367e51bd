/*
 * Wires SignInActivity's views and click handlers when ButterKnife.bind is called, and clears the
 * stored views in unbind. bind looks up each id in the source, casts the view into the matching
 * target field, and attaches a debounced listener to each clickable id that calls the target's
 * handler. The label strings appear in the error raised when a required view is missing or has the
 * wrong type.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.country_code_text, "field 'mCodeTextView'");
    target.mCodeTextView = finder.castView(view, R.id.country_code_text, "field 'mCodeTextView'");
    view = finder.findRequiredView(source, R.id.sign_in_phone_edit, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.sign_in_phone_edit, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.sign_in_code_edit, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.sign_in_code_edit, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.sign_in_code_btn, "field 'mCodeBtn' and method 'codeBtnClick'");
    target.mCodeBtn = finder.castView(view, R.id.sign_in_code_btn, "field 'mCodeBtn'");
    // The listener is set on the view just found for this id, so it must be attached before view
    // is reassigned to the next lookup. DebouncingOnClickListener ignores a second click that
    // arrives in quick succession, so a double tap calls codeBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.codeBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sign_in_pwd_edit, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.sign_in_pwd_edit, "field 'mPwdEditText'");
    view = finder.findRequiredView(source, R.id.sign_in_nick_edit, "field 'mNickEditText'");
    target.mNickEditText = finder.castView(view, R.id.sign_in_nick_edit, "field 'mNickEditText'");
    view = finder.findRequiredView(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'signIn'");
    target.mSignInBtn = finder.castView(view, R.id.sign_in_btn, "field 'mSignInBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signIn();
      }
    });
    // The country code row, close button and agreement text get only click listeners and no stored
    // fields, so unbind has nothing to clear for these three.
    view = finder.findRequiredView(source, R.id.country_code_layout, "method 'countryCodeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.countryCodeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.close_btn, "method 'closeBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeBtnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.agreement_text, "method 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.agreement();
      }
    });
  }

  /**
   * Nulls the seven stored view fields; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mCodeTextView = null;
    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mCodeBtn = null;
    target.mPwdEditText = null;
    target.mNickEditText = null;
    target.mSignInBtn = null;
  }
}
