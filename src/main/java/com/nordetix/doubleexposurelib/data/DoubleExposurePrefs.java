package com.nordetix.doubleexposurelib.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the double exposure screens: the click version records which Blend list (101 or
 * 102) the user came from.
 */
public class DoubleExposurePrefs {
    private static final String PREFS_NAME = "double_exposure";
    private static final String KEY_CLICK_VERSION = "click_version";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setClickVersion(Context context, int version) {
        getPrefs(context).edit().putInt(KEY_CLICK_VERSION, version).apply();
    }

    public static int getClickVersion(Context context) {
        return getPrefs(context).getInt(KEY_CLICK_VERSION, 0);
    }
}
