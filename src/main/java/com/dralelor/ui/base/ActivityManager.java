/*
 * Holds one static stack of activities for the whole process. Callers push and remove activities
 * themselves. getTopActivity returns the most recently pushed one, and destroyAllActivities
 * finishes every activity still recorded.
 */
package com.dralelor.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    public static void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public static void removeActivity(Activity activity) {
        // Removal matches the activity wherever it sits in the stack, not only at the top.
        activityStack.remove(activity);
    }

    /**
     * 栈顶 Activity，栈空时为 null
     */
    public static Activity getTopActivity() {
        return activityStack.isEmpty() ? null : activityStack.peek();
    }

    public static void destroyAllActivities() {
        // The loop runs over a copy of the stack, and the stack is cleared first, so nothing that
        // changes the stack during the loop affects the iteration.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped so finish is not called on them
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
