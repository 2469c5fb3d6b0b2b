// Stand-in for the maker's Facebook native ad wrapper (an ad service is not rebuilt; no Facebook
// ad ever fills, so there is nothing to bind).
package com.nordetix.ad.bean;

import android.view.View;

public class FacebookNativeAd {

	public static class FacebookNativeAdData extends NativeAd {

		public FacebookNativeAdData(com.facebook.ads.NativeAd ad) {
		}

		@Override
		public void applyAdView(View container) {
		}
	}
}
