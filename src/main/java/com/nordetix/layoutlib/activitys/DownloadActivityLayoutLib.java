package com.nordetix.layoutlib.activitys;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.adnew.newAd.RcAdNew;
import com.nordetix.commenratedialoglib.CommentRateDialog;
import com.nordetix.commenratedialoglib.SendPreference;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.libinterface.DownloadInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.progress.CircularProgressButton;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.FileUtil;
import com.nordetix.layoutlib.utils.HttpTools;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.layoutlib.utils.SaveSizeUtil;
import com.nordetix.layoutlib.utils.ZipUtils;
import com.nordetix.moreapp.util.RCImageUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;

public class DownloadActivityLayoutLib extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLARY = 2;
    private static final String INSTANCE_KEY_IMAGE_URI = "image_uri";
    private Toolbar toolbar;
    private ImageView iv_camera, iv_album, mPreview;
    private CircularProgressButton cpb_circularButton;
    private LinearLayout mActionLayout;
    private WPDataResponse.WPDataDetail dataDetail;
    private DownloadInterface downloadInterface;
    private boolean isClickDownload = false;
    private Uri mImageUri;
    private HttpHandler mHttpHandler;
    private int buttonId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.overflow_low) {
            SaveSizeUtil.setLowSize(this);
        } else if (id == R.id.overflow_medium) {
            SaveSizeUtil.setMediumSize(this);
        } else if (id == R.id.overflow_high) {
            SaveSizeUtil.setHighSize(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        RcAdNew.getInstance(this).initBackInterstitial(105);
        super.onBackPressed();
    }

    @Override
    protected void findAllView() {
        toolbar = (Toolbar) findViewById(R.id.tb_toolbar);
        iv_camera = (ImageView) findViewById(R.id.id_plugin_pre_iv_camera);
        iv_album = (ImageView) findViewById(R.id.id_plugin_pre_iv_album);
        mPreview = (ImageView) findViewById(R.id.id_plugin_pre_iv_preview);
        mActionLayout = (LinearLayout) findViewById(R.id.id_plugin_pre_layout_ll);
        cpb_circularButton = (CircularProgressButton) findViewById(R.id.cpb_circularButton);
    }

    @Override
    protected void init() {
        initToolBar(getString(R.string.preview_title_name));
        LAYOUT.getLayoutManager(this).setToorColor(toolbar);
        downloadInterface = (DownloadInterface) ReflectManager.getObject(LAYOUT.getLayoutManager(this).getDownloadClassName());
        if (downloadInterface != null) {
            LAYOUT.getLayoutManager(this).setToorColor(toolbar, downloadInterface.getTheme());
        }
        dataDetail = (WPDataResponse.WPDataDetail) getIntent().getSerializableExtra("dataDetail");
        if (dataDetail != null) {
            ImageloadUtil.loadImage(dataDetail.getPreviewUrl(), mPreview);
            setProgressState(FileUtil.isResourceDownload(dataDetail.getLocalUrl()));
            int width = DensityUtil.getWindowWidth(this);
            mPreview.setLayoutParams(new FrameLayout.LayoutParams(width, width));
            SaveSizeUtil.initSaveSize(this);
            showRateDialog();
        }
    }

    @Override
    protected void setListener() {
        iv_camera.setOnClickListener(this);
        iv_album.setOnClickListener(this);
        cpb_circularButton.setOnClickListener(this);
    }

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

    private void showRateDialog() {
        SendPreference.addStartTime(this);
        if (SendPreference.isCoundShowDialog(this)) {
            CommentRateDialog commentRateDialog = new CommentRateDialog(this, true);
            if (downloadInterface != null) {
                commentRateDialog.setTitle(downloadInterface.getRateName(this));
            }
            commentRateDialog.show();
        }
    }

    private void checkPermission(String deniedMessage, String permission) {
        new TedPermission(this).setPermissionListener(permissionlistener)
                .setDeniedMessage(deniedMessage)
                .setPermissions(permission)
                .check();
    }

    private void setProgressState(boolean isDownload) {
        mActionLayout.setVisibility(isDownload ? View.VISIBLE : View.GONE);
        cpb_circularButton.setVisibility(isDownload ? View.GONE : View.VISIBLE);
    }

    private void startEditActivity(String imagePath) {
        if (downloadInterface != null) {
            downloadInterface.startEditActivity(this, imagePath, dataDetail.getWpNmae(),
                    ConstantLayoutLib.ZIP_CACHE_DIR, ConstantLayoutLib.PHOTO_SAVE_DIR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GALLARY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String filePath = RCImageUtils.getRealPath(this, data.getData());
            if (!TextUtils.isEmpty(filePath)) {
                startEditActivity(filePath);
            } else {
                Toast.makeText(this, getString(R.string.cancle_Image), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && mImageUri != null) {
            startEditActivity(mImageUri.getPath());
        }
    }

    private void startCamera() {
        File dir = new File(ConstantLayoutLib.TEMP_PATH);
        dir.mkdirs();
        mImageUri = Uri.fromFile(new File(dir, String.valueOf(System.currentTimeMillis())));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLARY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INSTANCE_KEY_IMAGE_URI, mImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mImageUri = savedInstanceState.getParcelable(INSTANCE_KEY_IMAGE_URI);
    }

    private DownloadCallback mDownloadCallback = new DownloadCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long count, long current) {
            cpb_circularButton.setProgress((int) (current * 100 / count));
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            setProgressState(false);
            cpb_circularButton.setProgress(-1);
            isClickDownload = false;
            Toast.makeText(DownloadActivityLayoutLib.this, getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess() {
        }
    };

    private Handler zipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_SUCC) {
                isClickDownload = false;
                zipHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setProgressState(true);
                    }
                }, 1500);
                sendBroadcast(new Intent("download_reflesh_action"));
                Toast.makeText(DownloadActivityLayoutLib.this, getString(R.string.download_success), Toast.LENGTH_SHORT).show();
            } else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FAILED) {
                setProgressState(false);
                cpb_circularButton.setProgress(-1);
                isClickDownload = false;
            } else if (msg.what == ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FINAL) {
                isClickDownload = false;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_plugin_pre_iv_album) {
            buttonId = id;
            checkPermission("Need access to storage\n\nYou won't be able to edit photos without giving access to your device's storage.",
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.id_plugin_pre_iv_camera) {
            buttonId = id;
            checkPermission("Need access to camera\n\nYou won't be able to take photo without giving access to your device's camera.",
                    Manifest.permission.CAMERA);
        } else if (id == R.id.cpb_circularButton) {
            RcAdNew.getInstance(this).initEditInterstitial(203);
            if (!HttpTools.hasNetWork(this)) {
                Toast.makeText(this, "Check your connection and try again", Toast.LENGTH_SHORT).show();
            } else if (!isClickDownload && dataDetail != null) {
                isClickDownload = true;
                if (cpb_circularButton.getProgress() == 0) {
                    new File(WPDataResponse.CATCHPATH).mkdirs();
                    mHttpHandler = ZipUtils.downloadZipFile(new FinalHttp(), dataDetail, zipHandler, mDownloadCallback);
                } else {
                    isClickDownload = false;
                    cpb_circularButton.setProgress(0);
                }
            }
        }
    }
}
