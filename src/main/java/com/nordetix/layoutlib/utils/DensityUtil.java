/*
 * Converts dp to pixels and reads display size, density, status bar height and action bar height
 * from the context's resources and theme.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to nearest, e.g. 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5 pixels.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeigth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getWindowWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getWindowHeigth(context);
    }

    public static int getScreenDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name; 0 when the platform does
        // not define it.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // Resolves actionBarSize from the context's theme and converts it to pixels; 0 when the
        // theme has no such attribute.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
