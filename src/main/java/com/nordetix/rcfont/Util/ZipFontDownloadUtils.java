/*
 * Fetches a material zip with FinalHttp and turns it into one picture file. downloadZipFile wraps
 * the caller's callback in a ZipCallBack and overrides only onSuccess, which checks the md5,
 * unpacks and only then reports success. Any error along that path reaches onFailure with code -1.
 * The returned HttpHandler is the running download.
 */
package com.nordetix.rcfont.Util;

import android.os.Handler;

import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.ZipUtils;
import com.nordetix.rcfont.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.HttpHandler;

/**
 * Downloads a material's zip into TEXT_UNZIP_DIR, checks its md5 when given and unpacks its
 * picture to the detail's local path; the callback hears of progress, failure and success on the
 * main thread.
 */
public class ZipFontDownloadUtils {

    public static HttpHandler downloadZipFile(int kind, FinalHttp finalHttp, final WPDataResponse.WPDataDetail detail, Handler handler, final DownloadCallback callback) {
        // Named after the detail's getWpNmae, so two details with the same name share one zip path
        // and overwrite each other.
        final File zip = new File(Constants.TEXT_UNZIP_DIR, detail.getWpNmae() + ".zip");
        return finalHttp.download(detail.getZipUrl(), zip.getPath(), new ZipUtils.ZipCallBack(callback) {
            @Override
            public void onSuccess(File file) {
                try {
                    if (!ZipUtils.md5Matches(detail, file)) {
                        throw new IOException("md5 mismatch " + detail.getZipUrl());
                    }
                    unzipPicture(file, new File(detail.getLocalUrl()));
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onFailure(e, -1, e.getMessage());
                } finally {
                    // Deletes the zip after success and after failure alike.
                    file.delete();
                }
            }
        });
    }

    private static void unzipPicture(File zip, File target) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            // Skips leading directory entries; only the first file entry is copied, and any
            // entries after it are ignored.
            while ((entry = in.getNextEntry()) != null && entry.isDirectory()) {
            }
            if (entry == null) {
                throw new IOException("empty zip " + zip);
            }
            target.getParentFile().mkdirs();
            ZipUtils.copy(in, new FileOutputStream(target));
        } finally {
            // Closing the ZipInputStream also closes the FileInputStream beneath it.
            in.close();
        }
    }
}
