package com.nordetix.photoeditor.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the old home, PhotoActivity, telling it that it comes from the splash.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("fromSplash", true);
		startActivity(intent);
		finish();
	}
}
