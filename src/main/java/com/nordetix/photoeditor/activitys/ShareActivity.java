/*
 * Shows the share screen for an image passed in under the "path" intent extra, letting the user
 * send it to Instagram, to an app chosen by device language, or to any app through the system
 * chooser. onCreate runs findView, init, setListener and initNativeAd in that order, because init
 * and initNativeAd look up or use views that must already be inflated and found. Every click goes
 * through onClick, which logs an analytics event where one applies and then navigates or calls
 * shareImage. The title back button, the home button and the system back key each ask RcAdNew for
 * a back interstitial before the activity finishes.
 */
package com.nordetix.photoeditor.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvivan.photoeditor.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nordetix.ad.RCAd;
import com.nordetix.ad.bean.NativeAd;
import com.nordetix.ad.inf.SimpleNativeAdStateChangeListener;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.adnew.newAd.RcNativeAd1;
import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.moreapp.util.RCAppUtils;
import com.nordetix.photoeditor.Constant;
import com.nordetix.photoeditor.MyApplication;
import com.nordetix.photoeditor.bean.ShareApp;
import com.nordetix.photoeditor.utils.EventUtil;
import com.nordetix.photoeditor.utils.SystemUtil;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton shareToInstagram;
	private ImageButton shareToFacebook;
	private ImageButton shareMore;

	private ImageButton title_to_homepager;
	private ImageButton right_bt_slm;
	private RelativeLayout title_back;
	private Context mContext = this;
	private ScrollView popup_app_scrollView;
	private Uri mShapedImageUri;
	/**
	 * Wraps the native ad container and the AdMob express view in one RcNativeAd1 and starts
	 * loading at once. It depends on setContentView having run, since both views are looked up
	 * here.
	 */
	private void initNativeAd() {
		 facebookNativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		NativeExpressAdView adView = (NativeExpressAdView) this.findViewById(R.id.adView);
		 rcNativeAd = new RcNativeAd1(this, "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID",
				facebookNativeAdContainer, adView);
		rcNativeAd.loadNativeExpressAd();
		Log.e("smaato", "000mNativeAd.loadAd");


	}

	/**
	 * facebook
	 */
	private View nativeAdLayer;
	private View vAdChoicesContainer;
	private ImageView ivAdIcon;
	private ImageView ivAdImage;
	private Button btnAd;
	private RCAd mNativeAd;
	private LinearLayout facebookNativeAdContainer;
	private RcNativeAd1 rcNativeAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		findView();
		init();
		setListener();
		initNativeAd();
	}

	@Override
	protected void findView() {
		shareToInstagram = (ImageButton) findViewById(R.id.share_to_instagram);
		shareToFacebook = (ImageButton) findViewById(R.id.share_to_facebook);
		shareMore = (ImageButton) findViewById(R.id.share_more);
		title_to_homepager = (ImageButton) findViewById(R.id.title_to_homepager);
		right_bt_slm = (ImageButton) findViewById(R.id.title_spread_bt);
		title_back = (RelativeLayout) findViewById(R.id.title_left_bt);
		popup_app_scrollView = (ScrollView) findViewById(R.id.popup_app);

		nativeAdLayer = findViewById(R.id.native_ad_layout);
		vAdChoicesContainer = findViewById(com.nordetix.rcfont.R.id.facebook_native_ad_choices_container);
		ivAdIcon = (ImageView) findViewById(R.id.facebook_native_ad_icon);
		ivAdImage = (ImageView) findViewById(R.id.facebook_native_ad_image);
		btnAd = (Button) findViewById(R.id.facebook_native_ad_btn);
	}

	@Override
	protected void init() {
		// The image Uri may be absent. Constant.TIMES is bumped only when one arrives, so it
		// counts share screens that carry an image.
		mShapedImageUri = getIntent().getParcelableExtra("path");
		if (mShapedImageUri != null) {
			Constant.TIMES++;
		}
		// shareApp is null until this call fills it, and the next lines read its icon and name, so
		// this call must stay before them.
		getShareApp();

		TextView share_to_facebook_appname = (TextView) findViewById(R.id.share_to_facebook_appname);
		Drawable drawable = getResources().getDrawable(shareApp.getAppDrawableRes());
		shareToFacebook.setImageDrawable(drawable);
		share_to_facebook_appname.setText(shareApp.getAppNameRes());

		title_to_homepager.setImageDrawable(getResources().getDrawable(R.drawable.slm_to_homepager_sel));
		right_bt_slm.setImageDrawable(getResources().getDrawable(R.drawable.homepager_spread_icon_sel));
	}

	@Override
	protected void setListener() {
		shareToInstagram.setOnClickListener(this);// 分享到Instagram
		shareToFacebook.setOnClickListener(this);// 分享到Facebook
		shareMore.setOnClickListener(this);// 分享到微信等
		title_to_homepager.setOnClickListener(this);
		right_bt_slm.setOnClickListener(this);
		title_back.setOnClickListener(this);
	}

	private ShareApp shareApp;

	/**
	 * Picks the second share target by language. "zh" gives WeChat and its package. "en" and every
	 * other value fall through to Facebook, so a device set to "fr" gets the Facebook button.
	 */
	private void getShareApp() {
		String lang = RCAppUtils.getLanguage();
		if ("en".equals(lang)) {
			shareApp = new ShareApp(R.string.facebook, R.drawable.share_facebook_selector, "com.facebook.katana",
					"instagram");
		} else if ("zh".equals(lang)) {
			shareApp = new ShareApp(R.string.weixin, R.drawable.share_weixin_selector, "com.tencent.mm",
					"wechat");
		} else { // 默认
			shareApp = new ShareApp(R.string.facebook, R.drawable.share_facebook_selector, "com.facebook.katana",
					"instagram");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.title_left_bt:
	        	// Same interstitial key as onBackPressed, so the toolbar back button and the
	        	// system back key behave alike.
	        	RcAdNew.getInstance(this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_SHARE_TO_EDIT);
			 Log.e("smaato", " BACKAD_SHARE_TO_EDIT title_left_bt: android.R.id.home" );
			finish();
            break;
		case R.id.title_spread_bt:// 更多应用
			EventUtil.Share.share_moreapps(this);// 点击分享页面更多应用
			Intent moreIntent = new Intent(mContext, AndroidApplicationsActivity.class);
			startActivity(moreIntent);
			break;
		case R.id.title_to_homepager:
			RcAdNew.getInstance(this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_SHARE_TO_HOME);
			Log.e("smaato", " BACKAD_SHARE_TO_HOME 房子 title_to_homepager" );
			EventUtil.Share.share_tohomepager(this);// 点击分享页面回首页
			// The current screen finishes first, then the application-level exit runs, and
			// StartActivity is launched last so the user lands on the start screen.
			finish();
			((MyApplication) getApplication()).exit();
			Intent intent = new Intent(this, StartActivity.class);
			startActivity(intent);
			break;

		case R.id.share_to_instagram:// 分享到instagram
			// Only the Instagram branch checks for a missing image. The Facebook and "more"
			// branches pass mShapedImageUri to shareImage even when it is null.
			if (null != mShapedImageUri) {
				EventUtil.Share.instagramshare_instagram(this);// 点击"分享到instagram"
				shareImage(mContext, mShapedImageUri, getString(R.string.instagram_package), R.string.instagram);
			}
			break;
		case R.id.share_to_facebook:// 分享到facebook
			EventUtil.Share.facebookshare_facebook(this);// 点击"分享到facebook"
			shareImage(mContext, mShapedImageUri, shareApp.getPackageName(), shareApp.getAppNameRes());
			break;
		case R.id.share_more:// 更多
			EventUtil.Share.share_more(this);// 点击"更多"
			shareImage(mContext, mShapedImageUri, null, 0);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mNativeAd is released only when it has been set.
		if (mNativeAd!=null) {
			mNativeAd.release();
		}
	}

	/**
	 * 分享图片
	 */
	public void shareImage(Context context, Uri imageUri, String packageName, int msgId) {
		// When packageName is non-empty, the target is checked first. If it is missing, a toast
		// chosen by msgId is shown and the method returns without starting anything. For example,
		// a "zh" device without WeChat passes R.string.weixin and gets the WeChat not-installed
		// toast. A msgId that matches none of the three cases returns silently.
		Intent myIntent = new Intent();
		myIntent.setAction(Intent.ACTION_SEND);
		if (!TextUtils.isEmpty(packageName)) {
			boolean isInstalled = SystemUtil.isPackageInstalled(context, packageName);
			if (!isInstalled) {
				if (msgId == R.string.instagram) {
					Toast.makeText(mContext, getString(R.string.shr_Instagram_not_installed), Toast.LENGTH_SHORT)
							.show();
				} else if (msgId == R.string.facebook) {
					Toast.makeText(mContext, getString(R.string.shr_Facebook_not_installed), Toast.LENGTH_SHORT)
							.show();
				} else if (msgId == R.string.weixin) {
					Toast.makeText(mContext, getString(R.string.shr_weixin_not_installed), Toast.LENGTH_SHORT)
							.show();
				}
				return;
			}
			// Pinning the package limits the chooser to that single app instead of every image
			// handler.
			myIntent.setPackage(packageName);
		}
		myIntent.setType("image/*");
		myIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		// FLAG_ACTIVITY_NEW_TASK lets the intent start even if the Context passed in is not an
		// Activity.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Only Instagram shares get the extra caption text from instagram_tags, alongside the
		// image stream.
		if (msgId == R.string.instagram) {
			myIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tags));
		}

		// The activity title becomes the chooser heading. With a package pinned, the chooser can
		// offer only that app.
		startActivity(Intent.createChooser(myIntent, getTitle()));
	}

	/**
	 * When an ad loads, the old icon and image bitmaps are cleared before applyAdView fills
	 * nativeAdLayer, so the previous ad's pictures do not linger. The AdChoices container is shown
	 * for this variant.
	 */
	class MainAdListener extends SimpleNativeAdStateChangeListener {

		@Override
		public void onAdLoaded(NativeAd nativeAd) {
			super.onAdLoaded(nativeAd);
			ivAdIcon.setImageBitmap(null);
			ivAdImage.setImageBitmap(null);

			vAdChoicesContainer.setVisibility(View.VISIBLE);
			nativeAd.applyAdView(nativeAdLayer);
		}
	}

	/**
	 * Works like MainAdListener but hides the AdChoices container and relabels the action button
	 * with the SDK's exit-install string.
	 */
	class PreAdListener extends SimpleNativeAdStateChangeListener {

		@Override
		public void onAdLoaded(NativeAd nativeAd) {
			super.onAdLoaded(nativeAd);
			ivAdIcon.setImageBitmap(null);
			ivAdImage.setImageBitmap(null);

			vAdChoicesContainer.setVisibility(View.GONE);
			nativeAd.applyAdView(nativeAdLayer);
			btnAd.setText(com.nordetix.adnew.R.string.com_nordetix_ad_sdk_exit_install);
		}
	}

	@Override
	public void onBackPressed() {
		// The interstitial is requested before super.onBackPressed, which finishes the activity.
		RcAdNew.getInstance(this).initBackInterstitial(com.nordetix.adnew.Constant.BACKAD_SHARE_TO_EDIT);
		Log.e("smaato", " BACKAD_SHARE_TO_EDIT onBackPressed android.R.id.home" );
		super.onBackPressed();
	}
	/**
	 * Only logs, then leaves the back behaviour to BaseActivity.
	 */
	@Override
	protected void back() {
		Log.e("smaato", "back android.R.id.home" );
		super.back();
	}
}
