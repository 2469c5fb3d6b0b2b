/*
 * Reads the integer stored under ConstantLayoutLib.KEY_DATA_AD_ID in this app's manifest
 * meta-data; Bundle.getInt gives 0 when that key is absent.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nordetix.layoutlib.ConstantLayoutLib;

public class Utils {

    public static int getRCAdId(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getInt(ConstantLayoutLib.KEY_DATA_AD_ID);
    }
}
