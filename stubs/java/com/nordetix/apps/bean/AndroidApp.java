// Stand-in for the maker's promoted-app record (app promotion is an ad service, not rebuilt): the
// fields its callers read; the other constructor arguments are not kept.
package com.nordetix.apps.bean;

public class AndroidApp {

	private final String mAppName;
	private final String mPackageName;
	private final String mIconUrl;
	private final String mDetailUrl;
	private final String mDownloadUrl;

	public AndroidApp(int id, String appName, String packageName, String iconUrl, String detailUrl,
			String downloadUrl, int arg6, String arg7, int arg8, String arg9, int arg10, String arg11) {
		mAppName = appName;
		mPackageName = packageName;
		mIconUrl = iconUrl;
		mDetailUrl = detailUrl;
		mDownloadUrl = downloadUrl;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getDetailUrl() {
		return mDetailUrl;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}
}
