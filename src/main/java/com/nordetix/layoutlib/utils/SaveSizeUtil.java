/*
 * Stores a size level under one preference key and copies it into ConstantLayoutLib.SPAWIDTH; the
 * setters only write the preference, so SPAWIDTH changes at the next initSaveSize call.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;

import com.nordetix.layoutlib.ConstantLayoutLib;

public class SaveSizeUtil {
    private static final String KEY = "savesize";

    public static void initSaveSize(Context context) {
        // A missing key reads as 0, so zero means no size was ever saved.
        if (SharePrefUtil.getInt(context, KEY) == 0) {
            setMediumSize(context);
        }
        ConstantLayoutLib.SPAWIDTH = SharePrefUtil.getInt(context, KEY);
    }

    public static void setLowSize(Context context) {
        SharePrefUtil.setInt(context, KEY, ConstantLayoutLib.LOWSIZE);
    }

    public static void setMediumSize(Context context) {
        SharePrefUtil.setInt(context, KEY, ConstantLayoutLib.MEDIUMSIZE);
    }

    public static void setHighSize(Context context) {
        SharePrefUtil.setInt(context, KEY, ConstantLayoutLib.HIGHSIZE);
    }
}
