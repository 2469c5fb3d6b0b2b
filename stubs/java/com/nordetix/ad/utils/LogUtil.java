// Stand-in for the maker's ad library log helper.
package com.nordetix.ad.utils;

import android.util.Log;

public class LogUtil {

	public static void i(String msg) {
		Log.i("RCAd", msg);
	}
}
