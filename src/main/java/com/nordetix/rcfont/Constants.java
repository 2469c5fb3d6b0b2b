/*
 * Font-library paths built on ConstantLayoutLib.BASE_PATH, plus helpers that create a folder and
 * put a .nomedia file in it.
 */
package com.nordetix.rcfont;

import com.nordetix.layoutlib.ConstantLayoutLib;

import java.io.File;
import java.io.IOException;

public class Constants {

    public static final String TEXT_UNZIP_DIR = ConstantLayoutLib.BASE_PATH + ".fontunzip";

    public static final String MATERIAL_PATH = ConstantLayoutLib.BASE_PATH + ".material";

    public static final String UNZIP_TARGET_DIR = ConstantLayoutLib.BASE_PATH + ".fontzip";

    public static void createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void createNoMediaFile(File dir) {
        File noMedia = new File(dir, ".nomedia");
        try {
            if (!noMedia.exists()) {
                // createNewFile throws IOException if dir does not exist, so createDir must run
                // first; a .nomedia file keeps the folder out of media scans.
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
