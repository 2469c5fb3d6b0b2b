/*
 * Holds a tab's fragment class and lazily builds one cached instance of it; destroyFragment drops
 * the cache.
 */
package com.nordetix.layoutlib.bean;

import android.support.v4.app.Fragment;

public class TabInfo {
    public Fragment fragment;
    private Class<? extends Fragment> clss;

    public TabInfo(int id, String name, Class<? extends Fragment> clss) {
        this.clss = clss;
    }

    public Fragment createFragment() {
        if (fragment == null) {
            try {
                // Needs a public no-argument constructor; on failure the stack trace is printed,
                // null is returned and the next call tries again.
                fragment = clss.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }

    public void destroyFragment() {
        fragment = null;
    }
}
