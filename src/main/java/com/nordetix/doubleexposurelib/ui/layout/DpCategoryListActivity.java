/*
 * Shows the double-exposure category list, sets up the shared layout library configuration, and
 * routes each tapped category to the next screen. Layout setup happens in init, which needs the
 * toolbar and list view that findAllView looks up. The category list returned by getCategoryList
 * is what both the layout configuration and the list adapter receive. A row whose request type
 * equals DIY opens the DIY template screen. Every other row opens MainDpActivity, passing that
 * category's request type and name.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.doubleexposurelib.ui.DiyExposureTemplateActivity;
import com.nordetix.doubleexposurelib.ui.layout.adapter.DpCategoryAdapter;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.PipType;
import com.nordetix.layoutlib.manager.LayoutConfig;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;

public class DpCategoryListActivity extends BaseActivity {
    protected Context mContext = this;

    protected Toolbar mToolBar;

    private ListView mListView;
    private DpCategoryAdapter mAdapter;
    /**
     * Request-type ids for categories; DIY is negative, so it cannot collide with any of the
     * positive category ids listed here.
     */
    public final static int SKY = 11;
    public final static int ART = 12;
    public final static int CITY13 = 13;
    public final static int CITY9 = 9;
    public final static int NATURE15 = 15;
    public final static int NATURE10 = 10;
    public final static int CHRISTMAS = 8;
    public final static int FLOWER = 14;
    public final static int DIY = -520;

    /**
     * Subclasses can override this to supply categories; here it delegates to getCategoryList101,
     * which builds an empty list.
     */
    protected ArrayList<PipType> getCategoryList() {
        ArrayList<PipType> pipTypes = getCategoryList101();
        return pipTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent layout is supplied before super.onCreate, so it is already set when the base
        // class's creation logic runs.
        setParentContentView(R.layout.activity_category_layoutlib);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed so it also triggers the back
        // interstitial; the item still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void initView() {

    }

    @Override
    public void onBackPressed() {
        // Requests the back interstitial under the category-screen key before the activity
        // finishes.
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_SELECT_CATEGORY_BACK);
        super.onBackPressed();
    }

    private void initLayoutData() {

        // Bundles tab titles, toolbar title and colour, the category list and the intent
        // action/category strings into one LayoutConfig.
        LayoutConfig layoutConfig = new LayoutConfig.Builder(this)
                .requestData("http://wallpaper.example/StickerWeb/3d/wallpaper.do"
                        , "")
                .resourceUrlData(ConstantLayoutLib.ZIP_CACHE_DIR,
                        ConstantLayoutLib.PHOTO_SAVE_DIR)
                .TabLayoutData(new String[]{"Template", "Download", "Photo"},
                        Color.CYAN)
                .toolbarTitle(getString(R.string.category_title_name))
                .toolbarColor(new int[]{getResources().getColor(com.nordetix.doubleexposurelib.R.color.basePurple)})
                .CategoryData(getCategoryList())
                .intentData("action.double.exposure",
                        "category.double.exposure")
                .build();
        // Registers the config globally; init calls this before LAYOUT.getLayoutManager is used
        // for the title and toolbar colour.
        LAYOUT.init(this, layoutConfig);
    }

    private ArrayList<PipType> getCategoryList101() {
        ArrayList<PipType> list = new ArrayList<>();
        return list;
    }

    @Override
    protected void findAllView() {
        mToolBar = (Toolbar) findViewById(R.id.tb_toolbar);
        mListView = (ListView) findViewById(R.id.lv_pip_list);
    }

    private void onDiyClick() {
        Intent intent = new Intent(this, DiyExposureTemplateActivity.class);
        startActivity(intent);
    }

    @Override
    protected void init() {
        SaveSizeUtil.initSaveSize(this);
        initLayoutData();
        SharePrefUtil.getInt(this, "savesize");
        // The manager resolves the toolbar title, given the localized category title string.
        initToolBar(LAYOUT.getLayoutManager(this).getTitleName(getString(R.string.category_title_name)));
        mToolBar.setBackgroundColor(getResources().getColor(com.nordetix.doubleexposurelib.R.color.basePurple));
        // Runs after the explicit purple background, so any colour the manager applies is the one
        // left on the toolbar.
        LAYOUT.getLayoutManager(this).setToorColor(mToolBar);
        mAdapter = new DpCategoryAdapter(this);
        mListView.setAdapter(mAdapter);
        // Data is loaded after the adapter is attached to the list, so the list is populated from
        // this call.
        mAdapter.initData(getCategoryList());
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar_bg));
        initView();
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PipType pipType = mAdapter.getItem(position);
                onCategoryClick(pipType);
            }
        });
    }

    protected void onCategoryClick(PipType pipType) {
        // A DIY row bypasses the category screen and opens the DIY template editor instead.
        if (pipType.getRequestType() == DIY) {

            onDiyClick();
        } else {
            Intent intent = new Intent(mContext, MainDpActivity.class);
            // The extra keys "requesttype" and "TITLENAME" must match what the receiving activity
            // reads.
            intent.putExtra("requesttype", pipType.getRequestType());
            intent.putExtra("TITLENAME", pipType.getName());
            startActivity(intent);
            overridePendingTransition(R.anim.main_more_in, R.anim.main_more_out);
        }


    }
}
