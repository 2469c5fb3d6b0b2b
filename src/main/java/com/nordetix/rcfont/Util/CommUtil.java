package com.nordetix.rcfont.Util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CommUtil {

    /**
     * A new mutable bitmap of newWidth x newHeight holding src stretched over it.
     */
    public static Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        Bitmap zoomed = Bitmap.createBitmap((int) newWidth, (int) newHeight, src.getConfig());
        new Canvas(zoomed).drawBitmap(src, null, new Rect(0, 0, zoomed.getWidth(), zoomed.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
        return zoomed;
    }
}
