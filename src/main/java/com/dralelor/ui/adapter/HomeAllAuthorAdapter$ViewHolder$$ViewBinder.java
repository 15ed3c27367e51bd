/*
 * Wires the six view fields of HomeAllAuthorAdapter.ViewHolder to their layout views and clears
 * them again. bind looks up each view by id in source through the finder, which requires the view
 * to exist, then casts it to the field's declared type. The quoted field name is passed along for
 * the finder's error messages. unbind nulls the same six fields so the holder stops referencing
 * the views.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class HomeAllAuthorAdapter$ViewHolder$$ViewBinder<T extends HomeAllAuthorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the view passed as source, or findRequiredView fails instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.all_author_close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.all_author_close, "field 'mClose'");
    view = finder.findRequiredView(source, R.id.all_author_head_image, "field 'mHeadImage'");
    target.mHeadImage = finder.castView(view, R.id.all_author_head_image, "field 'mHeadImage'");
    view = finder.findRequiredView(source, R.id.all_author_v, "field 'mPersonalV'");
    target.mPersonalV = finder.castView(view, R.id.all_author_v, "field 'mPersonalV'");
    view = finder.findRequiredView(source, R.id.all_author_nick, "field 'mNick'");
    target.mNick = finder.castView(view, R.id.all_author_nick, "field 'mNick'");
    view = finder.findRequiredView(source, R.id.all_author_vita, "field 'mVita'");
    target.mVita = finder.castView(view, R.id.all_author_vita, "field 'mVita'");
    view = finder.findRequiredView(source, R.id.all_author_attention_btn, "field 'mAttentionBtn'");
    target.mAttentionBtn = finder.castView(view, R.id.all_author_attention_btn, "field 'mAttentionBtn'");
  }

  @Override public void unbind(T target) {
    target.mClose = null;
    target.mHeadImage = null;
    target.mPersonalV = null;
    target.mNick = null;
    target.mVita = null;
    target.mAttentionBtn = null;
  }
}
