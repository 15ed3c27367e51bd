/*
 * Base for the app's activities. It records each instance in ActivityManager's stack on creation
 * and removes it in both finish and onDestroy, so the stack tracks live activities whichever way
 * one ends. finish also plays a slide-out transition. Swipe-back is opt-in through attachSlide,
 * which the subclasses here call right after setContentView in onCreate.
 */
package com.dralelor.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralelor.R;
import com.dralelor.ui.base.ActivityManager;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

/**
 * Activity基类：加入ActivityManager的栈，finish时移出并播放退出动画；attachSlide开启左滑返回
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.pushActivity(this);
    }

    /**
     * Left-edge swipe-to-dismiss for Slidr, the same config as ArticleDetailActivity. Needs a
     * translucent window theme.
     */
    public void attachSlide() {
        // edge(true) with edgeSize 0.18 limits where a drag may start to the left edge region;
        // distanceThreshold 0.25 and velocityThreshold 2400 set how far or how fast a drag must
        // travel to dismiss. The transparent scrim leaves the screen behind unshaded.
        SlidrConfig config = new SlidrConfig.Builder()
                .scrimColor(Color.TRANSPARENT)
                .position(SlidrPosition.LEFT)
                .scrimStartAlpha(1f)
                .velocityThreshold(2400f)
                .distanceThreshold(0.25f)
                .edge(true)
                .edgeSize(0.18f)
                .build();
        Slidr.attach(this, config);
    }

    @Override
    public void finish() {
        ActivityManager.removeActivity(this);
        super.finish();
        // Set right after super.finish, so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onDestroy() {
        // An activity destroyed without finish() must not stay in the stack.
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }
}
