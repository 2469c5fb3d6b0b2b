package com.nordetix.photopiplib.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.nordetix.layoutlib.utils.ImageloadUtil;

/**
 * One layer of the composition: a bitmap drawn centre-cropped into its rectangle, given as
 * fractions of the square's side.
 */
public class OperateBase {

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
        ImageloadUtil.drawCover(canvas, bitmap, new RectF(rect.left * size, rect.top * size, rect.right * size, rect.bottom * size));
    }

    public void recycle() {
        bitmap.recycle();
    }
}
