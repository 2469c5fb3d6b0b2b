// Stand-in for the maker's native ad loader (an ad service is not rebuilt): no ad ever fills, so
// the containers stay empty.
package com.nordetix.adnew.newAd;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;

public class RcNativeAd1 {

	public RcNativeAd1(Activity activity, String facebookPlacementId, String admobAdUnitId,
			LinearLayout facebookContainer, NativeExpressAdView admobView) {
	}

	public void loadNativeExpressAd() {
	}
}
