// Stand-in for Google Mobile Ads' NativeExpressAdView (an ad SDK is not rebuilt): an empty view
// that layouts can hold; no ad ever fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
