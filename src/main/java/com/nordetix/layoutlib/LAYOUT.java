/*
 * Sets up the shared layout library. It stores the config in a lazily created shared LayoutManager
 * and overwrites the request URL and folder fields of ConstantLayoutLib, using the default for any
 * empty setting, and then creates both folders.
 */
package com.nordetix.layoutlib;

import android.content.Context;
import android.text.TextUtils;

import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.manager.LayoutManager;

import java.io.File;

public final class LAYOUT {
    /**
     * These defaults are copied when LAYOUT first loads, so a later empty setting restores them
     * rather than the last override.
     */
    private static final String DEFAULT_URL = ConstantLayoutLib.GET_WPDATA_URL;
    private static final String DEFAULT_ZIP_DIR = ConstantLayoutLib.ZIP_CACHE_DIR;
    private static final String DEFAULT_PHOTO_DIR = ConstantLayoutLib.PHOTO_SAVE_DIR;
    private static LayoutManager layoutManager;

    public static void init(Context context, LayoutConfig config) {
        getLayoutManager(context).setConfig(config);
        setResource(config.requestUrl, config.zipSaveDir, config.photoSaveDir);
    }

    public static void setResource(String requestUrl, String zipSaveDir, String photoSaveDir) {
        ConstantLayoutLib.GET_WPDATA_URL = TextUtils.isEmpty(requestUrl) ? DEFAULT_URL : requestUrl;
        ConstantLayoutLib.ZIP_CACHE_DIR = TextUtils.isEmpty(zipSaveDir) ? DEFAULT_ZIP_DIR : zipSaveDir;
        ConstantLayoutLib.PHOTO_SAVE_DIR = TextUtils.isEmpty(photoSaveDir) ? DEFAULT_PHOTO_DIR : photoSaveDir;
        new File(ConstantLayoutLib.ZIP_CACHE_DIR).mkdirs();
        new File(ConstantLayoutLib.PHOTO_SAVE_DIR).mkdirs();
    }

    public static LayoutManager getLayoutManager(Context context) {
        // Creates the manager on the first call; later calls return the same instance.
        if (layoutManager == null) {
            layoutManager = new LayoutManager();
        }
        return layoutManager;
    }
}
