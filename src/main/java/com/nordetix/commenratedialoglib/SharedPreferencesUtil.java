/*
 * Provides static helpers that read and write long and boolean values in a named, private
 * SharedPreferences file; callers pass the file name on every call.
 */
package com.nordetix.commenratedialoglib;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setLong(Context context, String name, String key, long value) {
        // apply updates memory at once and writes to disk in the background, so an immediate
        // getLong already sees the new value.
        getPrefs(context, name).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return getPrefs(context, name).getLong(key, defValue);
    }

    public static void setBoolean(Context context, String name, String key, boolean value) {
        getPrefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return getPrefs(context, name).getBoolean(key, defValue);
    }
}
