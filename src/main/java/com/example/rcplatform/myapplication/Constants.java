/*
 * Holds the external-storage folder where filters are saved, and creates it with any missing
 * parent folders when initCanstants runs.
 */
package com.example.rcplatform.myapplication;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class Constants {

    public static String FILTER_SAVE_PATH = Environment.getExternalStorageDirectory() + "/PhotoEditor/filters/";

    public static void initCanstants(Context context) {
        new File(FILTER_SAVE_PATH).mkdirs();
    }
}
