// Stand-in for the maker's MediaStore helper: the device's images, newest first.
package com.nordetix.moreapp.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nordetix.apps.bean.MediaData;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives an empty list when the query returns no cursor, else one entry per row.
 */
public class ContentResolverUtils {

	public static List<MediaData> getImageFiles(Context context) {
		List<MediaData> images = new ArrayList<MediaData>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(new MediaData(cursor.getInt(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return images;
	}
}
