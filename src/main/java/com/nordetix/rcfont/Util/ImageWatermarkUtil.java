/*
 * The stamp is sized from the canvas width, and the text is measured before the box is drawn
 * behind it.
 */
package com.nordetix.rcfont.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.nordetix.rcfont.R;

/**
 * Stamps the app's name in a dark box at the bottom-right corner of a saved picture.
 */
public class ImageWatermarkUtil {

    public static boolean isNeedAddWatermark(Context context) {
        return true;
    }

    public static void addWatermark(Context context, Canvas canvas) {
        String text = context.getString(R.string.app_name);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size scales with width: a 1080-wide canvas gives 45 px text and 15 px padding.
        paint.setTextSize(canvas.getWidth() / 24f);
        float pad = paint.getTextSize() / 3;
        float right = canvas.getWidth() - pad;
        float bottom = canvas.getHeight() - pad;
        RectF box = new RectF(right - paint.measureText(text) - 2 * pad, bottom - paint.getTextSize() - 2 * pad, right, bottom);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(box, paint);
        paint.setColor(Color.WHITE);
        // The baseline sits pad plus the font descent above the box bottom, so descenders stay
        // inside.
        canvas.drawText(text, box.left + pad, box.bottom - pad - paint.descent(), paint);
    }
}
