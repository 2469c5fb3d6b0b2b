/*
 * Lets the user choose two album photos, the underlay and the overlay, shows each as a preview,
 * and then opens DoubleExposureActivity with both file paths. BaseActivity's onCreate calls
 * findAllView, init and setListener in that order, so the layout is handed over before
 * super.onCreate. Tapping a preview checks storage permission and opens the picker with that
 * preview's request code. onActivityResult turns the returned content URI into a path and stores
 * it in the matching field and preview.
 */
package com.nordetix.doubleexposurelib.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.moreapp.util.RCImageUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

/**
 * DIY: the user picks the underlay and the overlay from the album, then goes on to the editor.
 */
public class DiyExposureTemplateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The request code routes a result to a slot; any code other than 1 is treated as the overlay.
     */
    private static final int REQUEST_CODE_UNDERLAY = 1;
    private static final int REQUEST_CODE_OVERLAY = 2;

    private ImageView mUnderlayView, mOverlayView;
    private View mNext;
    private String mUnderlayPath, mOverlayPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which sets this layout and then looks up the views.
        setParentContentView(R.layout.activity_diy_exposure_template);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void findAllView() {
        mUnderlayView = (ImageView) findViewById(R.id.iv_diy_underlay);
        mOverlayView = (ImageView) findViewById(R.id.iv_diy_overlay);
        mNext = findViewById(R.id.btn_diy_next);
    }

    @Override
    protected void init() {
        initToolBar(getString(R.string.category_diy));
    }

    @Override
    protected void setListener() {
        mUnderlayView.setOnClickListener(this);
        mOverlayView.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_diy_underlay) {
            DpEvent.Blend01.diyUnderlayPreviewClick(this);
            pick(REQUEST_CODE_UNDERLAY);
        } else if (id == R.id.iv_diy_overlay) {
            DpEvent.Blend01.diyOverlayPreviewClick(this);
            pick(REQUEST_CODE_OVERLAY);
        } else if (id == R.id.btn_diy_next) {
            // Both photos are required; until then, Next only shows a toast.
            if (TextUtils.isEmpty(mUnderlayPath) || TextUtils.isEmpty(mOverlayPath)) {
                Toast.makeText(this, R.string.dp_diy_pick_both, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, DoubleExposureActivity.class);
            intent.putExtra(DoubleExposureActivity.EXTRA_EXPOSURE_UNDERLAY_PATH, mUnderlayPath);
            intent.putExtra(DoubleExposureActivity.EXTRA_EXPOSURE_OVERLAY_PATH, mOverlayPath);
            startActivity(intent);
        }
    }

    private void pick(final int requestCode) {
        // The picker opens only after permission is granted; a denial does nothing beyond the
        // library's denied message.
        new TedPermission(this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            }
        }).setDeniedMessage("Need access to storage\n\nYou won't be able to pick photos without giving access to your device's storage.")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing URI keeps the earlier choice.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // If no file path can be resolved, the slot keeps its earlier path and preview.
        String path = RCImageUtils.getRealPath(this, data.getData());
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.dp_image_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ImageView view = requestCode == REQUEST_CODE_UNDERLAY ? mUnderlayView : mOverlayView;
        if (requestCode == REQUEST_CODE_UNDERLAY) {
            mUnderlayPath = path;
        } else {
            mOverlayPath = path;
        }
        // Previews are decoded as half-window squares; for example, a 1080 px wide window gives
        // 540×540.
        int size = DensityUtil.getWindowWidth(this) / 2;
        ImageloadUtil.displayLocalImage(path, view, new ImageSize(size, size));
    }
}
