/*
 * Reads the app's version code and version name from the package manager, and the screen width in
 * pixels from an activity's default display. A package that cannot be found gives 0 or an empty
 * name instead of an exception.
 */
package com.dralelor.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.dralelor.Dralelor;

/**
 * 系统信息：版本号、屏幕宽度
 */
public class SysUtil {

    /**
     * Uses the application-wide context held in Dralelor, so a caller needs no context of its own.
     */
    public static int getVersionCode() {
        try {
            return Dralelor.appContext.getPackageManager()
                    .getPackageInfo(Dralelor.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 屏幕宽度 px
     */
    public static int getDisplayWidth(Activity activity) {
        // The metrics object starts empty and is filled by the display of the activity's window
        // manager.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
