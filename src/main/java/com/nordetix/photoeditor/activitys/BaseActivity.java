package com.nordetix.photoeditor.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nordetix.photoeditor.MyApplication;

/**
 * Base screen: subclasses set their content and call findView(), init() and setListener()
 * themselves. Each screen is registered with MyApplication so that exit() can close it.
 */
public abstract class BaseActivity extends AppCompatActivity {

	private ProgressDialog waitingDialog;

	protected abstract void findView();

	protected abstract void init();

	protected abstract void setListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
	}

	@Override
	protected void onDestroy() {
		dismissWaitingDialog();
		((MyApplication) getApplication()).removeActivity(this);
		super.onDestroy();
	}

	protected void back() {
		finish();
	}

	protected void showWaitingDialog() {
		if (waitingDialog == null) {
			waitingDialog = new ProgressDialog(this);
			waitingDialog.setCancelable(false);
		}
		waitingDialog.show();
	}

	protected void dismissWaitingDialog() {
		if (waitingDialog != null && waitingDialog.isShowing()) {
			waitingDialog.dismiss();
		}
	}
}
