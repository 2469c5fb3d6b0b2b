package com.nordetix.layoutlib.bean;

import java.io.Serializable;

public class MediaData implements Serializable {
    private long id;
    private String path;

    public MediaData(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
