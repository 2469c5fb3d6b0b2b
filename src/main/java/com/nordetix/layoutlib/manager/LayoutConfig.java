/*
 * Plain settings object for the library, filled through a fluent Builder. It holds the request URL
 * and JSON, save directories, toolbar title and colours, tab names, indicator colour and the class
 * names of host-supplied implementations. LayoutManager reads it, and any field left unset stays
 * null or 0, so the manager falls back to its defaults.
 */
package com.nordetix.layoutlib.manager;

import android.content.Context;

import com.nordetix.layoutlib.bean.PipType;

import java.util.List;

public class LayoutConfig {
    public String requestUrl, requestJson, zipSaveDir, photoSaveDir, toolbarTitle;
    public String[] tabNames;
    public int indicatorColor;
    /**
     * Only the first entry is read by LayoutManager, as an ARGB colour value rather than a
     * resource id.
     */
    public int[] toolbarColor;
    public String categoryClassName, mainClassName, downloadClassName, photoShowClassName;

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it, so calls made on the
         * builder after build still change the returned config.
         */
        private final LayoutConfig config = new LayoutConfig();

        public Builder(Context context) {
        }

        public Builder requestData(String url, String json) {
            config.requestUrl = url;
            config.requestJson = json;
            return this;
        }

        public Builder resourceUrlData(String zipSaveDir, String photoSaveDir) {
            config.zipSaveDir = zipSaveDir;
            config.photoSaveDir = photoSaveDir;
            return this;
        }

        public Builder TabLayoutData(String[] tabNames, int indicatorColor) {
            config.tabNames = tabNames;
            config.indicatorColor = indicatorColor;
            return this;
        }

        public Builder toolbarTitle(String title) {
            config.toolbarTitle = title;
            return this;
        }

        public Builder toolbarColor(int[] colors) {
            config.toolbarColor = colors;
            return this;
        }

        public Builder CategoryData(List<PipType> list) {
            return this;
        }

        public Builder intentData(String action, String category) {
            return this;
        }

        /**
         * The main class name is instantiated through ReflectManager, so that class needs a public
         * no-argument constructor and must implement MainInterface.
         */
        public Builder interfaceData(String categoryClassName, String mainClassName,
                                     String downloadClassName, String photoShowClassName) {
            config.categoryClassName = categoryClassName;
            config.mainClassName = mainClassName;
            config.downloadClassName = downloadClassName;
            config.photoShowClassName = photoShowClassName;
            return this;
        }

        public LayoutConfig build() {
            return config;
        }
    }
}
