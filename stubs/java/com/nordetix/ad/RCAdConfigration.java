// Stand-in for the maker's ad configuration (an ad service is not rebuilt): it holds no backup app
// to promote.
package com.nordetix.ad;

import com.nordetix.apps.bean.AndroidApp;

public class RCAdConfigration {

	public static AndroidApp getBackUpAndroidApp() {
		return null;
	}
}
