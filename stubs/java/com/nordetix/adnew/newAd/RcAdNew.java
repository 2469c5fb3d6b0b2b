// Stand-in for the maker's interstitial ad manager (an ad service is not rebuilt): no interstitial
// ever fills, so the calls return without showing anything.
package com.nordetix.adnew.newAd;

import android.app.Activity;

public class RcAdNew {

	private static final RcAdNew INSTANCE = new RcAdNew();

	public static RcAdNew getInstance(Activity activity) {
		return INSTANCE;
	}

	public void initBackInterstitial(int code) {
	}

	public void initEditInterstitial(int code) {
	}

	public void initHomeInterstitial() {
	}
}
