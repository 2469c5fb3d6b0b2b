// Stand-in for the maker's store of promoted apps (app promotion is an ad service, not rebuilt):
// it holds none.
package com.nordetix.apps.db;

import android.content.Context;

import com.nordetix.apps.bean.AndroidApp;

public class DatabaseHelper {

	public static AndroidApp getShareApp(Context context) {
		return null;
	}
}
