// Stand-in for the maker's push library hook (push messaging is not rebuilt): what an app hands it.
package com.nordetix.rcfcmlibrary.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public interface RCGcmInappOperation {

	int getIconDrawableId();

	PendingIntent getIntentActive(Context context);

	PendingIntent getIntentSmallMaterial(Context context);

	NotificationInfo getLocalActiveNotificationInfo(Context context);

	Intent getJumpIntentActivity(Context context);

	String getCustomJson(String sku);

	Intent getJumpIntentSmallMatrial(Context context);
}
