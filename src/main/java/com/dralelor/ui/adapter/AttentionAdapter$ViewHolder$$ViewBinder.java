/*
 * Looks up the seven views of one attention row by id and assigns each one to its matching holder
 * field. The field name is passed along so that a missing or wrongly typed view can be reported.
 * Unbind nulls the same seven fields.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class AttentionAdapter$ViewHolder$$ViewBinder<T extends AttentionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes a pair of calls: findRequiredView locates the view by id, then castView
        // converts it to the field's declared type. The local view variable is reused for every
        // pair.
        view = finder.findRequiredView(source, R.id.item_attention_nick_text, "field 'mNickText'");
        target.mNickText = finder.castView(view, R.id.item_attention_nick_text, "field 'mNickText'");
        view = finder.findRequiredView(source, R.id.item_attention_v_image, "field 'mVImage'");
        target.mVImage = finder.castView(view, R.id.item_attention_v_image, "field 'mVImage'");
        view = finder.findRequiredView(source, R.id.item_attention_vita_text, "field 'mVitaText'");
        target.mVitaText = finder.castView(view, R.id.item_attention_vita_text, "field 'mVitaText'");
        view = finder.findRequiredView(source, R.id.item_attention_arrow_image, "field 'mArrowImage'");
        target.mArrowImage = finder.castView(view, R.id.item_attention_arrow_image, "field 'mArrowImage'");
        view = finder.findRequiredView(source, R.id.item_add_attention_image, "field 'mAddImage'");
        target.mAddImage = finder.castView(view, R.id.item_add_attention_image, "field 'mAddImage'");
        view = finder.findRequiredView(source, R.id.item_attention_head_image, "field 'mHeadImage'");
        target.mHeadImage = finder.castView(view, R.id.item_attention_head_image, "field 'mHeadImage'");
        view = finder.findRequiredView(source, R.id.item_add_attention_layout, "field 'mAddAttentionLayout'");
        target.mAddAttentionLayout = finder.castView(view, R.id.item_add_attention_layout, "field 'mAddAttentionLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, so the holder keeps no view references after
        // unbinding.
        target.mNickText = null;
        target.mVImage = null;
        target.mVitaText = null;
        target.mArrowImage = null;
        target.mAddImage = null;
        target.mHeadImage = null;
        target.mAddAttentionLayout = null;
    }
}
