/*
 * Downloads a wallpaper zip with FinalHttp, then on a new thread checks its MD5, unpacks it into
 * ConstantLayoutLib.ZIP_CACHE_DIR under the detail's name and deletes the archive. ZipCallBack
 * forwards download progress and failure to the DownloadCallback. The unpack outcome goes to the
 * caller's Handler as a success or failure message, followed by a final one. The callback's
 * onSuccess fires before the check and unpack, so the files are only ready once the Handler
 * messages arrive.
 */
package com.nordetix.layoutlib.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.nordetix.layoutlib.ConstantLayoutLib;
import com.nordetix.layoutlib.bean.WPDataResponse;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static HttpHandler downloadZipFile(FinalHttp finalHttp, final WPDataResponse.WPDataDetail detail,
                                              final Handler handler, final DownloadCallback callback) {
        // The archive is named after the detail: name "sea" gives CATCHPATH + "sea.zip", and the
        // same name picks the unzip folder.
        String target = WPDataResponse.CATCHPATH + detail.getWpNmae() + ".zip";
        return finalHttp.download(detail.getZipUrl(), target, new ZipCallBack(callback) {
            @Override
            public void onSuccess(final File file) {
                callback.onSuccess();
                // Hashing and unzipping run on their own thread so onSuccess returns at once; the
                // Handler carries the outcome back.
                new Thread() {
                    @Override
                    public void run() {
                        boolean unzipped = false;
                        try {
                            if (md5Matches(detail, file)) {
                                unzip(file, new File(ConstantLayoutLib.ZIP_CACHE_DIR, detail.getWpNmae()));
                                unzipped = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        file.delete();
                        handler.sendEmptyMessage(unzipped ? ConstantLayoutLib.SEND_UNZIP_WALLPAPER_SUCC
                                : ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FAILED);
                        // FINAL follows SUCC or FAILED in every case, so it can end a waiting
                        // state whichever result came.
                        handler.sendEmptyMessage(ConstantLayoutLib.SEND_UNZIP_WALLPAPER_FINAL);
                    }
                }.start();
            }
        });
    }

    /** Forwards a download's start, progress and failure to the callback. */
    public abstract static class ZipCallBack extends AjaxCallBack<File> {
        private final DownloadCallback callback;

        public ZipCallBack(DownloadCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onLoading(long count, long current) {
            callback.onLoading(count, current);
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
            callback.onFailure(t, errorNo, strMsg);
        }
    }

    /**
     * An empty expected MD5 skips the check and counts as a match; case is ignored because md5
     * returns lowercase hex.
     */
    public static boolean md5Matches(WPDataResponse.WPDataDetail detail, File file) throws Exception {
        return TextUtils.isEmpty(detail.getZipMd5()) || detail.getZipMd5().equalsIgnoreCase(md5(file));
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            digest.update(buffer, 0, read);
        }
        in.close();
        // Signum 1 keeps the 16 bytes positive and %032x pads leading zeros, so a digest starting
        // 0x00 0x1f still gives 32 chars beginning "001f".
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    private static void unzip(File zip, File dir) throws Exception {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            File out = new File(dir, entry.getName());
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // A file entry may come before any directory entry for its folder, so its parent is
            // created first.
            out.getParentFile().mkdirs();
            // copy reads only to the end of the current entry and closes just the output stream,
            // leaving the ZipInputStream open for getNextEntry.
            copy(in, new FileOutputStream(out));
        }
        in.close();
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
