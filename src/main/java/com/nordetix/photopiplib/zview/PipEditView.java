/*
 * The first layer's bitmap is blurred on a worker thread into blurBitmap. The worker, onDraw and
 * clearCache share the view's monitor, so a bitmap is not recycled while it is being blurred or
 * drawn. setAcHandler must come before setData or setBlur, since the handler gets EditActivity's
 * SHOWDIALOG and DISMISSDIALOG around each blur.
 */
package com.nordetix.photopiplib.zview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.photopiplib.activitys.EditActivity;
import com.nordetix.photopiplib.manager.OperateBase;

import java.util.ArrayList;

/**
 * Draws the photo (the first layer) centre-cropped and blurred over the whole square, then the
 * layers: the sharp photo in the template's window and the frame. It draws at the size of the
 * canvas it is given.
 */
public class PipEditView extends View {

    private static final int BLUR_SIZE = 200;
    private Handler acHandler;
    private ArrayList<OperateBase> list = new ArrayList<>();
    private Bitmap blurBitmap;
    /**
     * Blur radius in pixels of the downscaled copy; setData reuses the last value.
     */
    private int blur = 10;

    public PipEditView(Context context) {
        super(context);
    }

    public void setAcHandler(Handler handler) {
        acHandler = handler;
    }

    public void setData(ArrayList<OperateBase> list) {
        this.list = list;
        setBlur(blur);
    }

    /**
     * Blurs the background on a worker thread, the waiting dialog shown meanwhile.
     */
    public void setBlur(final int blur) {
        this.blur = blur;
        // With no layers the radius is only stored for the next setData.
        if (list.isEmpty()) {
            return;
        }
        final Bitmap photo = list.get(0).getBitmap();
        acHandler.sendEmptyMessage(EditActivity.SHOWDIALOG);
        new Thread() {
            @Override
            public void run() {
                // clearCache cannot recycle photo while this lock is held; the isRecycled check
                // skips the blur if clearCache already ran.
                synchronized (PipEditView.this) {
                    if (!photo.isRecycled()) {
                        blurBitmap = blur(photo, blur);
                    }
                }
                acHandler.sendEmptyMessage(EditActivity.DISMISSDIALOG);
                // Unlike invalidate, postInvalidate may be called from this worker thread.
                postInvalidate();
            }
        }.start();
    }

    private static Bitmap blur(Bitmap photo, int radius) {
        if (radius == 0) {
            return photo;
        }
        // The blur works on a BLUR_SIZE square copy, so its cost does not grow with the photo;
        // onDraw's drawCover scales it back up.
        Bitmap bitmap = Bitmap.createBitmap(BLUR_SIZE, BLUR_SIZE, Bitmap.Config.ARGB_8888);
        ImageloadUtil.drawCover(new Canvas(bitmap), photo, new RectF(0, 0, BLUR_SIZE, BLUR_SIZE));
        int[] pixels = new int[BLUR_SIZE * BLUR_SIZE];
        int[] temp = new int[pixels.length];
        bitmap.getPixels(pixels, 0, BLUR_SIZE, 0, 0, BLUR_SIZE, BLUR_SIZE);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, radius, true);
            boxBlur(temp, pixels, radius, false);
        }
        bitmap.setPixels(pixels, 0, BLUR_SIZE, 0, 0, BLUR_SIZE, BLUR_SIZE);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int radius, boolean rows) {
        // d is the window width: radius 10 averages 21 pixels.
        int n = BLUR_SIZE, d = 2 * radius + 1;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Indices are clamped, repeating edge pixels: at j=0 with radius 2, the
                    // samples are 0, 0, 0, 1, 2.
                    int m = Math.min(n - 1, Math.max(0, j + k));
                    int c = rows ? in[i * n + m] : in[m * n + i];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                // Integer division truncates each channel; the column pass swaps the index roles
                // so the same loop walks columns.
                out[rows ? i * n + j : j * n + i] = (a / d) << 24 | (r / d) << 16 | (g / d) << 8 | b / d;
            }
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The clip's right edge is taken as the square's side: a 1080-wide canvas gives size 1080.
        int size = canvas.getClipBounds().right;
        if (blurBitmap != null) {
            ImageloadUtil.drawCover(canvas, blurBitmap, new RectF(0, 0, size, size));
        }
        for (OperateBase layer : list) {
            layer.draw(canvas, size);
        }
    }

    public synchronized void clearCache() {
        for (OperateBase layer : list) {
            layer.recycle();
        }
        list.clear();
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }
}
