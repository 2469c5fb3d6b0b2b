package com.nordetix.layoutlib.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.doubleexposurelib.ui.layout.DpPhotoFragment;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.TabInfo;
import com.nordetix.layoutlib.fragment.DownloadFragmentLayoutLib;
import com.nordetix.layoutlib.fragment.MainFragmentBackup;
import com.nordetix.layoutlib.libinterface.MainInterface;
import com.nordetix.layoutlib.manager.LayoutManager;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.manager.ThemeManager;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;

public class MainActivityLayoutLib extends BaseActivity {
    private static final int FRAGMENT_ONE = 0, FRAGMENT_TWO = 1, FRAGMENT_THREE = 2;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_main_layoutlib);
        super.onCreate(savedInstanceState);
        RcAdNew.getInstance(this).initHomeInterstitial();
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
        RcAdNew.getInstance(this).initBackInterstitial(110);
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        viewPager = (ViewPager) findViewById(R.id.vp_main_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tl_main_tablayout);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        SharePrefUtil.setInt(this, "requesttype", intent.getIntExtra("requesttype", 0));
        initToolBar(intent.getStringExtra("TITLENAME"));
        LayoutManager manager = LAYOUT.getLayoutManager(this);
        manager.setToorColor(toolbar);
        manager.setTabLayoutColor(tabLayout);
        manager.setTabIndicatorColor(tabLayout);
        String[] titles = manager.getTabNames(new String[]{"Template", "Download", "Photo"});
        Object object = ReflectManager.getObject(manager.getMainClassName());
        if (object != null) {
            MainInterface mainInterface = (MainInterface) object;
            LAYOUT.setResource(mainInterface.getRequestUrl(), mainInterface.getZipSaveUrl(), mainInterface.getPhotoSaveUrl());
            titles = mainInterface.getTileArray();
            setBarColor(ThemeManager.getThemeAttrId(this, mainInterface.getTheme(), R.attr.LayoutLib_toolbarBg));
        }
        setBarColor(intent.getIntExtra("TITLECOLOR", 0));
        ArrayList<TabInfo> tabs = new ArrayList<>();
        tabs.add(FRAGMENT_ONE, new TabInfo(FRAGMENT_ONE, titles[FRAGMENT_ONE], MainFragmentBackup.class));
        tabs.add(FRAGMENT_TWO, new TabInfo(FRAGMENT_TWO, titles[FRAGMENT_TWO], DownloadFragmentLayoutLib.class));
        tabs.add(FRAGMENT_THREE, new TabInfo(FRAGMENT_THREE, titles[FRAGMENT_THREE], DpPhotoFragment.class));
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), tabs));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        new PermissionsManager(this).checkPermission();
    }

    private void setBarColor(int colorId) {
        if (colorId != 0) {
            int color = getResources().getColor(colorId);
            toolbar.setBackgroundColor(color);
            tabLayout.setBackgroundColor(color);
        }
    }

    @Override
    protected void setListener() {
    }

    private class MyAdapter extends FragmentStatePagerAdapter {
        private ArrayList<TabInfo> tabs;

        MyAdapter(FragmentManager fm, ArrayList<TabInfo> tabs) {
            super(fm);
            this.tabs = tabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).name;
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).createFragment();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            tabs.get(position).destroyFragment();
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            tabs.get(position).fragment = fragment;
            return fragment;
        }
    }
}
