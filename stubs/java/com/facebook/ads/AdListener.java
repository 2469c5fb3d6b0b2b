// Stand-in for Facebook Audience Network's AdListener (an ad SDK is not rebuilt; no ad ever fills).
package com.facebook.ads;

public interface AdListener {

	void onError(Ad ad, AdError adError);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
