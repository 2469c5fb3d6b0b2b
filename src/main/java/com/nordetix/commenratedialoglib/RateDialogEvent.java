/*
 * Reports the rating dialog's two button choices to Umeng analytics as labels of a single event
 * named Rate.
 */
package com.nordetix.commenratedialoglib;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class RateDialogEvent {
	public static class Rate{
		private static final String EVENT_NAME = "Rate";
		/**
		 * Each choice is sent as the event's label string.
		 */
		private static void onEvent(Context ctx, String params){
			MobclickAgent.onEvent(ctx, EVENT_NAME, params);
		}
		public static void star5(Context context){
			onEvent(context, "C_5Star");
		}
		public static void remindMeLater(Context context){
			onEvent(context, "C_RemindMeLater");
		}
	}
}
