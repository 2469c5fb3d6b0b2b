// Stand-in for the maker's native ad callbacks (an ad service is not rebuilt).
package com.nordetix.ad.inf;

import com.nordetix.ad.bean.NativeAd;

public interface NativeAdListener {

	void onAdLoaded(NativeAd ad);

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();
}
