/*
 * Models a list response of downloadable items, each with an id, name, preview URL, zip URL, MD5
 * and local path. WPDataOperate stores these items and MianPreAdapter shows them. WPDataDetail is
 * an inner, non-static class, so every detail needs an enclosing WPDataResponse instance; that is
 * why the database code creates one just to build a detail.
 */
package com.nordetix.layoutlib.bean;

import android.text.TextUtils;

import com.nordetix.layoutlib.ConstantLayoutLib;

import java.io.Serializable;
import java.util.List;

public class WPDataResponse implements Serializable {
    public static final String CATCHPATH = ConstantLayoutLib.BASE_PATH + ".zipcache/";
    private List<WPDataDetail> list;

    /**
     * Null when the list was never set.
     */
    public List<WPDataDetail> getList() {
        return list;
    }

    public class WPDataDetail implements Serializable {
        private int id;
        private String wpNmae;
        private String previewUrl;
        private String zipUrl;
        private String zipMd5;
        private String localUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWpNmae() {
            return wpNmae;
        }

        public void setWpNmae(String wpNmae) {
            this.wpNmae = wpNmae;
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public String getZipUrl() {
            return zipUrl;
        }

        public void setZipUrl(String zipUrl) {
            this.zipUrl = zipUrl;
        }

        public String getZipMd5() {
            return zipMd5;
        }

        public void setZipMd5(String zipMd5) {
            this.zipMd5 = zipMd5;
        }

        public String getLocalUrl() {
            // Without an explicit local path this falls back to ZIP_CACHE_DIR plus the name, e.g.
            // a name "sky" gives ZIP_CACHE_DIR + "/sky"; a null name ends the path with the text
            // "null".
            return localUrl != null ? localUrl : ConstantLayoutLib.ZIP_CACHE_DIR + "/" + wpNmae;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        @Override
        public boolean equals(Object o) {
            // localUrl is left out of equality, so a detail rebuilt from the database equals the
            // same item from a response even when only one has a local path set.
            if (!(o instanceof WPDataDetail)) {
                return false;
            }
            WPDataDetail d = (WPDataDetail) o;
            return id == d.id && TextUtils.equals(wpNmae, d.wpNmae) && TextUtils.equals(previewUrl, d.previewUrl)
                    && TextUtils.equals(zipUrl, d.zipUrl) && TextUtils.equals(zipMd5, d.zipMd5);
        }

        @Override
        public int hashCode() {
            // Uses only id, which equal objects always share, so it stays consistent with equals.
            return id;
        }
    }
}
