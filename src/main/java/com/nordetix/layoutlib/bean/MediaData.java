/*
 * Serializable holder for one image's file path.
 */
package com.nordetix.layoutlib.bean;

import java.io.Serializable;

public class MediaData implements Serializable {
    private String path;

    public MediaData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
