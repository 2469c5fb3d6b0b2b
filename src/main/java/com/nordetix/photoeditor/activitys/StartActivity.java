/*
 * Each child of the start_entries container gets this activity as its click listener, and onClick
 * picks the feature by view id. The PIP branch and both font branches call LAYOUT.init with a
 * LayoutConfig of plug-in class names before starting their screen. The two font branches differ
 * only in the category and main classes they pass.
 */
package com.nordetix.photoeditor.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.doubleexposurelib.ui.layout.Dp1CategoryListActivity;
import com.nordetix.doubleexposurelib.ui.layout.Dp2CategoryListActivity;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.activitys.CategoryActivityLayoutLib;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.photoeditor.utils.EventUtil;
import com.nordetix.photopiplib.configUtil.PipDownloadIm;
import com.nordetix.rcfont.configUtil.DownloadIm;
import com.nordetix.rcfont.configUtil.Font1CategoryIm;
import com.nordetix.rcfont.configUtil.Font1MianIm;
import com.nordetix.rcfont.configUtil.Font2CategoryIm;
import com.nordetix.rcfont.configUtil.Font2MianIm;
import com.nordetix.rcfont.configUtil.PhotoShowIm;
import com.ralvivan.photoeditor.R;

/**
 * The home: one entry per feature, each logging its EventUtil.Home event and opening its screen.
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

	private ViewGroup entries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before findView, whose findViewById would otherwise find
		// nothing.
		setContentView(R.layout.activity_start);
		findView();
		init();
		setListener();
	}

	@Override
	protected void findView() {
		entries = (ViewGroup) findViewById(R.id.start_entries);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void setListener() {
		// Children whose id is not in the switch still get the listener, but they fall to the
		// default branch and do nothing.
		for (int i = 0; i < entries.getChildCount(); i++) {
			entries.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_photo_editor:
			EventUtil.Home.editor(this);
			startActivity(new Intent(this, EditorStartActivity.class));
			break;
		case R.id.start_pip:
			EventUtil.Home.pip(this);
			// Only the third slot, the download plug-in PipDownloadIm, is set; the other three are
			// null.
			LAYOUT.init(this, new LayoutConfig.Builder(this)
					.interfaceData(null, null, PipDownloadIm.class.getName(), null).build());
			startActivity(new Intent(this, PipActivity.class));
			break;
		case R.id.start_blend1:
			EventUtil.Home.blend1(this);
			startActivity(new Intent(this, Dp1CategoryListActivity.class));
			break;
		case R.id.start_blend2:
			EventUtil.Home.blend2(this);
			startActivity(new Intent(this, Dp2CategoryListActivity.class));
			break;
		case R.id.start_font:
			EventUtil.Home.font(this);
			LAYOUT.init(this, new LayoutConfig.Builder(this).interfaceData(Font1CategoryIm.class.getName(),
					Font1MianIm.class.getName(), DownloadIm.class.getName(), PhotoShowIm.class.getName()).build());
			startActivity(new Intent(this, CategoryActivityLayoutLib.class));
			break;
		case R.id.start_best_font:
			EventUtil.Home.bestFont(this);
			// Same download and photo-show plug-ins as the font branch above; only the category
			// and main classes differ.
			LAYOUT.init(this, new LayoutConfig.Builder(this).interfaceData(Font2CategoryIm.class.getName(),
					Font2MianIm.class.getName(), DownloadIm.class.getName(), PhotoShowIm.class.getName()).build());
			startActivity(new Intent(this, CategoryActivityLayoutLib.class));
			break;
		default:
			break;
		}
	}
}
