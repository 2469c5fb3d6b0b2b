/*
 * Applies the active LayoutConfig to the main screen's widgets and answers lookups with fallbacks.
 * It starts with an empty config, so before setConfig every class name and the request JSON are
 * null and the colour setters change nothing.
 */
package com.nordetix.layoutlib.manager;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nordetix.layoutlib.R;

public class LayoutManager {
    private LayoutConfig config = new LayoutConfig();

    public void setConfig(LayoutConfig config) {
        this.config = config;
    }

    public String getCategoryClassName() {
        return config.categoryClassName;
    }

    public String getMainClassName() {
        return config.mainClassName;
    }

    public String getDownloadClassName() {
        return config.downloadClassName;
    }

    public String getPhotoShowClassName() {
        return config.photoShowClassName;
    }

    public String getTitleName(String defaultName) {
        // Both a null and an empty title fall back to the default.
        return TextUtils.isEmpty(config.toolbarTitle) ? defaultName : config.toolbarTitle;
    }

    public String[] getTabNames(String[] defaultNames) {
        // Only null falls back; an empty array is returned as is.
        return config.tabNames == null ? defaultNames : config.tabNames;
    }

    public String getRequestJson() {
        return config.requestJson;
    }

    public void setToorColor(Toolbar toolbar) {
        // Uses just the first colour; a null or empty array leaves the toolbar as it is.
        if (config.toolbarColor != null && config.toolbarColor.length > 0) {
            toolbar.setBackgroundColor(config.toolbarColor[0]);
        }
    }

    /**
     * Looks the background up in the given theme style instead of the config; a style without
     * LayoutLib_toolbarBg gives 0 and changes nothing.
     */
    public void setToorColor(Toolbar toolbar, int theme) {
        int colorId = ThemeManager.getThemeAttrId(toolbar.getContext(), theme, R.attr.LayoutLib_toolbarBg);
        if (colorId != 0) {
            toolbar.setBackgroundColor(toolbar.getResources().getColor(colorId));
        }
    }

    public void setTabIndicatorColor(TabLayout tabLayout) {
        // 0 counts as unset, so a fully transparent indicator cannot be configured.
        if (config.indicatorColor != 0) {
            tabLayout.setSelectedTabIndicatorColor(config.indicatorColor);
        }
    }

    public void setTabLayoutColor(TabLayout tabLayout) {
        if (config.toolbarColor != null && config.toolbarColor.length > 0) {
            tabLayout.setBackgroundColor(config.toolbarColor[0]);
            // Text colours change only together with a configured background: light grey for
            // unselected tabs, white for the selected one.
            tabLayout.setTabTextColors(Color.LTGRAY, Color.WHITE);
        }
    }
}
