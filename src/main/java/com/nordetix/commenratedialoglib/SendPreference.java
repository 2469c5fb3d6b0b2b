/*
 * Keeps two counters and one show flag in a single preferences file and decides from them when a
 * rating dialog may appear. Callers bump a counter with addStartTime or shareSaveAddStartTime,
 * then ask isCoundShowDialog or isShowSaveCommentDialog. Both checks read the same flag, so a
 * never-show from either path silences both dialogs.
 */
package com.nordetix.commenratedialoglib;

import android.content.Context;

public class SendPreference {
	private static final String PREF_NAME = "beautymakeup_rate_sp";
	private static final String PREF_KEY_START_TIME = "start_time";
	private static final String PREF_KEY_SHOW_DIALOG = "show_dialog";
	/**
	 * Counters wrap: a stored value of 3 or more reads back as 1, and a dialog is due when the
	 * read value equals 2.
	 */
	private static final int ATTENTION_START_TIME = 3;
	private static final int SHOW_FOLLOW_DIALOG_TIME = ATTENTION_START_TIME - 1;
	
	/**
	 * From -1, three bumps are needed to reach 2 again, and meanwhile the false flag blocks
	 * showing.
	 */
	public static void setCommentDialogNeverShow(Context context){
		SharedPreferencesUtil.setLong(context, PREF_NAME, PREF_KEY_START_TIME, -1);
		SharedPreferencesUtil.setBoolean(context, PREF_NAME, PREF_KEY_SHOW_DIALOG, false);
	}
	public static void setCommentDialogLaterShow(Context context){
		SharedPreferencesUtil.setLong(context, PREF_NAME, PREF_KEY_START_TIME, 0);
		SharedPreferencesUtil.setBoolean(context, PREF_NAME, PREF_KEY_SHOW_DIALOG, true);
	}
	private static final String SHOW_SAVE_DIALOG_TIME = "share_save_start_time";
	
	public static void setShareSaveDialogCommentDialogNeverShow(Context context){
		SharedPreferencesUtil.setLong(context, PREF_NAME, SHOW_SAVE_DIALOG_TIME, -1);
		SharedPreferencesUtil.setBoolean(context, PREF_NAME, PREF_KEY_SHOW_DIALOG, false);
	}
	public static void setShareSaveDialogCommentDialogLaterShow(Context context){
		SharedPreferencesUtil.setLong(context, PREF_NAME, SHOW_SAVE_DIALOG_TIME, 0);
	}
	
	public static void shareSaveAddStartTime(Context context){
		SharedPreferencesUtil.setLong(context, PREF_NAME, SHOW_SAVE_DIALOG_TIME, getShareSaveStartTime(context)+1);
	}
	
	public static long getShareSaveStartTime(Context context){
		// A default of 2 makes the first check on a fresh install already due, unlike the main
		// counter, which starts at 0.
		long time = SharedPreferencesUtil.getLong(context, PREF_NAME, SHOW_SAVE_DIALOG_TIME, SHOW_FOLLOW_DIALOG_TIME);
		if(time >=ATTENTION_START_TIME){
			time = 1;
		}
		return time;
	}
	
	
	private static boolean isShowDialog(Context context){
		return SharedPreferencesUtil.getBoolean(context, PREF_NAME, PREF_KEY_SHOW_DIALOG, true);
	}
	public static void addStartTime(Context context){
		// From fresh, reads go 0, 1, 2, then 1, 2, 1, 2, so after the first cycle every other bump
		// is due.
		SharedPreferencesUtil.setLong(context, PREF_NAME, PREF_KEY_START_TIME, getStartTime(context)+1);
	}
	public static long getStartTime(Context context){
		long time = SharedPreferencesUtil.getLong(context, PREF_NAME, PREF_KEY_START_TIME, 0);
		if(time >=ATTENTION_START_TIME){
			time = 1;
		}
		return time;
	}
	public static boolean isCoundShowDialog(Context context){
		return isShowDialog(context) && getStartTime(context)==SHOW_FOLLOW_DIALOG_TIME;
	}
	
	public static boolean isShowSaveCommentDialog(Context context){
		long time = getShareSaveStartTime(context);
		return SharedPreferencesUtil.getBoolean(context, PREF_NAME, PREF_KEY_SHOW_DIALOG, true) && time==SHOW_FOLLOW_DIALOG_TIME;
	}
}
