// Stand-in for the maker's analytics events of the promoted-app exit ad (an ad service is not
// rebuilt): nothing is logged.
package com.nordetix.ad.umeng;

import android.content.Context;

public class EventUtils {

	public static class CExit {

		public static void click(Context context, String appName) {
		}

		public static void imp(Context context, String appName) {
		}
	}
}
