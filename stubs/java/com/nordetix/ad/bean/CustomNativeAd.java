// Stand-in for the maker's promoted-app "ad" wrapper (an ad service is not rebuilt; no promoted app
// is ever held, so there is nothing to bind).
package com.nordetix.ad.bean;

import android.view.View;

import com.nordetix.apps.bean.AndroidApp;

public class CustomNativeAd {

	public static class CustomNativeAdData extends NativeAd {

		public CustomNativeAdData(AndroidApp app) {
		}

		public void setClickTask(Runnable clickTask) {
		}

		public void setApplyTask(Runnable applyTask) {
		}

		@Override
		public void applyAdView(View container) {
		}
	}
}
