// Stand-in for TedPermission 1.x's TedPermission (the library is not served). Permissions already
// held are reported granted at once; else TedPermissionActivity asks for them.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks the permissions in order; the first one not held sends all of them and the listener to
 * TedPermissionActivity, while an empty or fully held list reports granted at once.
 */
public class TedPermission {

	private final Context mContext;
	private PermissionListener mListener;
	private String mDeniedMessage;
	private String[] mPermissions = new String[0];

	public TedPermission(Context context) {
		mContext = context;
	}

	public TedPermission setPermissionListener(PermissionListener listener) {
		mListener = listener;
		return this;
	}

	public TedPermission setDeniedMessage(String deniedMessage) {
		mDeniedMessage = deniedMessage;
		return this;
	}

	public TedPermission setPermissions(String... permissions) {
		mPermissions = permissions;
		return this;
	}

	public void check() {
		for (String permission : mPermissions) {
			if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
				TedPermissionActivity.sListener = mListener;
				mContext.startActivity(new Intent(mContext, TedPermissionActivity.class)
						.putExtra("permissions", mPermissions).putExtra("denied_message", mDeniedMessage)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return;
			}
		}
		mListener.onPermissionGranted();
	}
}
