/*
 * Home screen that sets its layout, then runs the findView, init and setListener hooks in that
 * order, each empty here. showNativeAd creates a Facebook Audience Network native ad and starts
 * loading it. When the load callback fires for that same ad, showNativeAdContent copies its title,
 * body, social context, call to action, cover image and icon into the ad views and registers the
 * container for clicks. The nativeAd field is the state shared between those two methods.
 */
package com.nordetix.photoeditor.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.ralvivan.photoeditor.R;

public class HomeActivity extends BaseActivity {

	private NativeAd nativeAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findView();
		init();
		setListener();
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListener() {
	}

	private void showNativeAd() {
		nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
		nativeAd.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Compares against the current field value, so a callback for an ad no longer held
				// in nativeAd is ignored.
				if (ad == nativeAd) {
					showNativeAdContent(ad);
				}
			}

			@Override
			public void onAdClicked(Ad ad) {
			}
		});

		// Request an ad 
		nativeAd.loadAd();
	}

	private void showNativeAdContent(Ad ad) {
		String adTitle = nativeAd.getAdTitle();
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		String adSubtitle = nativeAd.getAdSocialContext();
		String adCallToAction = nativeAd.getAdCallToAction();
		String adBody = nativeAd.getAdBody();
		nativeAd.getAdStarRating();

		// These lookups search the activity's content view, so this must run after setContentView
		// in onCreate.
		View adContainer = findViewById(R.id.ad_container);
		ImageView ivAdIcon = (ImageView) findViewById(R.id.iv_ad_icon);
		ImageView ivAdImage = (ImageView) findViewById(R.id.iv_ad_image);
		TextView tvAdTitle = (TextView) findViewById(R.id.tv_ad_title);
		TextView tvAdDesc = (TextView) findViewById(R.id.tv_ad_desc);
		TextView tvAdSocial = (TextView) findViewById(R.id.tv_ad_social);
		Button btnAd = (Button) findViewById(R.id.btn_ad);

		btnAd.setVisibility(View.VISIBLE);

		NativeAd.downloadAndDisplayImage(adCoverImage, ivAdImage);
		NativeAd.downloadAndDisplayImage(adIcon, ivAdIcon);
		tvAdTitle.setText(adTitle);
		tvAdDesc.setText(adBody);
		tvAdSocial.setText(adSubtitle);
		btnAd.setText(adCallToAction);

		// Register the whole ad container to listen for clicks.
		nativeAd.registerViewForInteraction(adContainer);
	}

}
