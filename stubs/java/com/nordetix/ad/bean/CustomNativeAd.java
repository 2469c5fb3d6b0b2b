// Stand-in for the maker's promoted-app "ad" wrapper (an ad service is not rebuilt): it keeps the
// click and apply tasks and runs them when bound and clicked.
package com.nordetix.ad.bean;

import android.view.View;

import com.nordetix.apps.bean.AndroidApp;

public class CustomNativeAd {

	public static class CustomNativeAdData extends NativeAd {

		private Runnable mClickTask;
		private Runnable mApplyTask;

		public CustomNativeAdData(AndroidApp app) {
		}

		public void setClickTask(Runnable clickTask) {
			mClickTask = clickTask;
		}

		public void setApplyTask(Runnable applyTask) {
			mApplyTask = applyTask;
		}

		@Override
		public void applyAdView(View container) {
			if (mClickTask != null) {
				container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mClickTask.run();
					}
				});
			}
			if (mApplyTask != null) {
				mApplyTask.run();
			}
		}
	}
}
