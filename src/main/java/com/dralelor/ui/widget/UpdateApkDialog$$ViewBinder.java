/*
 * Binds UpdateApkDialog's annotated fields and click handlers to views found in the inflated
 * layout through ButterKnife's Finder. bind looks up each required view by id, casts it into the
 * target field and attaches debouncing listeners for the ignore and update buttons. unbind nulls
 * the fields again.
 */
package com.dralelor.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dralelor.R;

public class UpdateApkDialog$$ViewBinder<T extends UpdateApkDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the description string, if the id is absent from source,
        // so the layout and the bound fields must stay in step.
        view = finder.findRequiredView(source, R.id.download_progress, "field 'downLoadProgress'");
        target.downLoadProgress = finder.castView(view, R.id.download_progress, "field 'downLoadProgress'");
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.rootView = view;
        view = finder.findRequiredView(source, R.id.ignore, "field 'ignore' and method 'onCloseClick'");
        target.ignore = finder.castView(view, R.id.ignore, "field 'ignore'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = finder.findRequiredView(source, R.id.version, "field 'version'");
        target.version = finder.castView(view, R.id.version, "field 'version'");
        view = finder.findRequiredView(source, R.id.text, "field 'text'");
        target.text = finder.castView(view, R.id.text, "field 'text'");
        // The update button has no field, only a click binding.
        view = finder.findRequiredView(source, R.id.update, "method 'onUpdateClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onUpdateClick();
            }
        });
    }

    /**
     * The listeners set in bind stay attached to the views; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.downLoadProgress = null;
        target.rootView = null;
        target.ignore = null;
        target.version = null;
        target.text = null;
    }
}
