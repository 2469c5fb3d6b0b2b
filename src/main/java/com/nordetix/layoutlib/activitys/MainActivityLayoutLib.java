/*
 * Builds the main three-tab screen. It reads the launch extras and colours the toolbar and tab
 * strip from the shared layout configuration. It can also load a host-supplied MainInterface by
 * class name, which overrides resource paths, tab titles and bar colour. It then wires a ViewPager
 * of template, download and photo fragments to the tab layout and finally asks for missing
 * permissions. The colour steps run in order, so each later one overwrites the earlier ones.
 */
package com.nordetix.layoutlib.activitys;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.nordetix.doubleexposurelib.ui.layout.DpPhotoFragment;
import com.nordetix.doubleexposurelib.ui.layout.MainDpActivity;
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

public class MainActivityLayoutLib extends MainDpActivity {
    private Toolbar toolbar;
    private TabLayout tabLayout;

    @Override
    protected void init() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tl_main_tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_main_viewpager);
        Intent intent = getIntent();
        // Saves the launch request type to shared preferences under "requesttype"; an absent extra
        // stores 0.
        SharePrefUtil.setInt(this, "requesttype", intent.getIntExtra("requesttype", 0));
        initToolBar(intent.getStringExtra("TITLENAME"));
        LayoutManager manager = LAYOUT.getLayoutManager(this);
        manager.setToorColor(toolbar);
        manager.setTabLayoutColor(tabLayout);
        manager.setTabIndicatorColor(tabLayout);
        String[] titles = manager.getTabNames(new String[]{"Template", "Download", "Photo"});
        // ReflectManager returns null when the name is null or the class can't be loaded or built,
        // and the configured defaults above then stay; a loaded class that does not implement
        // MainInterface makes the cast below throw.
        Object object = ReflectManager.getObject(manager.getMainClassName());
        if (object != null) {
            MainInterface mainInterface = (MainInterface) object;
            LAYOUT.setResource(mainInterface.getRequestUrl(), mainInterface.getZipSaveUrl(), mainInterface.getPhotoSaveUrl());
            titles = mainInterface.getTileArray();
            setBarColor(ThemeManager.getThemeAttrId(this, mainInterface.getTheme(), R.attr.LayoutLib_toolbarBg));
        }
        // Runs after the theme colour, so a non-zero TITLECOLOR extra wins; the extra must be a
        // colour resource id, since setBarColor resolves it through getResources().
        setBarColor(intent.getIntExtra("TITLECOLOR", 0));
        ArrayList<TabInfo> tabs = new ArrayList<>();
        // ArrayList.add(index, ...) needs each index to be no larger than the current size, and
        // titles must hold an entry at each of these indices, or this throws.
        tabs.add(FRAGMENT_ONE, new TabInfo(FRAGMENT_ONE, titles[FRAGMENT_ONE], MainFragmentBackup.class));
        tabs.add(FRAGMENT_TWO, new TabInfo(FRAGMENT_TWO, titles[FRAGMENT_TWO], DownloadFragmentLayoutLib.class));
        tabs.add(FRAGMENT_THREE, new TabInfo(FRAGMENT_THREE, titles[FRAGMENT_THREE], DpPhotoFragment.class));
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), tabs, titles));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        new PermissionsManager(this).checkPermission();
    }

    /**
     * Resolves a colour resource id and paints both bars with it; 0 means nothing to apply, which
     * is what both a missing theme attribute and a missing extra give.
     */
    private void setBarColor(int colorId) {
        if (colorId != 0) {
            int color = getResources().getColor(colorId);
            toolbar.setBackgroundColor(color);
            tabLayout.setBackgroundColor(color);
        }
    }
}
