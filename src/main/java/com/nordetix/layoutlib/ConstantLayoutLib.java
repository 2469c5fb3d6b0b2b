/*
 * Holds shared constants for the layout library: handler message codes for wallpaper unzipping,
 * server URLs, log and preferences names, size values and directories on external storage. Every
 * path is built from BASE_PATH when the class loads, so they are fixed from then on. Some fields
 * are non-final statics (the size values, SPAWIDTH, ZIP_CACHE_DIR, PHOTO_SAVE_DIR, GET_WPDATA_URL)
 * that other code can reassign while running.
 */
package com.nordetix.layoutlib;

import android.os.Environment;

public class ConstantLayoutLib {

	private static final String APP_ROOT = "/PhotoEditor/";

	/**
	 * Three consecutive message codes; they must stay distinct from other codes handled by the
	 * same handler.
	 */
	public static final int SEND_UNZIP_WALLPAPER_SUCC = 0x1111;
	public static final int SEND_UNZIP_WALLPAPER_FAILED = 0x1112;
	public static final int SEND_UNZIP_WALLPAPER_FINAL = 0x1113;

	public static final String GET_BG_URL = "http://wallpaper.example/StickerWeb/3d/resource.do";
	private static final String RCLW_BASE_URL = "http://wallpaper.example/StickerWeb/";
	public static final boolean LOG_IS_DEBUG = true;
	public static final String LOG_DEFAULE_TAG = "LAYOUTLIB";
	/**
	 * The preferences name reuses the log tag, so renaming the tag also renames the preferences
	 * file.
	 */
	public static final String SP_NAME = LOG_DEFAULE_TAG;
	public static final int UISIZE = 1080;
	public static int LOWSIZE = 800;
	public static int MEDIUMSIZE = 1080;
	public static int HIGHSIZE = 1440;
	/**
	 * Starts equal to UISIZE (1080) but, being non-final, can be changed later.
	 */
	public static int SPAWIDTH = UISIZE;
	/** 广告ID */
	public static final String KEY_DATA_AD_ID = "rcad_id";

	/**
	 * Read once at class load. Because APP_ROOT ends in "/", names such as ".imagecache",
	 * ".afinal", ".zipsave" and "pisc_gallary" are appended with no separator of their own.
	 */
	public static final String BASE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + APP_ROOT;

	public static final String TEMP_PATH = BASE_PATH + "/.cache/";

	public static final String TEMP_IMAGELOAD_PATH = BASE_PATH
			+ "/.imageload/";

	public static final String BACKUP_IMAGE_CACHE_DIR = BASE_PATH
			+ ".imagecache";

	public static final String AFINAL_CACHE_DIR = BASE_PATH + ".afinal";

	public static String ZIP_CACHE_DIR = BASE_PATH + ".zipsave";

	public static String PHOTO_SAVE_DIR = BASE_PATH + "pisc_gallary";

	public static final String CONFIGSTART = "com_nordetix_wallpaper_config_";

	public static final String RESOURCESTART = "com_nordetix_resource_config_";

	public static final String CONFIGDRAWDATA = "com_nordetix_drawdata";

	/**
	 * Built from the private base URL, so it shares a host with GET_BG_URL.
	 */
	public static String GET_WPDATA_URL = RCLW_BASE_URL
			+ "3d/wallpaper.do";

}
