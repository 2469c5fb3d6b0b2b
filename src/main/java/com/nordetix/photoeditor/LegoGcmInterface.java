/*
 * Supplies the notification icon and launch intents that the RCGcmInappOperation interface asks
 * for. Both PendingIntent methods build the same launcher intent opening StartActivity in a new
 * task. The jump, local-info and custom-JSON hooks all return null.
 */
package com.nordetix.photoeditor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ralvivan.photoeditor.R;
import com.nordetix.photoeditor.activitys.StartActivity;
import com.nordetix.rcfcmlibrary.data.NotificationInfo;
import com.nordetix.rcfcmlibrary.data.RCGcmInappOperation;

public class LegoGcmInterface implements RCGcmInappOperation {
    private static final Class LAUNCH_APP_CLASS = StartActivity.class;

    private int getNotificationIcon() {
        // Lollipop and later get the dedicated small notification drawable; older versions fall
        // back to the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification_small : R.mipmap.ic_launcher;
    }

    @Override
    public int getIconDrawableId() {
        return getNotificationIcon();
    }

    @Override
    public PendingIntent getIntentActive(Context context) {
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setClass(context.getApplicationContext(), LAUNCH_APP_CLASS);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent and request code 0 match those in getIntentSmallMaterial, so the system hands
        // back the same PendingIntent from both methods.
        PendingIntent pushIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, 0);
        return pushIntent;
    }

    @Override
    public PendingIntent getIntentSmallMaterial(Context context) {
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.setClass(context.getApplicationContext(), LAUNCH_APP_CLASS);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pushIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, 0);
        return pushIntent;
    }

    @Override
    public NotificationInfo getLocalActiveNotificationInfo(Context context) {
        // Returns null, so no local notification info is supplied to the caller.
        return null;
    }

    @Override
    public Intent getJumpIntentActivity(Context context) {
        return null;
    }

    @Override
    public String getCustomJson(String sku) {
        return null;
    }

    @Override
    public Intent getJumpIntentSmallMatrial(Context context) {
        return null;
    }
}
