// Stand-in for the maker's push library notification record (push messaging is not rebuilt).
package com.nordetix.rcfcmlibrary.data;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class NotificationInfo {

	public NotificationInfo(PendingIntent intent, String title, String desc, Bitmap icon) {
	}
}
