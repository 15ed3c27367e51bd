/*
 * Implements ButterKnife's ViewBinder for the ad row holder: bind finds the required
 * all_advertise_image view in source and casts it into mBgImageView, and unbind sets that field
 * back to null.
 */
package com.dralelor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dralelor.R;

public class HomeAllArticleAdapter$AdItemViewHolder$$ViewBinder<T extends HomeAllArticleAdapter.AdItemViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.all_advertise_image, "field 'mBgImageView'");
		target.mBgImageView = finder.castView(view, R.id.all_advertise_image, "field 'mBgImageView'");
	}

	@Override
	public void unbind(T target) {
		target.mBgImageView = null;
	}
}
