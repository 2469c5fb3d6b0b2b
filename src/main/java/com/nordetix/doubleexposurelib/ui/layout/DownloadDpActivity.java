/*
 * Shows a preview of one downloadable double-exposure resource, downloads and unpacks its zip on
 * request, and then lets the user pick a photo from the camera or gallery to blend with it. init
 * reads the WPDataDetail from the intent and checks whether its local directory already holds the
 * resource; that decides whether the camera/album row or the progress button is visible. A
 * download tap goes through ZipUtils. mDownloadCallback reports progress and failure, and
 * zipHandler reports the unzip outcome; both paths clear isClickDownload, which blocks overlapping
 * downloads. A photo pick runs through a permission check, then the camera or gallery intent, then
 * onActivityResult, then startEditActivity, which pairs the picked photo with the first unpacked
 * file.
 */
package com.nordetix.doubleexposurelib.ui.layout;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.adnew.Constant;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.commenratedialoglib.SendPreference;
import com.nordetix.doubleexposurelib.ui.DoubleExposureActivity;
import com.nordetix.doubleexposurelib.utils.CategoryUtils;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.progress.CircularProgressButton;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.HttpTools;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.layoutlib.utils.ZipUtils;
import com.nordetix.photoeditor.utils.FileSystemUtil;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

public class DownloadDpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in init. When either extra is missing its value stays -1, and onClick
     * then logs no download analytics event.
     */
    public static final String EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION";
    public static final String EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE";
    public static final int REQUEST_DOUBLE_EXPOSURE = 987;

    private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";
    /**
     * Single-permission arrays handed to TedPermission: the camera flow asks only for CAMERA and
     * the gallery flow only for WRITE_EXTERNAL_STORAGE.
     */
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Context mContext = DownloadDpActivity.this;
    private final int CAMERA_REQUEST_CODE = 100;
    private Toolbar toolbar;
    private ImageView iv_camera, iv_album, mPreview, mLock;
    private CircularProgressButton cpb_circularButton;  //下载按钮
    private LinearLayout mActionLayout;
    private WPDataResponse.WPDataDetail dataDetail;
    /**
     * Set when a download starts and cleared by the failure callback and by each unzip outcome;
     * while it is true, further taps on the progress button start nothing.
     */
    private boolean isClickDownload = false;
    /**
     * File Uri the camera app writes to. It is kept across recreation through onSaveInstanceState
     * so the camera result can still find the photo.
     */
    private Uri mImageUri;

    private FinalHttp mFinalHttp;
    private HttpHandler mHttpHandler;

    /**
     * buttonId remembers whether the camera or the album view was tapped, because the shared
     * permission listener only learns later that access was granted.
     */
    private int buttonId, mRequestType, mItemPosition;
    private int dataId;
    private String mZipMd5, mDownloadUrl, dirName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is passed to BaseActivity ahead of super.onCreate rather than through
        // setContentView.
        setParentContentView(R.layout.activity_download_layoutlib);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The chosen save size is stored through SaveSizeUtil and then reported to the Blend02
        // analytics group when the request type is a pro category, otherwise to Blend01.
        boolean blend2 = CategoryUtils.isDpPro(mRequestType);
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.overflow_low) {
            SaveSizeUtil.setLowSize(this);
            saveSaveSizeToDp();
            if (!blend2) {
                DpEvent.Blend01.low(this);
            } else {
                DpEvent.Blend02.low(this);
            }
        } else if (id == R.id.overflow_medium) {
            SaveSizeUtil.setMediumSize(this);
            saveSaveSizeToDp();
            if (!blend2) {
                DpEvent.Blend01.medium(this);
            } else {
                DpEvent.Blend02.medium(this);
            }
        } else if (id == R.id.overflow_high) {
            SaveSizeUtil.setHighSize(this);
            saveSaveSizeToDp();
            if (!blend2) {
                DpEvent.Blend01.high(this);
            } else {
                DpEvent.Blend02.high(this);
            }
        }

        // Every branch, home included, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void saveSaveSizeToDp() {
        SharePrefUtil.getInt(this, "savesize");
    }

    @Override
    public void onBackPressed() {
        // The back interstitial is requested before the activity finishes.
        RcAdNew.getInstance(this).initBackInterstitial(Constant.BACKAD_TEMPLATE_BACK);
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        iv_camera = (ImageView) findViewById(R.id.id_plugin_pre_iv_camera);
        iv_album = (ImageView) findViewById(R.id.id_plugin_pre_iv_album);
        mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        mLock = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview_lock);
        mActionLayout = (LinearLayout) findViewById(R.id.id_plugin_pre_layout_ll);
        cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void init() {
        initToolBar(getString(R.string.preview_title_name));
        LAYOUT.getLayoutManager(this).setToorColor(toolbar);
        // Without the dataDetail extra none of the fields below are set, and the download tap is
        // guarded by the same null check.
        dataDetail = (WPDataResponse.WPDataDetail) getIntent().getSerializableExtra("dataDetail");
        if (dataDetail != null) {
            dataId = dataDetail.getId();
            mZipMd5 = dataDetail.getZipMd5();
            mDownloadUrl = dataDetail.getZipUrl();
            dirName = dataDetail.getWpNmae();
            String localDir = dataDetail.getLocalUrl();
            ImageloadUtil.loadImage(dataDetail.getPreviewUrl(), mPreview);
            // An already downloaded resource shows the camera/album row straight away; otherwise
            // only the download button is visible.
            setProgressState(FileUtil.isResourceDownload(localDir));
            // The preview is made square at the full window width, for example 1080 by 1080 on a
            // screen 1080 pixels wide.
            int width = DensityUtil.getWindowWidth(this);
            int height = width;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    width, height);
            mPreview.setLayoutParams(params);
            SaveSizeUtil.initSaveSize(this);
            isClickDownload = false;
            showRateDialog();
            // -1 marks a missing extra; onClick treats a negative type or position as having no
            // item to report.
            mRequestType = getIntent().getIntExtra(EXTRA_REQUEST_TYPE, -1);
            mItemPosition = getIntent().getIntExtra(EXTRA_ITEM_POSITION, -1);
        }
    }

    @Override
    protected void setListener() {
        iv_camera.setOnClickListener(this);
        iv_album.setOnClickListener(this);
        cpb_circularButton.setOnClickListener(this);

    }

    /**
     * Shared by both permission checks. On grant it dispatches by buttonId to the album or the
     * camera; a denial does nothing in this listener.
     */
    private PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            if (R.id.id_plugin_pre_iv_album == buttonId) {
                startAlbum();
            }
            if (R.id.id_plugin_pre_iv_camera == buttonId) {
                startCamera();
            }
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        }
    };
    /**
     * Request codes for the camera and gallery intents, matched again in onActivityResult.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_GALLARY = 2;

    protected void showRateDialog() {
        // A start is counted on every init, and the rate dialog appears only when SendPreference
        // allows it.
        SendPreference.addStartTime(this);
        if (SendPreference.isCoundShowDialog(this)) {
            CommentRateDialog commentRateDialog = new CommentRateDialog(this, true);
            commentRateDialog.show();
        }
    }

    private void checkCameraPermission() {
        TedPermission permission = new TedPermission(this);
        permission.setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to camera\n\nYou won't be able to take photo without giving access to your device's camera. " +
                        "You can always change your permissions by going to Settings/Apps/FontStudio/Permission.\n")
                .setPermissions(CAMERA_PERMISSIONS)
                .check();

    }

    private void checkGalaryPermission() {
        TedPermission permission = new TedPermission(this);
        permission.setPermissionListener(permissionlistener)
                .setDeniedMessage("Need access to storage\n\nYou won't be able to edit photos without giving access to your device's storage. " +
                        "You can always change your permissions by going to Settings/Apps/FontStudio/Permission.\n")
                .setPermissions(STORAGE_PERMISSIONS)
                .check();
    }

    /**
     * true shows the camera/album row and hides the download button; false does the reverse, and
     * it is also the state restored after a failure.
     */
    private void setProgressState(boolean isDownload) {
        if (isDownload) {
            mActionLayout.setVisibility(View.VISIBLE);
            cpb_circularButton.setVisibility(View.GONE);
        } else {
            mActionLayout.setVisibility(View.GONE);
            cpb_circularButton.setVisibility(View.VISIBLE);
        }
    }

    protected void startEditActivity(String overlayFilePath) {
        System.out.println("startDoubleExposureActivity:...:" + overlayFilePath);

        Intent intent = new Intent(this, DoubleExposureActivity.class);
        // The unpacked resource supplies the underlay and the user's photo the overlay. If nothing
        // was unpacked, no editor is started and the call returns silently.
        String underlayFilPath = getUnderlayImagePath();
        if (!TextUtils.isEmpty(underlayFilPath)) {
            intent.putExtra("EXTRA_EXPOSURE_UNDERLAY_PATH", underlayFilPath);
            intent.putExtra("EXTRA_EXPOSURE_OVERLAY_PATH", overlayFilePath);
            startActivity(intent);
        }
    }

    /**
     * Looks in ZIP_CACHE_DIR/dirName and returns the first entry from listFiles, whose order
     * File.listFiles does not define. Returns null when the folder is missing, cannot be listed or
     * is empty.
     */
    private String getUnderlayImagePath() {
        String filePath = null;
        File zipDir = new File(ConstantLayoutLib.ZIP_CACHE_DIR);
        File wpDir = new File(zipDir, dirName);
        if (wpDir.exists()) {
            File[] files = wpDir.listFiles();
            if (files != null && files.length != 0) {
                filePath = files[0].getAbsolutePath();
            }
        }
        return filePath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery picks arrive as Uris and are resolved to a file path. An empty path and any
        // exception both end in the same cancel toast.
        if (requestCode == REQUEST_CODE_GALLARY && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = null;
            try {
                selectedImage = data.getData();
                if (selectedImage == null) {
                    return;
                }
                String filePath = RCImageUtils.getRealPath(this, selectedImage);
                if (!TextUtils.isEmpty(filePath)) {
                    startEditActivity(filePath);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(mContext, mContext.getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
        // The path comes from the Uri that startCamera passed as EXTRA_OUTPUT, not from the
        // returned intent.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            if (mImageUri != null) {
                String filePath = mImageUri.getPath();
                startEditActivity(filePath);
            }
        }

        if (requestCode == REQUEST_DOUBLE_EXPOSURE) {
            hanDoubleExposureResult();
        }


    }

    private void hanDoubleExposureResult() {
    }

    /**
     * Builds a file path under TEMP_PATH named by the current time in milliseconds and creates the
     * folder if needed. Returns null when external storage is not mounted.
     */
    public static String getTempFilePath() {
        String dir = null;
        if (FileSystemUtil.isExternalStorageMounted()) {
            File file = new File(ConstantLayoutLib.TEMP_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            dir = new File(file, String.valueOf(System.currentTimeMillis())).getAbsolutePath();
        }
        return dir;
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String filePath = getTempFilePath();
        // With no usable path the camera is never launched, and mImageUri keeps its previous
        // value.
        if (!TextUtils.isEmpty(filePath)) {
            mImageUri = Uri.fromFile(new File(filePath));
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent,
                    REQUEST_CODE_CAMERA);
        }

    }

    private void startAlbum() {
        // ACTION_GET_CONTENT with an image MIME type lets a picker app return one image.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                intent,
                REQUEST_CODE_GALLARY);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a camera capture which outlives this activity instance can still be
        // matched to its output file.
        outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
    }

    DownloadCallback mDownloadCallback = new DownloadCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long count, long current) {
            // The long multiply happens before the divide so small fractions are not truncated:
            // 512 of 2048 bytes gives 51200 / 2048 = 25.
            int progress = (int) (current * 100 / count);
            Log.e("onLoading==", progress + "");
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(progress);
            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            // A failed transfer returns the button to its download state with progress -1. The
            // next tap only resets it to 0, and the tap after that restarts the download.
            setProgressState(false);
            if (cpb_circularButton != null) {
                cpb_circularButton.setProgress(-1);
            }
            isClickDownload = false;
            // The toast is posted through zipHandler so it runs on the thread that handler belongs
            // to.
            zipHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(DownloadDpActivity.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSuccess() {

        }
    };

    // Receives the outcome of unpacking the downloaded zip
    private Handler zipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created with the activity, so it belongs to the main thread and these
            // branches can touch views. On success it waits 1500 ms before swapping to the
            // camera/album row and announces the download through the download_reflesh_action
            // broadcast. On failure it restores the download button, and the final message only
            // clears the tap guard.
            if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_SUCC) {
                isClickDownload = false;
                delayDismiss();
                sendBroadcast(new Intent("download_reflesh_action"));
                Toast.makeText(DownloadDpActivity.this, getString(R.string.download_success), Toast.LENGTH_SHORT).show();
            } else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FAILED) {
                setProgressState(false);
                if (cpb_circularButton != null) {
                    cpb_circularButton.setProgress(-1);
                }
                isClickDownload = false;
            } else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FINAL) {
                isClickDownload = false;
            }
        }
    };

    private void delayDismiss() {
        // The 1500 ms delay leaves the finished progress button on screen briefly before the
        // action row replaces it.
        zipHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setProgressState(true);
            }
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the download request if one was started from this screen.
        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        boolean isDp2 = CategoryUtils.isDpPro(mRequestType);
        if (id == R.id.id_plugin_pre_iv_album) {
            // The tapped view is recorded before the permission check because the result arrives
            // later. The analytics event is logged whether or not access is granted.
            buttonId = R.id.id_plugin_pre_iv_album;
            checkGalaryPermission();
            eventAlbum();
        } else if (id == R.id.id_plugin_pre_iv_camera) {
            buttonId = R.id.id_plugin_pre_iv_camera;
            checkCameraPermission();
            eventCamera();
        } else if (id == R.id.cpb_circularButton) {
            RcAdNew.getInstance(this).initEditInterstitial(Constant.SHAREAD_TEMPLATE_DOWNLOAD);
            //提交下载
            String itemName = String.valueOf(mItemPosition >= 10 ? mItemPosition : "0" + mItemPosition);
            itemName = CategoryUtils.getCategoryEventName(mRequestType) + itemName;
            // A negative type or position discards the name, so no download event is logged.
            // Otherwise the event fires even when there is no network.
            if (mRequestType < 0 || mItemPosition < 0) {
                itemName = null;
            }
            if (!TextUtils.isEmpty(itemName)) {
                eventDownload(isDp2, itemName);
            }
            if (!HttpTools.hasNetWork(mContext)) {
                Toast.makeText(mContext, "Check your connection and try again", Toast.LENGTH_SHORT).show();
            } else {
                // isClickDownload blocks a second download while one is running. A button that
                // still shows a non-zero progress, such as -1 after a failure, is only reset to 0
                // on this tap.
                if (!isClickDownload && dataDetail != null) {
                    isClickDownload = true;
                    if (cpb_circularButton.getProgress() == 0) {
                        mFinalHttp = new FinalHttp();
                        // The download cache folder is created before ZipUtils is asked to
                        // download into it.
                        String path = WPDataResponse.CATCHPATH;
                        File fileCache = new File(path);
                        if (!fileCache.exists()) {
                            fileCache.mkdirs();
                        }
                        mHttpHandler = ZipUtils.downloadZipFile(mFinalHttp, dataDetail, zipHandler, mDownloadCallback);
                    } else {
                        isClickDownload = false;
                        cpb_circularButton.setProgress(0);
                    }
                }
            }
        }
    }

    /**
     * The camera, album and download events each choose the Blend02 group for pro request types
     * and Blend01 otherwise.
     */
    protected void eventCamera() {
        boolean isDp2 = CategoryUtils.isDpPro(mRequestType);
        if (!isDp2) {
            DpEvent.Blend01.camera(mContext);
        } else {
            DpEvent.Blend02.camera(mContext);
        }
    }

    protected void eventAlbum() {
        boolean isDp2 = CategoryUtils.isDpPro(mRequestType);
        if (!isDp2) {
            DpEvent.Blend01.album(mContext);
        } else {
            DpEvent.Blend02.album(mContext);
        }
    }

    private void eventDownload(boolean isDp2, String itemName) {
        if (!isDp2) {
            DpEvent.Blend01.downloadClick(mContext, itemName);
        } else {
            DpEvent.Blend02.downloadClick(mContext, itemName);
        }
    }
}
