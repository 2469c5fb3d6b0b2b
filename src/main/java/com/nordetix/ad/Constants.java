/*
 * Ad timing values in milliseconds: HALF_DAY is 12 * 60 * 60 * 1000 = 43,200,000, and
 * AD_SHOW_CONTROL_TIME is twice that.
 */
package com.nordetix.ad;

public class Constants {
	public static final boolean IS_DEBUG = true;
	
	private static final long HALF_DAY = 12 * 60 * 60 * 1000l; //半天
	public static final long AD_PROPERTY_REQUEST_DELAY_TIME = HALF_DAY; //请求广告属性的频率
	public static final long AD_SHOW_CONTROL_TIME = 2 * HALF_DAY; //退出广告频率限制
}
