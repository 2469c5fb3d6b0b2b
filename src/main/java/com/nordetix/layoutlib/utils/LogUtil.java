/*
 * Writes error and info messages under one fixed tag, only while the library's debug flag is set;
 * otherwise calls do nothing.
 */
package com.nordetix.layoutlib.utils;

import android.util.Log;

import com.nordetix.layoutlib.ConstantLayoutLib;

public class LogUtil {

    public static void e(String msg) {
        if (ConstantLayoutLib.LOG_IS_DEBUG) {
            Log.e(ConstantLayoutLib.LOG_DEFAULE_TAG, msg);
        }
    }

    public static void i(String msg) {
        if (ConstantLayoutLib.LOG_IS_DEBUG) {
            Log.i(ConstantLayoutLib.LOG_DEFAULE_TAG, msg);
        }
    }
}
