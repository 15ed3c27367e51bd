/*
 * Connects a MainActivity to its layout. bind finds the tab RadioGroup and its four RadioButtons
 * by id and stores them in the activity's fields, failing if any is missing or of another type.
 * unbind sets those five fields back to null.
 */
package com.dralelor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_tab_bar, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.rg_tab_bar, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.rb_home, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.rb_home, "field 'btnHome'");
    view = finder.findRequiredView(source, R.id.rb_attention, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, R.id.rb_attention, "field 'btnAttention'");
    view = finder.findRequiredView(source, R.id.rb_tool, "field 'btnTool'");
    target.btnTool = finder.castView(view, R.id.rb_tool, "field 'btnTool'");
    view = finder.findRequiredView(source, R.id.rb_mine, "field 'btnMine'");
    target.btnMine = finder.castView(view, R.id.rb_mine, "field 'btnMine'");
  }

  /**
   * Only the field references are cleared; the views and any listeners the activity set on them
   * are left untouched.
   */
  @Override public void unbind(T target) {
    target.radioGroup = null;
    target.btnHome = null;
    target.btnAttention = null;
    target.btnTool = null;
    target.btnMine = null;
  }
}
