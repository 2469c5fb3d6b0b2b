/*
 * Shows a preview image of one material item passed in through the launching intent and lets the
 * user download its archive with a circular progress button. startActivityForResult packs the bean
 * and a font index into the intent, and onCreate finds the views, reads those extras in init and
 * wires the clicks. A download click builds a WPDataDetail from the bean and hands it, with
 * zipHandler and mDownloadCallback, to ZipFontDownloadUtils. The callback drives the button's
 * progress; on success it marks the bean downloaded and writes it to one of two databases chosen
 * by the font index. Leaving by back, the home arrow or the enter button returns RESULT_OK with
 * whether a download succeeded.
 */
package com.nordetix.rcfont.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.progress.CircularProgressButton;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.HttpTools;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.rcfont.Constants;
import com.nordetix.rcfont.R;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.rcfont.Util.RcFontEventUtil;
import com.nordetix.rcfont.Util.ZipFontDownloadUtils;
import com.nordetix.rcfont.bean.MaterialBean;
import com.nordetix.rcfont.db.MaterialDatabase;
import com.nordetix.rcfont.db.TintMaterialDatabase;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class MaterialPreviewActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Intent key for the font index; init defaults it to 1, and index 3 sends saved results to
     * TintMaterialDatabase instead of MaterialDatabase.
     */
    public static final String FONT_INDEX = "req_font_index";

    /**
     * The extra under this key holds the MaterialBean being previewed, not a list of stickers.
     */
    public static final String RESULT_KEY_DOWNLOADED_STICKERS = "result_key_downloaded_stickers";

    private Context mContext = this;
    private Toolbar toolbar;
    private ImageView mPreview;
    private CircularProgressButton cpb_circularButton;

    private RelativeLayout mActionLayout;
    private Button mEnterPhoto;

    private FinalHttp mFinalHttp;

    private int dataId;
    private String mZipMd5;
    private String mDownloadUrl;
    private HttpHandler mHttpHandler;
    private int mFontIndex;
    /**
     * Blocks a second download while one runs; onClick sets it, and onSuccess, onFailure and the
     * progress reset clear it.
     */
    private boolean isClickDownload = false;
    private MaterialBean mMaterialBean;



    /**
     * The bean goes in as a Serializable extra because init reads it back with
     * getSerializableExtra.
     */
    public static final void startActivityForResult(Activity context, MaterialBean materialBean, int fontIndex, int request) {
        Intent intent = new Intent(context, MaterialPreviewActivity.class);
        intent.putExtra(FONT_INDEX, fontIndex);
        intent.putExtra(RESULT_KEY_DOWNLOADED_STICKERS, materialBean);
        context.startActivityForResult(intent, request);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_preivewlib);
        // Views must be found before init, since init loads the preview into mPreview and
        // setProgressState changes the button and layout.
        findAllView();
        init();
        setListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow goes through onBackPressed, so the result intent is set the
        // same way as for a hardware back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void init() {
        mMaterialBean = (MaterialBean) getIntent().getSerializableExtra(RESULT_KEY_DOWNLOADED_STICKERS);
        mFontIndex = getIntent().getIntExtra(FONT_INDEX, 1);
        if (mMaterialBean != null) {
            dataId = mMaterialBean.getId();
            mZipMd5 = mMaterialBean.getMd5();
            mDownloadUrl = mMaterialBean.getDownloadPath();
            ImageloadUtil.loadImage(mMaterialBean.getPreviewUrl(), mPreview);
            String localPath = mMaterialBean.getLocalPath();
            // A file at the local path that FileUtil does not report as empty, while the bean is
            // not marked downloaded, is treated as leftover and deleted.
            if (!TextUtils.isEmpty(localPath) && !FileUtil.isFileEmpty(new File(localPath)) && !mMaterialBean.isDownload()) {
                FileUtil.deleteFile(localPath);
            }
            setProgressState(mMaterialBean.isDownload());
            isClickDownload = false;
        }
    }

    protected void findAllView() {
        initToolBar(getString(R.string.preview_title_name)).setBackgroundColor(Color.BLACK);
        mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        mActionLayout = (RelativeLayout) findViewById(R.id.id_plugin_pre_layout_ll);
        cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
        mEnterPhoto = (Button) findViewById(R.id.bt);
        mEnterPhoto.setOnClickListener(this);
    }

    protected void setListener() {
        cpb_circularButton.setOnClickListener(this);
    }

    /**
     * Both branches hide the action layout; only the download button differs, staying visible
     * while the item is not downloaded.
     */
    private void setProgressState(boolean isDownload) {
        if (isDownload) {
            mActionLayout.setVisibility(View.GONE);
            cpb_circularButton.setVisibility(View.GONE);
        } else {
            mActionLayout.setVisibility(View.GONE);
            cpb_circularButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request code is handled; a picked image whose path cannot be resolved
        // shows the cancel toast, and any exception shows the same toast.
        if (requestCode == REQUEST_CODE_GALLARY && resultCode == Activity.RESULT_OK
                && null != data) {
            try {
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    String picturePath = RCImageUtils.getRealPath(this, selectedImage);
                    if (TextUtils.isEmpty(picturePath)) {
                        Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
                    }

                }
                return;
            } catch (Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLARY = 2;
    private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";
    private Uri mImageUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mImageUri survives recreation here and is read back in onRestoreInstanceState.
        outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
    }

    /**
     * Created on the activity's thread, so posted runnables such as the failure toast and
     * delayDismiss run there; it is also passed to the download utility.
     */
    private Handler zipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Stays false until onSuccess and is sent to the caller as "isDownLoadSuccess" in
     * onBackPressed.
     */
    private boolean isDownloadSucess;

    DownloadCallback mDownloadCallback = new DownloadCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current) {

            // Multiplying before dividing keeps precision in long math: 300 of 1200 bytes gives
            // 300*100/1200 = 25.
            int curProgress = (int) (current * 100 / total);
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(curProgress);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            setProgressState(false);
            // Progress -1 is non-zero, so the next click takes the reset branch in onClick rather
            // than starting a download.
            if (cpb_circularButton != null) cpb_circularButton.setProgress(-1);
            isClickDownload = false;
            zipHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MaterialPreviewActivity.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess() {
            isClickDownload = false;
            // The button hides 500 ms later while the bean is marked downloaded and saved straight
            // away.
            delayDismiss();
            isDownloadSucess = true;
            mMaterialBean.setDownload(true);
            // Font index 3 stores to the tint table; any other index stores to the general
            // material database.
            if (mFontIndex == 3) {
                TintMaterialDatabase.getInstance(MaterialPreviewActivity.this).updateMaterial(mMaterialBean);
            } else {
                MaterialDatabase.getInstance(MaterialPreviewActivity.this).updateMaterial(mMaterialBean);
            }
            Toast.makeText(MaterialPreviewActivity.this, getString(R.string.download_success), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * After 500 ms the download button is hidden. onBackPressed reports the success flag, set on
     * success, to the caller.
     */
    private void delayDismiss() {
        zipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setProgressState(true);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHttpHandler != null) {
            // Stops an unfinished transfer so its callbacks do not keep updating a destroyed
            // activity.
            mHttpHandler.stop();
        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == R.id.bt) {
            onBackPressed();
        } else if (resId == R.id.cpb_circularButton) {
            // Checked before event logging and the ad preload, so neither runs while offline.
            if (!HttpTools.hasNetWork(mContext)) {
                Toast.makeText(mContext, "Check your connection and try again", Toast.LENGTH_SHORT).show();
                return;
            }
            RcFontEventUtil.BestFontStore.eventClick(this, "Download");
            //预加载广告
            RcAdNew.getInstance(this).initEditInterstitial(Constant.SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD);
            // Repeat taps and a missing bean stop here, after the event and ad preload have
            // already run.
            if (isClickDownload || mMaterialBean == null) {
                return;
            }
            isClickDownload = true;

            // Progress 0 starts a download; any other value, such as the -1 left by a failure,
            // resets the button to 0 and clears the guard so the next tap starts afresh.
            if (cpb_circularButton.getProgress() == 0) {
                mFinalHttp = new FinalHttp();
                // The unzip directory is created before the transfer starts.
                File file = new File(Constants.TEXT_UNZIP_DIR);
                if (!file.exists()) {
                    file.mkdirs();
                }
                WPDataResponse.WPDataDetail wpDataDetail = new WPDataResponse().new WPDataDetail();
                wpDataDetail.setId(mMaterialBean.getId());
                wpDataDetail.setZipUrl(mMaterialBean.getDownloadPath());
                wpDataDetail.setWpNmae(mMaterialBean.getId() + "");
                wpDataDetail.setZipMd5(mMaterialBean.getMd5());
                // The target is MATERIAL_PATH/<id>.jpg, for example id 42 gives
                // MATERIAL_PATH/42.jpg, and it is copied onto the bean so the database update on
                // success stores it.
                wpDataDetail.setLocalUrl(Constants.MATERIAL_PATH + File.separator + mMaterialBean.getId() + ".jpg");
                mMaterialBean.setLocalPath(wpDataDetail.getLocalUrl());
                // The handle is kept so onDestroy can stop the transfer.
                mHttpHandler = ZipFontDownloadUtils.downloadZipFile(-1, mFinalHttp, wpDataDetail, zipHandler, mDownloadCallback);
            } else {
                isClickDownload = false;
                cpb_circularButton.setProgress(0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_MATERIAL_PREVIEW_BACK);
        Intent intent = new Intent();
        intent.putExtra("isDownLoadSuccess", isDownloadSucess);
        setResult(RESULT_OK, intent);
        finish();
    }
}
