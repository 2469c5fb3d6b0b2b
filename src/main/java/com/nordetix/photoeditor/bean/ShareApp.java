/*
 * Plain mutable holder for a share target: a string resource id and a drawable resource id for its
 * label and icon, a package name and a literal app name. The fields are public and are also
 * reachable through getters and setters.
 */
package com.nordetix.photoeditor.bean;

public class ShareApp {
	public int appNameRes;
	public int appDrawableRes;
	public String packageName;
	public String appName;
	
	public ShareApp(){}

	/**
	 * The no-arg constructor leaves both ints at 0 and both strings null. This one sets all four
	 * fields at once.
	 */
	public ShareApp(int appNameRes, int appDrawableRes, String packageName,
			String appName) {
		super();
		this.appNameRes = appNameRes;
		this.appDrawableRes = appDrawableRes;
		this.packageName = packageName;
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getAppNameRes() {
		return appNameRes;
	}

	public void setAppNameRes(int appNameRes) {
		this.appNameRes = appNameRes;
	}

	public int getAppDrawableRes() {
		return appDrawableRes;
	}

	public void setAppDrawableRes(int appDrawableRes) {
		this.appDrawableRes = appDrawableRes;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	
}
