package com.nordetix.photopiplib;

import android.text.TextUtils;

import com.nordetix.layoutlib.ConstantLayoutLib;

import java.io.File;

/**
 * The library's entry: the folder the editor saves its pictures in.
 */
public class PIP {

    private static String saveDir;

    /**
     * An empty root means the layout library's photo folder. The folder is created.
     */
    public static void initSaveDir(String saveRoot) {
        saveDir = TextUtils.isEmpty(saveRoot) ? ConstantLayoutLib.PHOTO_SAVE_DIR : saveRoot;
        new File(saveDir).mkdirs();
    }

    public static String getSaveDir() {
        return saveDir;
    }
}
