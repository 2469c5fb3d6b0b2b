// Stand-in for the maker's native ad data (an ad service is not rebuilt): binds itself into a
// container view.
package com.nordetix.ad.bean;

import android.view.View;

public abstract class NativeAd {

	public abstract void applyAdView(View container);
}
