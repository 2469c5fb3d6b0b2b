/*
 * Builds a temp path from Constant.TEMP_PATH plus the current millisecond time, or returns null
 * when storage is not mounted.
 */
package com.nordetix.photoeditor.utils;

import com.nordetix.photoeditor.Constant;

public class FileUtil {


    /**
     * 获取临时文件路径
     */
    public static String getTempFilePath() {
        String fileString = null;
        if (FileSystemUtil.isExternalStorageMounted()) {
            fileString = Constant.TEMP_PATH + System.currentTimeMillis();

        }
        return fileString;
    }

}
