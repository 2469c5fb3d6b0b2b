// Stand-in for the maker's home-page native ad controller (an ad service is not rebuilt): no ad
// ever fills, so the listeners are never called.
package com.nordetix.ad;

import android.app.Activity;

import com.nordetix.ad.inf.NativeAdListener;

public class RCAd {

	public static RCAd buildHomePageNativeAd(Activity activity, NativeAdListener preListener,
			NativeAdListener mainListener) {
		return new RCAd();
	}

	public void loadAd() {
	}

	public void show() {
	}

	public void release() {
	}
}
