package com.nordetix.photoeditor;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: keeps the open screens so that {@link #exit()} can close them all.
 */
public class MyApplication extends Application {

	private static MyApplication application;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyApplication getApplication() {
		return application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open screen; the process goes on. */
	public void exit() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
