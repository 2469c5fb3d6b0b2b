package com.nordetix.rcfont.bean;

/**
 * The real (template) size of the editor's canvas; its aspect ratio shapes the on-screen box.
 */
public class LayoutRatio {
    private int realWidth;
    private int realHeight;

    public LayoutRatio(int realWidth, int realHeight) {
        this.realWidth = realWidth;
        this.realHeight = realHeight;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public int getRealHeight() {
        return realHeight;
    }
}
