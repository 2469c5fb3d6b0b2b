// Stand-in for the maker's no-op native ad listener (an ad service is not rebuilt).
package com.nordetix.ad.inf;

import com.nordetix.ad.bean.NativeAd;

public class SimpleNativeAdStateChangeListener implements NativeAdListener {

	@Override
	public void onAdLoaded(NativeAd ad) {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdOpened() {
	}
}
