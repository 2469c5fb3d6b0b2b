// Stand-in for TedPermission 1.x's invisible screen (the library is not served): asks for the
// permissions with ActivityCompat and reports the outcome, showing the denied message first.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Clears the static listener before reporting, so a later request cannot reuse it; an empty result
 * counts as denied and shows the dialog.
 */
public class TedPermissionActivity extends Activity {

	static PermissionListener sListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra("permissions"), 1);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		final ArrayList<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				denied.add(permissions[i]);
			}
		}
		final PermissionListener listener = sListener;
		sListener = null;
		if (denied.isEmpty() && permissions.length > 0) {
			finish();
			if (listener != null) {
				listener.onPermissionGranted();
			}
			return;
		}
		new AlertDialog.Builder(this).setMessage(getIntent().getStringExtra("denied_message"))
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						finish();
						if (listener != null) {
							listener.onPermissionDenied(denied);
						}
					}
				}).show();
	}
}
