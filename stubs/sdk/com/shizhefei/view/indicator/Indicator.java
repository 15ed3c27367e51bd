// Stand-in for the tab indicator library's Indicator (com.shizhefei.view.indicator), which no registry
// serves: the tab row the screens style and hand to IndicatorViewPager. FixedIndicatorView and
// ScrollIndicatorView are the two views that implement it.
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public interface Indicator {

    void setScrollBar(ColorBar scrollBar);

    void setOnTransitionListener(OnTransitionTextListener onTransitionListener);
}
