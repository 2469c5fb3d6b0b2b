package com.nordetix.rcfont.configUtil;

import com.nordetix.layoutlib.libinterface.MainInterface;
import com.nordetix.rcfont.R;

/**
 * Main-screen setup for the second font variant, the same as the first except for app id 10001. It
 * supplies null JSON and empty save paths.
 */
public class Font2MianIm implements MainInterface {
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
        return 10001;
    }

    @Override
    public String[] getTileArray() {
        // A new array is returned on each call, so callers may change it freely.
        String[] item= {"Template", "Download", "Photo"};
        return item;
    }

    @Override
    public int getTheme() {
        return R.style.MianImTheme_fontLib;
    }
}
