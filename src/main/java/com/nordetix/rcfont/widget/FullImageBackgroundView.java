package com.nordetix.rcfont.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nordetix.layoutlib.utils.ImageloadUtil;

/**
 * Shows the photo being edited, cropped to fill whatever canvas it draws on.
 */
public class FullImageBackgroundView extends View {

    private static final int MAX_SIDE = 2048;
    private Bitmap mBitmap;

    public FullImageBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagePath(String path) {
        mBitmap = ImageloadUtil.decodeFile(path, MAX_SIDE);
        invalidate();
    }

    public void drawBackground(Canvas canvas) {
        drawBackground(canvas, canvas.getWidth(), canvas.getHeight());
    }

    private void drawBackground(Canvas canvas, int w, int h) {
        if (mBitmap == null || w <= 0 || h <= 0) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        Rect src;
        if ((long) bw * h > (long) bh * w) {
            int cw = (int) ((long) bh * w / h);
            src = new Rect((bw - cw) / 2, 0, (bw + cw) / 2, bh);
        } else {
            int ch = (int) ((long) bw * h / w);
            src = new Rect(0, (bh - ch) / 2, bw, (bh + ch) / 2);
        }
        canvas.drawBitmap(mBitmap, src, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas, getWidth(), getHeight());
    }
}
