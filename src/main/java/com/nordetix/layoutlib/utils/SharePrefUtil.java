/*
 * Thin wrappers over one private SharedPreferences file named by ConstantLayoutLib.SP_NAME,
 * fetched afresh on each call; reads fall back to 0 or false for absent keys.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordetix.layoutlib.ConstantLayoutLib;

public class SharePrefUtil {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(ConstantLayoutLib.SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but a later get in the same process already
        // sees the new value.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
