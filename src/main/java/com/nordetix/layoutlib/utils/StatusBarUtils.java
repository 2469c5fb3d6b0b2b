/*
 * Tints the status bar with a colour resource; does nothing below Lollipop, where the window call
 * does not exist, or for id 0.
 */
package com.nordetix.layoutlib.utils;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && colorId != 0) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }
}
