/*
 * Main-screen setup for the third font variant: app id 106, three tab titles and a theme. The zip
 * save location comes from Constants.UNZIP_TARGET_DIR, the photo save path is empty and the JSON
 * is null.
 */
package com.nordetix.rcfont.configUtil;

import com.nordetix.layoutlib.libinterface.MainInterface;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;

public class Font3MianIm implements MainInterface {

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
        return Constants.UNZIP_TARGET_DIR;
    }

    @Override
    public String getPhotoSaveUrl() {
        return "";
    }

    @Override
    public int getAppId() {
        return 106;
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
