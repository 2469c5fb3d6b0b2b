/*
 * Contract a host supplies for the main screen: request and save locations, app id, tab titles and
 * a theme style.
 */
package com.nordetix.layoutlib.libinterface;

public interface MainInterface {
    String getRequestUrl();

    String getJson();

    String getZipSaveUrl();

    String getPhotoSaveUrl();

    int getAppId();

    String[] getTileArray();

    int getTheme();
}
