/*
 * Contract a host supplies for the download screen: a theme, a way to open the editor for an
 * image, and a rate name.
 */
package com.nordetix.layoutlib.libinterface;

import android.content.Context;

public interface DownloadInterface {
    int getTheme();

    void startEditActivity(Context context, String imagepath, String dirName, String zipSaveRootUrl, String photoSaveRootUrl);

    String getRateName(Context context);
}
