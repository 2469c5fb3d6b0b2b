/*
 * Lays out watermark children and renders them into an export bitmap at a larger resolution than
 * the on-screen layout. generateViewWidthAndHeight sets the shared childScale field to the ratio
 * between the layout ratio's real width and the superclass's base width. onSizeChanged and
 * onLayout then scale every child by the inverse of that ratio. generateBitmap draws the
 * background and the visible children into a bitmap of the enlarged size, resizes it to the saved
 * pixel width and can stamp a watermark. The other two bitmap methods capture the view through its
 * drawing cache or paint the children into a bitmap the caller supplies.
 */
package com.nordetix.rcfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.utils.SharePrefUtil;
import com.nordetix.rcfont.Util.CommUtil;
import com.nordetix.rcfont.Util.ImageProcessHelper;
import com.nordetix.rcfont.Util.ImageWatermarkUtil;
import com.nordetix.rcfont.bean.LayoutRatio;
import com.nordetix.rcfont.widget.watermark.WatermarkLayout;

public class LargeWatermarkLayout extends WatermarkLayout {

    /**
     * Ratio of the real output width to the base box width. It stays 0 until
     * generateViewWidthAndHeight or setChildScale runs, and in that state 1 / childScale is
     * Infinity in float arithmetic.
     */
    private float childScale;

    public LargeWatermarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public float getChildScale() {
        return childScale;
    }

    public void setChildScale(float childScale) {
        this.childScale = childScale;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: realWidth 1080 over a base width of 540 gives childScale 2, so each child is
        // drawn at 0.5 of its size around its pivot.
        float scaleFactor = 1 / childScale;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setScaleX(scaleFactor);
            child.setScaleY(scaleFactor);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The inverse scale is applied again on every layout pass, so children added after the
        // last size change get it too.
        float scaleFactor = 1 / childScale;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setScaleX(scaleFactor);
            child.setScaleY(scaleFactor);
        }
    }

    @Override
    protected void layoutLockView(View lockView, int w, int h) {
        final int dw = lockView.getMeasuredWidth();
        final int dh = lockView.getMeasuredHeight();

        int boxW = this.getMeasuredWidth();
        int boxH = this.getMeasuredHeight();

        // The lock view's bottom-right corner sits halfway between this layout's measured size and
        // the given w and h. For example, boxW 500 and w 600 give r = 550 and l = 550 - dw.
        int r = boxW + (w - boxW) / 2;
        int l = r - dw;
        int b = boxH + (h - boxH) / 2;
        int t = b - dh;

        lockView.layout(l, t, r, b);
    }

    @Override
    protected void measureLockView(View lockView, int widthMeasure,
                                   int heightMeasure) {
        // The incoming specs are ignored, and the lock view gets the same AT_MOST spec on both
        // axes.
        lockView.measure(MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT,
                MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(LayoutParams.WRAP_CONTENT,
                        MeasureSpec.AT_MOST));
    }

    protected int[] generateViewWidthAndHeight(int viewW, int viewH) {
        final int[] wh = super.generateViewWidthAndHeight(viewW, viewH);
        LayoutRatio layoutRatio = getLayoutRatio();
        int realWidth = layoutRatio.getRealWidth();
        // This assignment has a side effect: every call rewrites childScale, and the next onLayout
        // picks up the new value.
        childScale = (float) realWidth / wh[0];
        int boxW = wh[0];
        int boxH = wh[1];
        // Example: base {540, 720} with realWidth 1080 gives childScale 2.0 and a result of {1080,
        // 1440}, rounded to the nearest pixel.
        int bW = Math.round(boxW * childScale);
        int bH = Math.round(boxH * childScale);
        final int[] ret = new int[]{bW, bH};
        return ret;
    }

    public Bitmap generateCachedBitmap() {
        // Java asserts run only when assertions are enabled, so off the main thread this check
        // usually does nothing.
        assert Looper.myLooper() == Looper.getMainLooper();
        Bitmap bitmap = null;
        try {
            System.gc();
            bitmap = ImageProcessHelper.getViewBitmap(this);
        } catch (OutOfMemoryError e) {
            // The finally block still runs before this null is returned, so the drawing cache is
            // turned off on the out-of-memory path as well.
            return null;
        } finally {
            setDrawingCacheEnabled(false);
            System.gc();
        }
        return bitmap;
    }

    public Bitmap generateBitmap(boolean save, FullImageBackgroundView backgroundView, boolean isOpusWindow) {
        final int w = getWidth();
        final int h = getHeight();

        final int[] wh = generateViewWidthAndHeight(w, h);
        final int bW = wh[0];
        final int bH = wh[1];
        Bitmap saveBitmap;
        // ARGB_8888 keeps an alpha channel. RGB_565 has none and uses two bytes per pixel instead
        // of four.
        if (isOpusWindow) {
            saveBitmap = Bitmap.createBitmap(bW, bH, Bitmap.Config.ARGB_8888);
        } else {
            saveBitmap = Bitmap.createBitmap(bW, bH, Bitmap.Config.RGB_565);
        }
        Canvas canvas = new Canvas(saveBitmap);
        // The background is painted first so the children land on top of it.
        backgroundView.drawBackground(canvas);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                // View.draw paints the child in its own coordinates, and no translation or scale
                // is applied to the canvas here.
                child.draw(canvas);
                Log.e("custom_save", child.getScaleX() + "...." + child.getScaleY());
            }
        }
        // A missing or non-positive "savesize" preference is replaced by MEDIUMSIZE and written
        // back, so later calls read the stored value.
        int savePixelWidth = SharePrefUtil.getInt(backgroundView.getContext(), "savesize");
        if (savePixelWidth <= 0) {
            SharePrefUtil.setInt(backgroundView.getContext(), "savesize", ConstantLayoutLib.MEDIUMSIZE);
            savePixelWidth = ConstantLayoutLib.MEDIUMSIZE;
        }
        // The same saved width is passed as both target dimensions.
        saveBitmap = CommUtil.zoomImage(saveBitmap, savePixelWidth, savePixelWidth);
        if (save) {
            // Here the watermark depends only on the save flag, whereas the overload below asks
            // ImageWatermarkUtil.
            ImageWatermarkUtil.addWatermark(getContext(), new Canvas(saveBitmap));
        }
        return saveBitmap;
    }

    public void generateBitmap(Bitmap saveBitmap) {

        // This overload paints onto the caller's bitmap with no background and no resizing.
        Canvas canvas = new Canvas(saveBitmap);

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if(child.getVisibility() == View.VISIBLE) {
                child.draw(canvas);
            }
        }
        if(ImageWatermarkUtil.isNeedAddWatermark(getContext())) {
            ImageWatermarkUtil.addWatermark(getContext(), canvas);
        }
    }

    public Bitmap getViewBitmap() {
        setDrawingCacheEnabled(true);
        // Lays the view out at the origin with its measured size before building the cache, so the
        // cache covers the whole content. The drawing cache is left enabled on return.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        buildDrawingCache();
        Bitmap bmp = getDrawingCache();
        return bmp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
