/*
 * Carries one store material between the grid, the databases and the preview: its id, zip URL and
 * md5, preview URL, local picture path, and its downloaded and local flags with a resource name.
 */
package com.nordetix.rcfont.bean;

import java.io.Serializable;

public class MaterialBean implements Serializable {
    private int id;
    private String md5;
    /**
     * Holds the zip URL; MaterialDownLoadActivity fills it from getZipUrl.
     */
    private String downloadPath;
    private String previewUrl;
    /**
     * Where the unpacked picture lives; the store builds it as id.jpg under MATERIAL_PATH.
     */
    private String localPath;
    private boolean isDownload;
    private boolean isLocal;
    private String localResName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getLocalResName() {
        return localResName;
    }

    public void setLocalResName(String localResName) {
        this.localResName = localResName;
    }

    /**
     * Copies md5, both URLs, the local path and the downloaded flag from other; id, isLocal and
     * localResName keep this bean's values.
     */
    public void setMaterialBean(MaterialBean other) {
        md5 = other.md5;
        downloadPath = other.downloadPath;
        previewUrl = other.previewUrl;
        localPath = other.localPath;
        isDownload = other.isDownload;
    }

    @Override
    public String toString() {
        // Lists only the id, zip URL, local path and downloaded flag.
        return "MaterialBean{id=" + id + ", downloadPath=" + downloadPath + ", localPath=" + localPath + ", isDownload=" + isDownload + "}";
    }
}
