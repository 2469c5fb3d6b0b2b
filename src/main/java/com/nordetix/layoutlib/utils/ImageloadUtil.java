/*
 * Displays images in views through one lazily configured Universal Image Loader and decodes and
 * draws bitmaps by hand. Both display methods go through getLoader, which sets up the shared
 * loader on first use. The setup gives it a disk cache at TEMP_IMAGELOAD_PATH and memory plus disk
 * caching by default. decodeFile and drawCover work without the loader.
 */
package com.nordetix.layoutlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;

public class ImageloadUtil {

    /**
     * Bitmap filtering smooths the scaled crop; this one paint is shared by every drawCover call
     * that does not pass its own.
     */
    private static final Paint COVER_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG);

    private static ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is a process-wide singleton, so setup runs only on the first call, using the
        // application context.
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .diskCache(new UnlimitedDiskCache(new File(ConstantLayoutLib.TEMP_IMAGELOAD_PATH)))
                    .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).build())
                    .build());
        }
        return loader;
    }

    public static void loadImage(String url, ImageView imageView) {
        getLoader(imageView.getContext()).displayImage(url, imageView);
    }

    public static void displayLocalImage(String path, ImageView imageView, ImageSize size) {
        getLoader(imageView.getContext()).displayImage("file://" + path, new ImageViewAware(imageView), null, size, null, null);
    }

    /** Decodes a picture file, halved until its longer side is at most maxSide. */
    public static Bitmap decodeFile(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions; if the file can't be decoded they are -1, the
        // loop stops at 1 and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles until the longer side fits, e.g. 4000 by 3000 with maxSide 1024 checks 4000,
        // 2000 and 1000 and settles on 4; maxSide must be at least 0.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Draws the bitmap centre-cropped to fill dst. */
    public static void drawCover(Canvas canvas, Bitmap bitmap, RectF dst) {
        drawCover(canvas, bitmap, dst, COVER_PAINT);
    }

    public static void drawCover(Canvas canvas, Bitmap bitmap, RectF dst, Paint paint) {
        // The larger ratio makes the crop fill dst on both axes, e.g. a 400 by 200 bitmap into 100
        // by 100 gives scale 0.5, a 200 by 200 window at left 100, top 0, so the source rectangle
        // is (100, 0, 300, 200).
        float scale = Math.max(dst.width() / bitmap.getWidth(), dst.height() / bitmap.getHeight());
        float w = dst.width() / scale, h = dst.height() / scale;
        float left = (bitmap.getWidth() - w) / 2, top = (bitmap.getHeight() - h) / 2;
        Rect src = new Rect(Math.round(left), Math.round(top), Math.round(left + w), Math.round(top + h));
        canvas.drawBitmap(bitmap, src, dst, paint);
    }
}
