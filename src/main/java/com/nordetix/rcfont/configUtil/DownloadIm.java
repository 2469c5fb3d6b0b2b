/*
 * Supplies the download screen's theme and rate-prompt text, and starts EditActivity with the
 * chosen image, folder name and both save roots passed as intent extras.
 */
package com.nordetix.rcfont.configUtil;

import android.content.Context;
import android.content.Intent;

import com.nordetix.layoutlib.libinterface.DownloadInterface;
import com.nordetix.layoutlib.utils.LogUtil;
import com.nordetix.rcfont.R;
import com.nordetix.rcfont.activity.EditActivity;

public class DownloadIm implements DownloadInterface {

    @Override
    public int getTheme() {
        return R.style.DownloadImTheme_fontLib;
    }

    @Override
    public void startEditActivity(Context context, String imagepath, String dirName, String zipSaveRootUrl, String photoSaveRootUrl) {
        Intent intent = new Intent(context, EditActivity.class);
        // The extras use the keys imagepath, zipSaveRoot, dirName and photoSaveRoot, and the
        // receiving activity must read them under these exact strings.
        intent.putExtra("imagepath", imagepath);
        intent.putExtra("zipSaveRoot",zipSaveRootUrl);
        intent.putExtra("dirName",dirName);
        intent.putExtra("photoSaveRoot", photoSaveRootUrl);
        // Both save roots are logged at error level before the activity starts.
        LogUtil.e("zipSaveUrl===="+zipSaveRootUrl);
        LogUtil.e("photoSaveUrl===="+photoSaveRootUrl);
        context.startActivity(intent);
    }

    @Override
    public String getRateName(Context context){
        return "Love BestFont?";
    }
}
