/*
 * Connects the shared download screen to the host app through a DownloadInterface object built by
 * reflection from the class name that the LayoutManager holds. That object supplies the toolbar
 * theme, the rate dialog title and the launch of the edit screen; when it is null, those steps are
 * skipped. The overflow items choose the save size for later saves.
 */
package com.nordetix.layoutlib.activitys;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.commenratedialoglib.SendPreference;
import com.nordetix.doubleexposurelib.ui.layout.DownloadDpActivity;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.libinterface.DownloadInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.utils.SaveSizeUtil;

public class DownloadActivityLayoutLib extends DownloadDpActivity {
    private DownloadInterface downloadInterface;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.overflow_low) {
            SaveSizeUtil.setLowSize(this);
        } else if (id == R.id.overflow_medium) {
            SaveSizeUtil.setMediumSize(this);
        } else if (id == R.id.overflow_high) {
            SaveSizeUtil.setHighSize(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        // The size items are handled here and return false; all other items go to the superclass.
        return false;
    }

    @Override
    protected void init() {
        // Resolved before super.init, so the field is already set if the parent's init reaches an
        // override here.
        downloadInterface = (DownloadInterface) ReflectManager.getObject(LAYOUT.getLayoutManager(this).getDownloadClassName());
        super.init();
        if (downloadInterface != null) {
            LAYOUT.getLayoutManager(this).setToorColor((Toolbar) findViewById(R.id.tb_toolbar), downloadInterface.getTheme());
        }
    }

    @Override
    protected void showRateDialog() {
        // Counts this start first, then asks SendPreference whether the dialog may appear.
        SendPreference.addStartTime(this);
        if (SendPreference.isCoundShowDialog(this)) {
            CommentRateDialog commentRateDialog = new CommentRateDialog(this, true);
            if (downloadInterface != null) {
                commentRateDialog.setTitle(downloadInterface.getRateName(this));
            }
            commentRateDialog.show();
        }
    }

    @Override
    protected void startEditActivity(String imagePath) {
        if (downloadInterface != null) {
            // The folder name comes from the dataDetail extra that launched this screen.
            String dirName = ((WPDataResponse.WPDataDetail) getIntent().getSerializableExtra("dataDetail")).getWpNmae();
            downloadInterface.startEditActivity(this, imagePath, dirName, ConstantLayoutLib.ZIP_CACHE_DIR, ConstantLayoutLib.PHOTO_SAVE_DIR);
        }
    }

    /**
     * No camera or album events are logged for this screen.
     */
    @Override
    protected void eventCamera() {
    }

    @Override
    protected void eventAlbum() {
    }
}
