package com.nordetix.photopiplib.bean;

import android.graphics.RectF;

/**
 * One PIP template: its frame image and the photo window, as fractions of the frame's side.
 */
public class ConfigData {

    private String framePath;
    private RectF window;

    public ConfigData(String framePath, RectF window) {
        this.framePath = framePath;
        this.window = window;
    }

    public String getFramePath() {
        return framePath;
    }

    public RectF getWindow() {
        return window;
    }
}
