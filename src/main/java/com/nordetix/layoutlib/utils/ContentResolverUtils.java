/*
 * Lists every image in the external media store and groups the file paths by their parent folder.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nordetix.layoutlib.bean.MediaData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentResolverUtils {

    public static Map<File, List<MediaData>> getImageGroupByDir(Context context) {
        Map<File, List<MediaData>> groups = new HashMap<>();
        // Sorting newest first by date added keeps each folder's list in that order, since paths
        // are appended as they are read; the map itself has no defined folder order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            // A null cursor yields an empty map.
            return groups;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            File dir = new File(path).getParentFile();
            if (!groups.containsKey(dir)) {
                groups.put(dir, new ArrayList<MediaData>());
            }
            groups.get(dir).add(new MediaData(path));
        }
        cursor.close();
        return groups;
    }
}
