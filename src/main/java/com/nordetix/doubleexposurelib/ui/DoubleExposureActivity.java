/*
 * Decodes both images once in init, from the paths in the launching intent, scaled down toward the
 * save size, and uses those bitmaps for both the preview and the save. The frame is a window-width
 * square with the overlay view on top, and its alpha follows the bar's progress read as a
 * percentage. Drags are logged by direction. A save click logs under the Blend list stored in
 * preferences, renders the blend off-screen, writes a JPEG and adds it to the media store.
 */
package com.nordetix.doubleexposurelib.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.doubleexposurelib.data.DoubleExposurePrefs;
import com.nordetix.doubleexposurelib.utils.DpEvent;
import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.activitys.BaseActivity;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.layoutlib.utils.SaveSizeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The double exposure editor: the user's photo (overlay) laid over the pack image (underlay); the
 * transparency bar sets how much of the overlay shows. Save writes the blend, square at the save
 * size, into the photo folder.
 */
public class DoubleExposureActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Filled in by DiyExposureTemplateActivity.
     */
    public static final String EXTRA_EXPOSURE_UNDERLAY_PATH = "EXTRA_EXPOSURE_UNDERLAY_PATH";
    public static final String EXTRA_EXPOSURE_OVERLAY_PATH = "EXTRA_EXPOSURE_OVERLAY_PATH";

    private FrameLayout mFrame;
    private ImageView mUnderlayView, mOverlayView;
    private SeekBar mTransparencyBar;
    private View mSave;
    private Bitmap mUnderlay, mOverlay;
    /**
     * Side length in pixels of the saved square. It is read right after SaveSizeUtil.initSaveSize,
     * so that call's setting decides both decoding and output.
     */
    private int mSaveSize;
    /**
     * The bar's progress when a drag began, compared in onStopTrackingTouch.
     */
    private int mStartProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_double_exposure);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void findAllView() {
        mFrame = (FrameLayout) findViewById(R.id.fl_double_exposure);
        mUnderlayView = (ImageView) findViewById(R.id.iv_double_exposure_underlay);
        mOverlayView = (ImageView) findViewById(R.id.iv_double_exposure_overlay);
        mTransparencyBar = (SeekBar) findViewById(R.id.sb_double_exposure_transparency);
        mSave = findViewById(R.id.btn_double_exposure_save);
    }

    @Override
    protected void init() {
        initToolBar(getString(R.string.dp_editor_title));
        SaveSizeUtil.initSaveSize(this);
        mSaveSize = ConstantLayoutLib.SPAWIDTH;
        mUnderlay = decode(getIntent().getStringExtra(EXTRA_EXPOSURE_UNDERLAY_PATH), mSaveSize);
        mOverlay = decode(getIntent().getStringExtra(EXTRA_EXPOSURE_OVERLAY_PATH), mSaveSize);
        // A missing extra or an unreadable file closes the screen; the return keeps the lines
        // below from using a null bitmap.
        if (mUnderlay == null || mOverlay == null) {
            Toast.makeText(this, R.string.dp_image_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        int width = DensityUtil.getWindowWidth(this);
        // The preview frame is a square of window width by window width.
        mFrame.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        mUnderlayView.setImageBitmap(mUnderlay);
        mOverlayView.setImageBitmap(mOverlay);
        // Progress is treated as a percentage; for example, 60 gives alpha 0.6.
        mOverlayView.setAlpha(mTransparencyBar.getProgress() / 100f);
    }

    @Override
    protected void setListener() {
        mTransparencyBar.setOnSeekBarChangeListener(this);
        mSave.setOnClickListener(this);
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers size on both edges.
     */
    private static Bitmap decode(String path, int size) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles while half the short edge still reaches size. For example, a 4000×3000 file with
        // size 1080: 3000/2=1500≥1080 gives 2, then 3000/4=750 stops, so the image decodes at
        // about 2000×1500.
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same percentage-to-alpha mapping as init.
        mOverlayView.setAlpha(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mStartProgress = seekBar.getProgress();
    }

    /**
     * Transparency1 counts moves that show more of the overlay, Transparency2 more of the underlay
     * (the order of DIYAdd1 and DIYAdd2).
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag that ends where it started logs nothing.
        if (seekBar.getProgress() > mStartProgress) {
            DpEvent.Blend01.transparency1(this);
        } else if (seekBar.getProgress() < mStartProgress) {
            DpEvent.Blend01.transparency2(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the stored value 102 logs to Blend02; every other value logs to Blend01.
        if (DoubleExposurePrefs.getClickVersion(this) == 102) {
            DpEvent.Blend02.save(this);
        } else {
            DpEvent.Blend01.save(this);
        }
        // On an IOException the screen stays open and shows the message.
        try {
            save();
            Toast.makeText(this, R.string.dp_saved, Toast.LENGTH_SHORT).show();
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void save() throws IOException {
        // Both images are drawn into the same full-square rectangle; the underlay goes first at
        // the paint's initial full opacity.
        Bitmap blend = Bitmap.createBitmap(mSaveSize, mSaveSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blend);
        RectF dst = new RectF(0, 0, mSaveSize, mSaveSize);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        ImageloadUtil.drawCover(canvas, mUnderlay, dst, paint);
        // Maps 0–100 to 0–255 with integer division; for example, 60×255/100 = 153.
        paint.setAlpha(mTransparencyBar.getProgress() * 255 / 100);
        ImageloadUtil.drawCover(canvas, mOverlay, dst, paint);

        File dir = new File(ConstantLayoutLib.PHOTO_SAVE_DIR);
        dir.mkdirs();
        // The file is named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            blend.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } finally {
            out.close();
        }
        ContentValues values = new ContentValues();
        // Adds the file's path to the media store so that gallery queries find it, then broadcasts
        // the refresh action to any receiver registered for it.
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent("photo_reflesh_action"));
    }
}
