package com.nordetix.photopiplib.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * One layer of the composition: a bitmap drawn centre-cropped into its rectangle, given as
 * fractions of the square's side.
 */
public class OperateBase {

    private static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;
    private RectF rect;

    public OperateBase(Bitmap bitmap, RectF rect) {
        this.bitmap = bitmap;
        this.rect = rect;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void draw(Canvas canvas, int size) {
        drawCover(canvas, bitmap, new RectF(rect.left * size, rect.top * size, rect.right * size, rect.bottom * size));
    }

    public static void drawCover(Canvas canvas, Bitmap bitmap, RectF dst) {
        float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
        float w = dst.width() / scale, h = dst.height() / scale;
        float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        Rect src = new Rect(Math.round(left), Math.round(top), Math.round(left + w), Math.round(top + h));
        canvas.drawBitmap(bitmap, src, dst, PAINT);
    }

    public void recycle() {
        bitmap.recycle();
    }
}
