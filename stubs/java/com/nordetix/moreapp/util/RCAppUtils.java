// Stand-in for the maker's app helpers: Play-store pages, launching apps, the language and the
// manifest's meta-data.
package com.nordetix.moreapp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Each launcher falls back without throwing: Play Store to web page, empty or unopenable download
 * link to the store, unknown package to nothing; non-Activity contexts get FLAG_ACTIVITY_NEW_TASK.
 */
public class RCAppUtils {

	public static void searchAppInGooglePlay(Context context, String packageName) {
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		if (!start(context, market)) {
			start(context, new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static void startApplicationByDownloadUrl(Context context, String downloadUrl, String packageName) {
		if (TextUtils.isEmpty(downloadUrl)
				|| !start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))) {
			searchAppInGooglePlay(context, packageName);
		}
	}

	public static void startApplication(Context context, String packageName, String activityName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			start(context, intent);
		}
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getMetaDataString(Context context, String name) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static boolean start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
