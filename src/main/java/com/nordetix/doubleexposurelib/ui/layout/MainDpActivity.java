/*
 * Hosts three tab pages (templates, downloads and photos) in a ViewPager linked to a TabLayout,
 * with titles and colours supplied by the layout manager. The request type from the launching
 * intent is saved to shared preferences and decides whether Blend01 or Blend02 logs tab clicks.
 * MyAdapter builds each page from its TabInfo and records the live fragment back into that
 * TabInfo, so the fragment can be released when the pager destroys the page.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.TabInfo;
import com.nordetix.layoutlib.manager.PermissionsManager;
import com.nordetix.layoutlib.utils.SharePrefUtil;

import java.util.ArrayList;

public class MainDpActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;

    /**
     * Tab indexes. They also serve as list positions when the tabs are added, so they must stay 0,
     * 1, 2 in that order.
     */
    public static final int FRAGMENT_ONE = 0;
    public static final int FRAGMENT_TWO = 1;
    public static final int FRAGMENT_THREE = 2;
    private Context mContext = this;
    private int requesttype;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home arrow through onBackPressed, so it shows the same back
        // interstitial as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_SELECTED_CATEGORY_BACK);
        super.onBackPressed();
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_main_layoutlib);
        super.onCreate(savedInstanceState);
        // Sets up the home interstitial once the base activity has been created.
        RcAdNew.getInstance(this).initHomeInterstitial();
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
        requesttype = intent.getIntExtra("requesttype", 0);
        String titleName = intent.getStringExtra("TITLENAME");
        // Stores the request type under the key requesttype; a missing extra stores 0.
        SharePrefUtil.setInt(this,"requesttype",requesttype);
        initToolBar(titleName);
        LAYOUT.getLayoutManager(this).setToorColor(toolbar);
        ArrayList<TabInfo> tabs = new ArrayList<>();
        // Adding at an index needs the list to already hold that many items, so the tabs must be
        // added in this order.
        tabs.add(FRAGMENT_ONE, new TabInfo(FRAGMENT_ONE,"", DpMainFragment.class));
        tabs.add(FRAGMENT_TWO, new TabInfo(FRAGMENT_TWO,"", DpDownloadFragment.class));
        tabs.add(FRAGMENT_THREE, new TabInfo(FRAGMENT_THREE,"", DpPhotoFragment.class));
        // Default tab titles go to the layout manager, which returns the array that the adapter
        // indexes by position.
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(),tabs, LAYOUT.getLayoutManager(this).getTabNames(new String[]{"Template", "Download", "Photo"}));
        viewPager.setAdapter(myAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Selecting a tab scrolls the pager to it and logs its name. For example, position 1 logs
        // Downloaded rather than the Download title.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                viewPager.setCurrentItem(position,true);
                String tabName = "";
                switch (position) {
                    case FRAGMENT_ONE:
                        tabName = "Template";
                        break;
                    case FRAGMENT_TWO:
                        tabName = "Downloaded";
                        break;
                    case FRAGMENT_THREE:
                        tabName = "Photo";
                        break;
                    default:
                }
                if (!TextUtils.isEmpty(tabName)) {
                    // The request type picks Blend02 over Blend01 for the event.
                    boolean DpPro = CategoryUtils.isDpPro(requesttype);
                    if (!DpPro) {
                        DpEvent.Blend01.tabClick(mContext, tabName);
                    } else {
                        DpEvent.Blend02.tabClick(mContext, tabName);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        LAYOUT.getLayoutManager(this).setTabIndicatorColor(tabLayout);
        LAYOUT.getLayoutManager(this).setTabLayoutColor(tabLayout);
        PermissionsManager permissionsManager = new PermissionsManager(this);
        permissionsManager.checkPermission();
    }

    @Override
    protected void setListener() {

    }


    /**
     * Fragment pager over the tab list and a parallel title array. The array needs at least as
     * many entries as there are tabs, or getPageTitle goes out of bounds.
     */
    public class MyAdapter extends FragmentStatePagerAdapter {
        ArrayList<TabInfo> tabs = null;
        String[] titles = null;
        public MyAdapter(FragmentManager fm, ArrayList<TabInfo> tabs,String[] titles) {
            super(fm);
            this.tabs = tabs;
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }



        @Override
        public Fragment getItem(int pos) {
            Fragment f = null;
            // A position past the tab list yields null.
            if(tabs != null && pos < tabs.size()) {
                TabInfo tab = tabs.get(pos);
                f = tab.createFragment();
            }
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every fragment as gone makes the pager recreate all pages whenever the
            // adapter is notified.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return (tabs != null && tabs.size() > 0) ? tabs.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Releases the TabInfo's fragment before the base class saves that fragment's state
            // and removes it.
            TabInfo tab = tabs.get(position);
            tab.destroyFragment();
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns a restored or new fragment. Storing it in the TabInfo lets
            // destroyItem release the same instance.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            TabInfo tab = tabs.get(position);
            tab.fragment = f;
            return f;
        }
    }
}
