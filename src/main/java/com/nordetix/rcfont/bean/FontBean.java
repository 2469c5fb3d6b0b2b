/*
 * Holds a font entry's preview URL, downloaded and local flags, unzipped folder name and config
 * path; only getters are declared, so nothing here sets the fields.
 */
package com.nordetix.rcfont.bean;

import java.io.Serializable;

public class FontBean implements Serializable {
    private String previewUrl;
    private boolean isDownload;
    private boolean isLocal;
    private String unZipName;
    private String configPath;

    public String getPreviewUrl() {
        return previewUrl;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public String getUnZipName() {
        return unZipName;
    }

    public String getConfigPath() {
        return configPath;
    }
}
