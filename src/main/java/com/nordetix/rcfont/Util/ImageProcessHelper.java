package com.nordetix.rcfont.Util;

import android.graphics.Bitmap;
import android.view.View;

public class ImageProcessHelper {

    /**
     * A copy of the view's drawing cache; the caller turns the cache off afterwards.
     */
    public static Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        return cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
    }
}
