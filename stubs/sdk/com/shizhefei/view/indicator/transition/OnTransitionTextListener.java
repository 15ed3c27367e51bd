// Stand-in for the tab indicator library's OnTransitionTextListener
// (com.shizhefei.view.indicator.transition), which no registry serves: gives the selected tab's text its
// colour and size (sp) and the other tabs theirs. The tab view itself is the TextView.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {

    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /** Called by the indicator views for each tab when the selection changes. */
    public void onTransition(View tab, boolean selected) {
        if (tab instanceof TextView) {
            TextView textView = (TextView) tab;
            textView.setTextColor(selected ? selectColor : unSelectColor);
            textView.setTextSize(selected ? selectSize : unSelectSize);
        }
    }
}
