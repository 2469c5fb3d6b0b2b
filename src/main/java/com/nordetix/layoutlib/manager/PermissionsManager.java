/*
 * Checks storage-write, storage-read and camera against the given activity and, in a single
 * request, asks only for those not yet granted.
 */
package com.nordetix.layoutlib.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks, when a screen starts, for the storage and camera permissions that the app uses.
 */
public class PermissionsManager {

	private static final String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

	private final Activity activity;

	public PermissionsManager(Activity activity) {
		this.activity = activity;
	}

	public void checkPermission() {
		List<String> missing = new ArrayList<String>();
		for (String permission : PERMISSIONS) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (!missing.isEmpty()) {
			// Uses request code 0, and the outcome arrives in the activity's
			// onRequestPermissionsResult; when all three are already granted nothing is requested.
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 0);
		}
	}
}
