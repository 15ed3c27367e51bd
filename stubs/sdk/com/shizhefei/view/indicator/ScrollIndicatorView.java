// Stand-in for the tab indicator library's ScrollIndicatorView (com.shizhefei.view.indicator), which no
// registry serves: a horizontally scrolling row of tabs, each as wide as its view, that scrolls the
// selected tab into the middle.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * The tabs sit in an inner FixedIndicatorView, where each tab keeps its own width. scrollToTab is
 * posted so that it reads tab positions after layout, and it does nothing for a position past the
 * last tab.
 */
public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {

    final FixedIndicatorView tabs;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new FixedIndicatorView(context);
        tabs.fillWidth = false;
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        tabs.setScrollBar(scrollBar);
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
        tabs.setOnTransitionListener(onTransitionListener);
    }

    void scrollToTab(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (position < tabs.getChildCount()) {
                    View tab = tabs.getChildAt(position);
                    smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
                }
            }
        });
    }
}
