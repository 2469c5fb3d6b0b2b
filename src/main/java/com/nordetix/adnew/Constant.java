/*
 * Holds the app's ad settings as static members: placement type codes, network unit keys, counter
 * and timeout values, coin amounts, and finer back and share trigger codes. The static final
 * primitives and strings are compile-time constants, so other classes receive copies of them when
 * compiled and must be recompiled after a change. The five plain static booleans are instead
 * shared, writable state that any class can switch at run time.
 */
package com.nordetix.adnew;

public class Constant {

    /**
     * These are three codes, 0 to 2. The back and share trigger codes further down use 1 and 2 as
     * their hundreds digit, matching BACKAD and SHAREAD.
     */
    public final static int HOMEAD = 0;
    public final static int BACKAD = 1;
    public final static int SHAREAD = 2;


    public final static long SMAATO_PUBLISHERID=0L;
    public final static long ADSPACEID=0L;

    public final static String FACEBOOK_KEY_EDIT_INTERSTITIAL = "YOUR_FACEBOOK_EDIT_INTERSTITIAL_ID";
    public final static String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_HOME_INTERSTITIAL_ID";
    public final static String FACEBOOK_KEY_BACK_INTERSTITIAL = "YOUR_FACEBOOK_BACK_INTERSTITIAL_ID";
    public final static String HOME_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_HOME_NATIVE_ID";
    public final static String SHARE_FACEBOOK_NATIVEAD_KEY = "YOUR_FACEBOOK_SHARE_NATIVE_ID";
    public final static String HOME_ADMOB_NATIVEAD_KEY = "YOUR_ADMOB_HOME_NATIVE_UNIT_ID";
    public final static String SHARE_ADMOB_NATIVEAD_KEY = "YOUR_ADMOB_SHARE_NATIVE_UNIT_ID";


    public final static String ADMOB_KEY_MID_INTERSTITIAL = "YOUR_ADMOB_MID_INTERSTITIAL_UNIT_ID";
    public final static String ADMOB_KEY_LOW_INTERSTITIAL = "YOUR_ADMOB_LOW_INTERSTITIAL_UNIT_ID";
    public final static String ADMOB_KEY_BACK_INTERSTITIAL = "YOUR_ADMOB_BACK_INTERSTITIAL_UNIT_ID";
    public final static String ADMOB_KEY_VERY_HIGH_INTERSTITIAL = "YOUR_ADMOB_VERY_HIGH_INTERSTITIAL_UNIT_ID";
    public final static String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "YOUR_ADMOB_SUPER_HIGH_INTERSTITIAL_UNIT_ID";
    public final static String ADMOB_KEY_HIGH_INTERSTITIAL = "YOUR_ADMOB_HIGH_INTERSTITIAL_UNIT_ID";
    public final static String ADMOB_KEY_HOME_INTERSTITIAL = "";
    public final static String ADMOB_KEY_SHARE_INTERSTITIAL = "";

    public static final int MAX_COUNTER = 5;
    /**
     * ADMOBNOFLOOR_AUTO_TIMEOUT is AD_TIMEOUT plus 500 (5000 + 500 = 5500), while
     * ADMOBNOFLOOR_AUTO_TIMEOUT1 equals AD_TIMEOUT. Changing AD_TIMEOUT alone therefore breaks
     * both relations.
     */
    public static final long AD_TIMEOUT = 5000;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500;
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000;
    public static final String HEYZAP_PUBLISHERID = "YOUR_HEYZAP_PUBLISHER_ID";

    /**
     * These flags are not final, unlike everything else here, so they act as switches any class
     * can change. Because of that they are read live instead of being copied into callers at
     * compile time. Three start true and two start false.
     */
    public static boolean homeHeyzapFullScreenShow = true;
    public static boolean homeFullScreenShow = true;
    public static boolean facebookHomeFullScreenShow = true;
    public static boolean facebookOtherFullScreenShow = false;
    public static boolean smaatoOtherFullScreenShow = false;

    /**
     * Back trigger codes run without gaps from 100 to 124, so a new one should take 125 to keep
     * every code distinct.
     */
    public final static int BACKAD_EDIT_TO_HOME = 100 ;//首页回退
    public final static int BACKAD_SHARE_TO_EDIT = 101 ;//H5返回编辑页
    public final static int BACKAD_SHARE_TO_HOME = 102 ;//H5回退到首页
    public final static int BACKAD_PREVIEWBACK = 103 ;//预览模式，点击返回
    public final static int BACKAD_CATEGORY_BACK = 104 ;//选图页候返回
    public final static int BACKAD_TEMPLATE_BACK = 105 ;//选模板界面返回
    public final static int BACKAD_PHOTO_BACK = 106 ;//选背景图界面返回
    public final static int BACKAD_EDIT_BACK = 107 ;//编辑界面返回
    public final static int BACKAD_PREVIEW_BACK = 108 ;//预览界面返回
    public final static int BACKAD_SELECT_CATEGORY_BACK = 109 ;//选择热词界面返回
    public final static int BACKAD_SELECTED_CATEGORY_BACK = 110 ;//添加热词界面返回
    public final static int BACKAD_PHOTO_EDITOR_BACK = 111 ;//etLineView编辑框返回
    public final static int BACKAD_SELECT_GALLERY_BACK = 112 ;//多图灵感选择图册界面返回
    public final static int BACKAD_FONT_STORE_BACK = 113 ;//已下载字体库界面返回
    public final static int BACKAD_FONT_PREVIEW_BACK = 114 ;//单个字体预览备份界面返回
    public final static int BACKAD_FONT_DOWNLOAD = 115 ;//字体下载
    public final static int BACKAD_FONT_BACK = 116 ;//主字体界面返回
    public final static int BACKAD_CROP_BACK = 117 ;//裁剪界面返回
    public final static int BACKAD_CHOOSE_ALBUM_BACK = 118 ;//CHOOSE图片界面返回
    public final static int BACKAD_BESTME_BACK = 119 ;//BestMe界面返回
    public final static int BACKAD_SELECT_TEMPLAGE_BACK = 120 ;//选模板返回
    public final static int BACKAD_MATERIAL_STORE_BACK = 121 ;//素材库返回
    public final static int BACKAD_MATERIAL_PREVIEW_BACK = 122 ;//素材预览返回
    public final static int BACKAD_FILTER_STORE_BACK = 123 ;//滤镜分类返回
    public final static int BACKAD_FILTER_PREVIEW_BACK = 124 ;//滤镜预览返回

    /**
     * Share trigger codes run from 200 to 207 and stay apart from the back codes by their hundreds
     * digit.
     */
    public final static int SHAREAD_EDIT_TO_SHARE = 200 ;//编辑界面点击分享按钮
    public final static int SHAREAD_SAVE = 201 ;//保存图片
    public final static int SHAREAD_UNLOCK = 202 ;//分享界面提示界面解锁
    public final static int SHAREAD_TEMPLATE_DOWNLOAD = 203 ;//分享界面模板下载提示开始下载弹窗
    public final static int SHAREAD_EDIT_SAVE = 204 ;//编辑界面保存图片
    public final static int SHAREAD_ENTER_CATEGORY = 205 ;//进入分类
    public final static int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD = 206 ;//分享界面模板素材下载提示开始下载弹窗
    public final static int SHAREAD_FILTER_DOWNLOAD = 207 ;//滤镜下载

    /**
     * REWARDED_COINS is double AD_COINS (50 versus 25).
     */
    public static final int REWARDED_COINS = 50;
    public static final int AD_COINS = 25;
    /**
     * These type codes are plain ints equal to BACKAD and SHAREAD, so the compiler cannot stop one
     * kind of code from being passed where the other is expected.
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 1;
    public static final int COINS_TYPE_FULLSRCEEN = 2;

    public static final int VIDEO_SESSION_COUNT = 999;

    /**
     * 5 also equals MAX_COUNTER, so these click codes cannot be told apart from it by value alone.
     */
    public static final int CLICK_HEYZAP_GETMORE =5;
    public static final int CLICK_HEYZAP_UNCLOCK =6;
}
