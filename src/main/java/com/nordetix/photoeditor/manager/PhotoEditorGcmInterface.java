/*
 * Supplies the notification library with this app's launcher icon, the notification text, and
 * intents that open SplashActivity as a launcher entry in a new task. The remaining hooks return
 * null.
 */
package com.nordetix.photoeditor.manager;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nordetix.ad.R;
import com.nordetix.photoeditor.MyApplication;
import com.nordetix.photoeditor.activitys.SplashActivity;
import com.nordetix.rcfcmlibrary.data.NotificationInfo;
import com.nordetix.rcfcmlibrary.data.RCGcmInappOperation;

/**
 * FCM/GCM库所需的通知接口实现
 * 
 */
public class PhotoEditorGcmInterface implements RCGcmInappOperation{
	
	@Override
	public int getIconDrawableId() {
		return R.drawable.ic_launcher;
	}

	@Override
	public NotificationInfo getLocalActiveNotificationInfo(Context context) {
		// Decoded from the same launcher drawable that getIconDrawableId() returns, and used as
		// the notification bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		Intent notificationIntent = new Intent();
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.setClass(context, SplashActivity.class);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 and no flags, so the system hands back the existing PendingIntent for an
		// equivalent intent instead of creating a distinct one.
		PendingIntent pushIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		
		// The title and description come from a different R class than the icon.
		NotificationInfo info = new NotificationInfo(pushIntent, context.getResources().getString(com.ralvivan.photoeditor.R.string.app_name_new),context.getResources().getString(com.ralvivan.photoeditor.R.string.inapp_nofity_desc),bitmap);
		return info;
	}

	@Override
	public String getCustomJson(String jsonStr) {
		return null;
	}

	@Override
	public PendingIntent getIntentActive(Context context) {
		Intent notificationIntent = new Intent();
		notificationIntent.setAction(Intent.ACTION_MAIN);
		// Built from the application context rather than the passed one; otherwise the same intent
		// as in getLocalActiveNotificationInfo.
		notificationIntent.setClass(MyApplication.getApplication(), SplashActivity.class);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pushIntent = PendingIntent.getActivity(MyApplication.getApplication(), 0, notificationIntent, 0);
		return pushIntent;
	}

	@Override
	public Intent getJumpIntentActivity(Context context) {
		return null;
	}

	@Override
	public PendingIntent getIntentSmallMaterial(Context context) {
		return null;
	}

	@Override
	public Intent getJumpIntentSmallMatrial(Context context) {
		return null;
	}

}
