/*
 * Main-screen setup for the first font variant: the request endpoint, app id 10000, three tab
 * titles and a theme. It supplies null JSON and empty save paths.
 */
package com.nordetix.rcfont.configUtil;

import com.nordetix.layoutlib.libinterface.MainInterface;
import com.nordetix.rcfont.R;

public class Font1MianIm implements MainInterface {

    @Override
    public String getRequestUrl() {
        return "http://wallpaper.example/StickerWeb/3d/wallpaper.do";
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public String getZipSaveUrl() {
        return "";
    }

    @Override
    public String getPhotoSaveUrl() {
        return "";
    }

    @Override
    public int getAppId() {
        return 10000;
    }

    @Override
    public String[] getTileArray() {
        // A new array is returned on each call, so callers may change it freely.
        String[] item = {"Template", "Download", "Photo"};
        return item;
    }

    @Override
    public int getTheme() {
        return R.style.MianImTheme_fontLib;
    }
}
