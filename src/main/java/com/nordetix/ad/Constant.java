/*
 * Native-ad placement keys for the exit ad; RCExitAd uses the Facebook key.
 */
package com.nordetix.ad;

public class Constant {
	
	public final static String QUIT_ADMOB_NATIVEAD_KEY = "";
	public final static String QUIT_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_PLACEMENT_ID";
}
