/*
 * Implements the layout library's DownloadInterface for PIP templates, supplying the theme, the
 * edit screen launch and the rating prompt text.
 */
package com.nordetix.photopiplib.configUtil;

import android.content.Context;
import android.content.Intent;

import com.nordetix.layoutlib.libinterface.DownloadInterface;
import com.nordetix.photopiplib.R;
import com.nordetix.photopiplib.activitys.EditActivity;

/**
 * The PIP flow's download plug-in: opens the PIP editor with the extras it reads.
 */
public class PipDownloadIm implements DownloadInterface {

    @Override
    public int getTheme() {
        return R.style.DownloadImTheme_pipLib;
    }

    @Override
    public void startEditActivity(Context context, String imagepath, String dirName, String zipSaveRootUrl, String photoSaveRootUrl) {
        Intent intent = new Intent(context, EditActivity.class);
        intent.putExtra("imagepath", imagepath);
        intent.putExtra("dirName", dirName);
        // Only photoSaveRootUrl is forwarded, under the key saveRoot; zipSaveRootUrl is not passed
        // on.
        intent.putExtra("saveRoot", photoSaveRootUrl);
        context.startActivity(intent);
    }

    @Override
    public String getRateName(Context context) {
        return "Love PIP?";
    }
}
