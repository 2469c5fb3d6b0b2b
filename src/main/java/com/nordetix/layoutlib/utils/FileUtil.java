/*
 * Small helpers that check files by path and delete them.
 */
package com.nordetix.layoutlib.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    public static boolean isResourceDownload(String localUrl) {
        if (TextUtils.isEmpty(localUrl)) {
            return false;
        }
        File file = new File(localUrl);
        String[] children = file.list();
        // A directory counts as downloaded when it has at least one entry and any other path when
        // its length is above 0; a missing path has length 0 and gives false.
        return file.isDirectory() ? children != null && children.length > 0 : file.length() > 0;
    }

    public static boolean isFileEmpty(File file) {
        return file == null || !file.isFile() || file.length() == 0;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
