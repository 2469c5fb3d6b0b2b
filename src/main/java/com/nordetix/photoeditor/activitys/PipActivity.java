/*
 * Shows a list of picture-in-picture categories, each a banner image with a label, and opens
 * MainActivityLayoutLib for the tapped one. init builds the PipType list and the row size. The
 * inner adapter draws one row per list entry. The click listener reads the same list by position
 * and sends the category's request type and name as extras.
 */
package com.nordetix.photoeditor.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvivan.photoeditor.R;
import com.nordetix.layoutlib.activitys.MainActivityLayoutLib;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.utils.DensityUtil;

import java.util.ArrayList;

public class PipActivity extends BaseActivity {
	private Context context = this;
	private Toolbar toolbar;
	private ListView listView;
	private ArrayList<PipType> list;
	private AbsListView.LayoutParams layoutParams;
	/**
	 * Request type codes sent to MainActivityLayoutLib as the "requesttype" extra, one per
	 * category.
	 */
	private final int HALLOWEEN = 7,MAGAZINE = 6,GLASS = 5, SCENE = 4, SHAPE = 3, LOVE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip);
		findView();
		init();
		setListener();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void initToolBar(String title) {
		toolbar.setTitle(title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void findView() {
		this.toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
		this.listView = (ListView) findViewById(R.id.lv_pip_list);
	}

	@Override
	protected void init() {
		initToolBar(getString(R.string.piptype_title_name));
		// List order sets both the row order on screen and the entry the click listener reads back
		// for a position.
		list = new ArrayList<PipType>();
		list.add(new PipType(R.drawable.pip_type_halloween, "HALLOWEEN", HALLOWEEN));
		list.add(new PipType(R.drawable.pip_type_magazine, "MAGAZINE", MAGAZINE));
		list.add(new PipType(R.drawable.pip_type_glass, "GLASS", GLASS));
		list.add(new PipType(R.drawable.pip_type_scenes, "SCENE", SCENE));
		list.add(new PipType(R.drawable.pip_type_shape, "SHAPE", SHAPE));
		list.add(new PipType(R.drawable.pip_type_love, "LOVE", LOVE));
		int windowWidth = DensityUtil.getWindowWidth(this);
		// Each row fills the screen width at a 108:53 ratio. For example, a width of 1080 gives a
		// height of 1080 × 53 / 108 = 530.
		layoutParams = new AbsListView.LayoutParams(windowWidth, (int) (windowWidth * (53f / 108f)));
		MyAdapter adapter = new MyAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes the same list the adapter draws from, so rows and categories
				// stay aligned.
				PipType pipType = list.get(position);
				Intent intent = new Intent(context, MainActivityLayoutLib.class);
				// The category's request code and display name travel as extras under the keys
				// "requesttype" and "TITLENAME".
				intent.putExtra("requesttype", pipType.getRequestType());
				intent.putExtra("TITLENAME", pipType.getName());
				startActivity(intent);
			}
		});
	}

	/**
	 * Adapter over the outer list. The click listener reads the list directly instead of calling
	 * getItem or getItemId.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call, ignoring convertView.
			View view = View.inflate(context, R.layout.listitem_pip, null);
			View root = view.findViewById(R.id.rl_pipitem_root);
			ImageView pipitem_img = (ImageView) view.findViewById(R.id.iv_pipitem_img);
			TextView pipitem_des = (TextView) view.findViewById(R.id.tv_pipitem_des);
			// Applies the shared layoutParams so every row gets the size computed in init.
			root.setLayoutParams(layoutParams);

			PipType pipType = list.get(position);
			// getId supplies the drawable resource given first to the PipType constructor, shown
			// as the row's banner.
			pipitem_img.setImageResource(pipType.getId());
			pipitem_des.setText(pipType.getName());
			return view;
		}

	}
}
