package com.nordetix.doubleexposurelib.data;

import android.content.Context;

import com.nordetix.layoutlib.utils.SharePrefUtil;

/**
 * Preferences of the double exposure screens: the click version records which Blend list (101 or
 * 102) the user came from.
 */
public class DoubleExposurePrefs {
    private static final String KEY_CLICK_VERSION = "click_version";

    public static void setClickVersion(Context context, int version) {
        SharePrefUtil.setInt(context, KEY_CLICK_VERSION, version);
    }

    public static int getClickVersion(Context context) {
        return SharePrefUtil.getInt(context, KEY_CLICK_VERSION);
    }
}
