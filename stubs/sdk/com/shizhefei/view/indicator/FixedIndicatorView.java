// Stand-in for the tab indicator library's FixedIndicatorView (com.shizhefei.view.indicator), which no
// registry serves: a row of tabs sharing its width equally. It is also the row inside
// ScrollIndicatorView, where each tab keeps its own width. A tap on a tab switches the ViewPager page;
// the selected tab gets the ColorBar drawn under it and the OnTransitionTextListener's selected look.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    boolean fillWidth = true;
    private ColorBar scrollBar;
    private OnTransitionTextListener onTransitionListener;
    private int selected;
    private int barPosition;
    private float barOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener onTransitionListener) {
        this.onTransitionListener = onTransitionListener;
        select(selected);
    }

    /** The tab row behind an indicator. */
    static FixedIndicatorView of(Indicator indicator) {
        if (indicator instanceof ScrollIndicatorView) {
            return ((ScrollIndicatorView) indicator).tabs;
        }
        return (FixedIndicatorView) indicator;
    }

    /** One tab per page, from the adapter's getViewForTab. */
    void setTabs(IndicatorViewPager.IndicatorPagerAdapter adapter, final ViewPager viewPager) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, fillWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
    }

    void select(int position) {
        selected = position;
        barPosition = position;
        barOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(getChildAt(i), i == position);
            }
        }
        invalidate();
        if (getParent() instanceof ScrollIndicatorView) {
            ((ScrollIndicatorView) getParent()).scrollToTab(position);
        }
    }

    /** The bar follows the pages while they are dragged. */
    void scrolled(int position, float positionOffset) {
        barPosition = position;
        barOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || barPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(barPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (barOffset > 0 && barPosition + 1 < getChildCount()) {
            View next = getChildAt(barPosition + 1);
            left += (next.getLeft() - left) * barOffset;
            right += (next.getRight() - right) * barOffset;
        }
        scrollBar.draw(canvas, (int) left, (int) right, getHeight());
    }
}
