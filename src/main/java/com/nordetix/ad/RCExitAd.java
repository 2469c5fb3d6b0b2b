/*
 * Loads a native ad for the exit slot and reports it to a NativeAdListener. loadAd requests a
 * Facebook NativeAd with QUIT_FACEBOOK_NATIVEAD_KEY. A load passes wrapped ad data to the
 * listener, an error passes its code, and a click reports opened and requests a fresh ad.
 * setAdStateChangeListener must be called before loadAd, because every callback uses mListener
 * directly. release destroys the current ad and drops the context.
 */
package com.nordetix.ad;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nordetix.ad.bean.CustomNativeAd;
import com.nordetix.ad.bean.FacebookNativeAd;
import com.nordetix.ad.exception.ExitAdCloseException;
import com.nordetix.ad.inf.NativeAdListener;
import com.nordetix.ad.umeng.EventUtils;
import com.nordetix.ad.utils.EventUtilQuit;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.moreapp.util.RCAppUtils;

/**
 * 项目中使用的广告类，广告位为退出广告位
 * 
 */
public class RCExitAd {

	private Context mContext;
	private NativeAdListener mListener;

	private NativeAd mFacebookNativeAd;
	private String mFacebookKey;

	/**
	 * The shown body only stores the context, but callers must handle the declared
	 * ExitAdCloseException.
	 */
	public RCExitAd(Context context) throws ExitAdCloseException {
		
		initRCAd(context);

	}

	private void initRCAd(Context context) {
		mContext = context;
		

	}
	public void setAdStateChangeListener(NativeAdListener l) {
		mListener = l;
	}

	public void loadAd() {

		loadNativeAd();
	}
	
	public void loadNativeAd() {
		
		loadFacebookAd(Constant.QUIT_FACEBOOK_NATIVEAD_KEY);
	}

	private void loadCustomNativeAd() {

		// Final so the click and impression Runnables below can capture it.
		final AndroidApp tempApp; 
		//先从本地数据库获取推广数据，如果不存在则使用备选的APP推广数据来展示
		AndroidApp app = DatabaseHelper.getShareApp(mContext);
		if(app != null) {
			tempApp = app;
		} else {
			// Used only when the database has no promoted app.
			tempApp = RCAdConfigration.getBackUpAndroidApp();
		}

		if(tempApp != null) {
			
			CustomNativeAd.CustomNativeAdData customNativeAdData = new CustomNativeAd.CustomNativeAdData(tempApp);
			// A click logs the event, opens the app's download link, then builds a new custom ad.
			customNativeAdData.setClickTask(new Runnable() {		
				@Override
				public void run() {
					//统计点击
					EventUtils.CExit.click(mContext, tempApp.getAppName());
					//打开市场
					RCAppUtils.startApplicationByDownloadUrl(mContext, tempApp.getDownloadUrl(), tempApp.getPackageName());
					
					//刷新广告
					loadCustomNativeAd();
				}
			});
			
			customNativeAdData.setApplyTask(new Runnable() {
				
				@Override
				public void run() {
					// 广告曝光统计
					EventUtils.CExit.imp(mContext, tempApp.getAppName());
					
				}
			});
			// Reached only when an app was found; with neither source available the listener is
			// not called.
			mListener.onAdLoaded(customNativeAdData);	
		}
	}
	

	/**
	 * 加载facebook广告
	 */
	private void loadFacebookAd(String key) {

		// The previous ad is destroyed before it is replaced, so at most one NativeAd is live.
		if (null != mFacebookNativeAd)
			mFacebookNativeAd.destroy();
		mFacebookNativeAd = new NativeAd(mContext, key);
		mFacebookNativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				
				int code = adError.getErrorCode();
				String msg = adError.getErrorMessage();
				// This specific no-fill case is only logged; the listener is still told of the
				// failure.
				if(code == 1001 && msg.contains("No fill. We are not able to serve ads to this person.")){
					
					LogUtil.i( "没有安装过facebook");	
				}
				mListener.onAdFailedToLoad(adError.getErrorCode());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks from an ad that a later request has replaced.
				if (mFacebookNativeAd != null && mFacebookNativeAd == ad) {
					Log.e("smaato", "Quit FaceBookNativeAd onAdLoaded");					
					// Clears any earlier view binding before the listener binds the new data.
					mFacebookNativeAd.unregisterView();
					mListener.onAdLoaded(new FacebookNativeAd.FacebookNativeAdData((NativeAd) ad));
					EventUtilQuit.QuitNative.FB_impression(mContext);
				}
			}
			@Override
			public void onAdClicked(Ad ad) {
				mListener.onAdOpened();
				EventUtilQuit.QuitNative.FB_click(mContext);
				// A click starts a new request, so the next display shows a different ad.
				loadFacebookAd(Constant.QUIT_FACEBOOK_NATIVEAD_KEY);
			}
		});

		mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		EventUtilQuit.QuitNative.FB_request(mContext);
	}

	public boolean isHasExitAd() {
		// Always true; no check is made.
		return true;
	}


	public void release() {
		if(mFacebookNativeAd != null) {
			mFacebookNativeAd.destroy();
			mFacebookNativeAd = null;
		}
		// Drops the context so the object holds no reference to the Activity after release.
		mContext = null;
	}

}
