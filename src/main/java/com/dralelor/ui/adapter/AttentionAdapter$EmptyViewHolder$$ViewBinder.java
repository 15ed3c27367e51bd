/*
 * Binds the empty-state holder's two fields to the views found by id in the source, with the
 * finder reporting any view that is missing, and unbind clears both fields again.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class AttentionAdapter$EmptyViewHolder$$ViewBinder<T extends AttentionAdapter.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_tips, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.empty_tips, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.empty_btn_text, "field 'mEmptyBtnText'");
        target.mEmptyBtnText = finder.castView(view, R.id.empty_btn_text, "field 'mEmptyBtnText'");
    }

    /**
     * Clearing both fields drops the holder's view references until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mEmptyLayout = null;
        target.mEmptyBtnText = null;
    }
}
