/*
 * Holds app-wide values: the app id, logging switches, storage folders under external storage,
 * image sizes, package names of other apps and referrer query strings. It also keeps a few mutable
 * static flags that live only for the process.
 */
package com.nordetix.photoeditor;

import android.os.Environment;

public class Constant {

    public static final String APPID = "PhotoEditor";

    /**
     * Not final, so it is shared mutable state that starts empty.
     */
    public static String VALUE_USERCODE = "";

    public static final boolean LOG_IS_DEBUG = true;
    public static final String LOG_DEFAULE_TAG = "PHOTOEDITOR";

    public static final String BASE_PATH = "/Photo Editor/";
    /**
     * Resolved once when the class loads. The sticker, cache and temp paths all extend it and end
     * with '/'.
     */
    public static final String INKPIC_PATH = Environment.getExternalStorageDirectory() + BASE_PATH;
    public static final String STICKER_PATH = INKPIC_PATH
            + ".sticker/";
    public static final String IMAGE_LOADER_CACHE_PATH = INKPIC_PATH
            + ".cache/";
    public static final int IMAGE_SIZE = 1080;
    /**
     * These flags are plain statics, so their values are lost when the process ends.
     */
    public static boolean ISFIRST = true;//是否第一次进入
    public static boolean ISNOPROMPT = false;//是否选择不在提示
    public static boolean ISSCORE = false;
    public static final String PACKAGENAME_INSTAMARK = "com.nordetix.instamark";
    public static final String PACKAGENAME_NOCROP = "com.nordetix.nocrop";
    public static final String PACKAGENAME_SHAPE = "com.nordetix.shape4instagram";
    public static final String PACKAGENAME_WEIXIN = "com.tencent.mm";
    public static final String PACKAGENAME_LINE = "jp.naver.line.android";
    public static final String PACKAGENAME_TWITTER = "com.twitter.android";
    public static final String PACKAGENAME_VK = "com.vkontakte.android";
    public static final String PACKAGENAME_INSTAGRAM = "com.instagram.android";
    public static final String PACKAGENAME_FACEBOOK = "com.facebook.katana";
    public static final String PACKAGENAME_KAKAOTALK = "com.kakao.talk";

    /**
     * Mutable counter starting at 0; nothing in this class changes it.
     */
    public static int TIMES = 0;
    public static final String TEMP_PATH = INKPIC_PATH
            + ".temp/";
    public static final int IMAGE_PICK_PREVIEW_WIDTH = 200;
    public static final int IMAGE_PICK_PREVIEW_HEIGHT = 200;

    public static final String GA_PARAMS_MORE = "referrer=utm_source%3Dphotoeditor%26utm_medium%3Dmore";
    public static final String GA_PARAMS_SHARE = "referrer=utm_source%3Dphotoeditor%26utm_medium%3Dshare";
}
