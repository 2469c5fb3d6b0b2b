/*
 * Shows the dialog offered on leaving the app, which fills one view with an advertised app or a
 * native ad. The constructor inflates the view and then requests a Facebook native ad, if the
 * manifest key is set, and an RCExitAd, if one can be built. onCreate fills in a fallback app from
 * the database while no Facebook ad has loaded. A Facebook ad that loads later overwrites the
 * title, texts and images through setNativeAd. Loading either ad clears the install listener, so
 * Install and picture taps then only log. Exit defers to the caller's ExitClickListener, and
 * release frees both ad sources.
 */
package com.nordetix.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.ad.R;
import com.nordetix.ad.RCExitAd;
import com.nordetix.ad.exception.ExitAdCloseException;
import com.nordetix.ad.inf.SimpleNativeAdStateChangeListener;
import com.nordetix.ad.util.EventUtil;
import com.nordetix.apps.bean.AndroidApp;
import com.nordetix.apps.db.DatabaseHelper;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.photoeditor.manager.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class RCExitAdDialog extends Dialog implements View.OnClickListener {

	/**
	 * Theme to pass to the constructor.
	 */
	public static final int STYLE_UNFULLSCREEN = R.style.com_nordetix_ad_sdk_exit_dialog_style;

	private static String TAG = RCExitAdDialog.class.getSimpleName();
	private Context mContext;

	private TextView tvCancel;
	private TextView tvExit;
	private TextView tvInstall;
	private TextView tvTitle;

	private ImageView ivPic;

	private ImageLoader imageLoader;
	private DisplayImageOptions optIcon;
	private DisplayImageOptions optPic;

	private View view;

	private RoundImageView riIcon;

	/**
	 * Set by the caller; Exit calls it, and the dialog does not dismiss itself on Exit.
	 */
	private ExitClickListener mExitClickListener;
	/**
	 * Set internally: it opens or looks up the fallback app, and it is cleared to null whenever an
	 * ad takes over the view.
	 */
	private ExitClickListener mInstallClickListener;

	/**
	 * Once true, isReadyToShow returns false for good.
	 */
	private boolean mIsReleased;

	private LinearLayout llRoot;

	private LinearLayout llPic;

	/**
	 * The Facebook ad delivered to onAdLoaded. While it is null, onCreate shows the fallback app.
	 */
	private NativeAd mNativeAd;

	private String mAdKey;

	private RCExitAd mExitAd;

	public interface ExitClickListener {
		void onClick(RCExitAdDialog exitAd);
	}

	public interface ExitCallBack {
		void exit(RCExitAdDialog exitAd);
	}

	/**
	 * initView runs first because the ad callbacks below write into its views.
	 */
	public RCExitAdDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		Log.i(TAG, "ExitAd");

		// Back and outside taps do not close the dialog; only the Cancel and Exit buttons act.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		initView();
		initImageLoader();
		mAdKey = RCAppUtils.getMetaDataString(
				context,
				context.getString(R.string.facebook_key_native_exit));
		// With no key in the manifest, only the RCExitAd source is tried.
		if (!TextUtils.isEmpty(mAdKey)) {
			loadFacebookAd();
		}
		// If RCExitAd's constructor throws ExitAdCloseException, mExitAd stays null and
		// isReadyToShow reports false.
		try {
			mExitAd = new RCExitAd(context);
			mExitAd.setAdStateChangeListener(new SimpleNativeAdStateChangeListener() {
				@Override
				public void onAdLoaded(com.nordetix.ad.bean.NativeAd ad) {
					// Clears the fallback install action so that taps are left to the ad view
					// applied to llRoot.
					setInstallClickListener(null);
					ad.applyAdView(llRoot);
				}
			});
			mExitAd.loadAd();
		} catch (ExitAdCloseException e) {
			Log.i(TAG, "exit ad closed");
		}
	}

	public boolean isReadyToShow() {
		// Requires that release has not run and that RCExitAd reports an ad.
		return !mIsReleased && mExitAd != null && mExitAd.isHasExitAd();
	}

	public void release() {
		mIsReleased = true;
		if (mExitAd != null) {
			mExitAd.release();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
	}

	/**
	 * The current Facebook request, kept so that it can be destroyed before a new one or on
	 * release or exit.
	 */
	private NativeAd nativeAd;

	private void loadFacebookAd() {
		// Destroys any previous request first, so that at most one Facebook ad is live.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		nativeAd = new NativeAd(mContext, mAdKey);
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.i(TAG, "onAdLoadError");
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.i(TAG, "onAdLoaded");
				mNativeAd = (NativeAd) ad;
				setNativeAd();
			}

			@Override
			public void onAdClicked(Ad ad) {
				EventUtil.Exit.exit_facebookAd(mContext);
				Log.i(TAG, "onAdClicked");
				// After a click, requests a fresh ad to replace the used one; when it loads, it
				// refills the views.
				loadFacebookAd();
			}
		});
		nativeAd.loadAd();
	}

	private void initImageLoader() {
		imageLoader = ImageLoaderHelper.getInstance().getImageLoader();
		optIcon = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.com_nordetix_ad_sdk_exit_default_icon)
				.showImageOnFail(R.drawable.com_nordetix_ad_sdk_exit_default_icon).cacheInMemory(true)
				.considerExifParams(true)
				.build();
		optPic = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.com_nordetix_ad_sdk_exit_default_pic)
				.showImageOnFail(R.drawable.com_nordetix_ad_sdk_exit_default_pic).cacheInMemory(true)
				.considerExifParams(true)
				.build();
	}

	private void initView() {
		// Inflated with no parent; onCreate sets it as the content view.
		view = LayoutInflater.from(mContext).inflate(R.layout.com_nordetix_ad_sdk_exit_dialog, null);
		llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
		riIcon = (RoundImageView) view.findViewById(R.id.ri_icon);
		ivPic = (ImageView) view.findViewById(R.id.iv_pic);
		llPic = (LinearLayout) view.findViewById(R.id.ll_pic);

		tvExit = (TextView) view.findViewById(R.id.tv_exit);
		tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		tvInstall = (TextView) view.findViewById(R.id.tv_install);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);

		// The picture area is a second install target, handled like the Install button.
		llPic.setOnClickListener(this);
		tvExit.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		tvInstall.setOnClickListener(this);

		tvCancel.setText(mContext.getString(R.string.com_nordetix_ad_sdk_exit_cancel));
		tvInstall.setText(mContext.getString(R.string.com_nordetix_ad_sdk_exit_install));
		tvExit.setText(mContext.getString(R.string.com_nordetix_ad_sdk_exit_exit));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");
		setContentView(view);

		// A fallback is needed only when no Facebook ad has arrived yet. It is the database's
		// share app, or else a built-in entry whose title is the exit string and whose URLs are
		// empty.
		if (mNativeAd == null) {
			AndroidApp mExitApp = DatabaseHelper.getShareApp(mContext);
			if (mExitApp == null) {
				mExitApp = new AndroidApp(0,
						mContext.getString(R.string.com_nordetix_ad_sdk_exit_title),
						"com.nordetix.selfiecamera", "", "", "", 0, "", 0, "", 0, "");
			}
			final AndroidApp exitApp = mExitApp;
			setTitle(exitApp.getAppName());
			setIconUrl(exitApp.getIconUrl());
			// Empty URLs show the default icon and picture through showImageForEmptyUri in the
			// options from initImageLoader.
			setPicUrl(exitApp.getDetailUrl());
			setInstallClickListener(new ExitClickListener() {
				@Override
				public void onClick(RCExitAdDialog exitAd) {
					installApp(exitApp.getPackageName());
				}
			});
		}
	}

	private void setNativeAd() {
		// Drops the fallback action and registers tvInstall and llPic with the ad SDK as its
		// interaction views inside llRoot.
		setInstallClickListener(null);
		setTitle(mNativeAd.getAdTitle());
		tvInstall.setText(mNativeAd.getAdCallToAction());
		showIcon();
		showImage();
		List<View> views = new ArrayList<View>();
		views.add(tvInstall);
		views.add(llPic);
		mNativeAd.registerViewForInteraction(llRoot, views);
	}

	private void showIcon() {
		NativeAd.Image mIcon = mNativeAd.getAdIcon();
		// Leaves the default image in place when the ad has no icon.
		if (mIcon != null && riIcon != null) {
			NativeAd.downloadAndDisplayImage(mIcon, riIcon);
		}
	}

	private void showImage() {
		NativeAd.Image adImage = mNativeAd.getAdCoverImage();
		if (adImage != null && ivPic != null) {
			NativeAd.downloadAndDisplayImage(adImage, ivPic);
		}
	}

	@Override
	public void show() {
		super.show();
		// Logs an analytics event each time the dialog is shown.
		EventUtil.Exit.exit_show(getContext());
		Log.i(TAG, "show");
	}

	private void setTitle(String name) {
		tvTitle.setText(name);
	}

	private void setPicUrl(String picUrl) {
		imageLoader.displayImage(picUrl, ivPic, optPic);
	}

	private void setIconUrl(String iconUrl) {
		imageLoader.displayImage(iconUrl, riIcon, optIcon);
	}

	/**
	 * Returns this so that it can be chained after the constructor.
	 */
	public RCExitAdDialog setExitClickListener(ExitClickListener clickListener) {
		mExitClickListener = clickListener;
		return this;
	}

	private void setInstallClickListener(ExitClickListener clickListener) {
		mInstallClickListener = clickListener;
	}

	private void installApp(String packageName) {
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageInfo packageInfo = null;
		try {
			packageInfo = mContext.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// getPackageInfo throws for a package that is not installed, leaving null. In that case
		// the store search opens; otherwise the installed app is started.
		if (packageInfo == null) {
			RCAppUtils.searchAppInGooglePlay(mContext, packageName);
		} else {
			RCAppUtils.startApplication(mContext, packageName, "");
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.tv_cancel) {
			EventUtil.Exit.exit_cancel(mContext);
			Log.i(TAG, "cancel");
			RCExitAdDialog.this.dismiss();
		} else if (view.getId() == R.id.tv_exit) {
			// Posted to the view's queue, so the work runs after this click handler returns. It
			// destroys the Facebook ad before the exit listener runs.
			view.post(new Runnable() {
				@Override
				public void run() {
					EventUtil.Exit.exit_exit(mContext);
					if (nativeAd != null) {
						nativeAd.destroy();
					}
					Log.i(TAG, "exit");
					if (mExitClickListener != null) {
						mExitClickListener.onClick(RCExitAdDialog.this);
					}
				}
			});
		} else if (view.getId() == R.id.tv_install) {
			EventUtil.Exit.exit_install(mContext);
			Log.i(TAG, "install");
			// Does nothing beyond logging once an ad has cleared the listener.
			if (mInstallClickListener != null) {
				mInstallClickListener.onClick(RCExitAdDialog.this);
			}
		} else if (view.getId() == R.id.ll_pic) {
			EventUtil.Exit.exit_picInstall(mContext);
			Log.i(TAG, "picInstall");
			if (mInstallClickListener != null) {
				mInstallClickListener.onClick(RCExitAdDialog.this);
			}
		}
	}

}
