/*
 * Static helpers for external storage. Every method except the existence check first calls
 * isExternalStorageMounted, and when storage is not mounted it returns false, an empty string or
 * null instead of touching the file system.
 */
package com.nordetix.photoeditor.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */
public class FileSystemUtil {

    /**
     * 1. 创建文件目录
     */
    public static boolean createExternalStorageDir(String dirStr) {
        // This stays false when storage is not mounted, so callers cannot tell that case apart
        // from a failed mkdirs.
        boolean success = false;
        if (isExternalStorageMounted()) {
            File dir = null;
            dir = new File(dirStr);
            if (dir.isDirectory()) {
                success = true;
            } else if (!dir.exists()) {
                success = dir.mkdirs();
            } else {
                // 同名文件已存在：删除后再创建目录
                dir.delete();
                // Only the last path level is created here, because the deleted file already sat
                // in an existing parent directory.
                success = dir.mkdir();
            }
        }
        return success;
    }

    /**
     * 2. 判断是否SD卡可被用 (SD卡是否可以)
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        if (state.equals(Environment.MEDIA_MOUNTED))

            return true;

        else

            return false;
    }

    /**
     * 3. sd卡的根目录
     */
    public static String getExternalStorageDir() {
        // An empty string, not null, signals unmounted storage.
        String sdDir = "";
        if (isExternalStorageMounted()) {
            sdDir = Environment.getExternalStorageDirectory().getPath();
        }

        return sdDir;
    }

    /**
     * 4. sd卡的根目录
     */
    public static File getExternalStorageDirFile() {
        File sdDir = null;
        if (isExternalStorageMounted()) {
            sdDir = Environment.getExternalStorageDirectory();
        }

        return sdDir;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExit(String filepath) {
        boolean flag;
        File file = new File(filepath);
        flag = file.exists();

        return flag;
    }

}
