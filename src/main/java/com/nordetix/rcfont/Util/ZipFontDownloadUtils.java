package com.nordetix.rcfont.Util;

import android.os.Handler;
import android.text.TextUtils;

import com.nordetix.layoutlib.bean.WPDataResponse;
import com.nordetix.layoutlib.utils.DownloadCallback;
import com.nordetix.layoutlib.utils.ZipUtils;
import com.nordetix.rcfont.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

/**
 * Downloads a material's zip into TEXT_UNZIP_DIR, checks its md5 when given and unpacks its
 * picture to the detail's local path; the callback hears of progress, failure and success on the
 * main thread.
 */
public class ZipFontDownloadUtils {

    public static HttpHandler downloadZipFile(int kind, FinalHttp finalHttp, final WPDataResponse.WPDataDetail detail, Handler handler, final DownloadCallback callback) {
        final File zip = new File(Constants.TEXT_UNZIP_DIR, detail.getWpNmae() + ".zip");
        return finalHttp.download(detail.getZipUrl(), zip.getPath(), new AjaxCallBack<File>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onLoading(long count, long current) {
                callback.onLoading(count, current);
            }

            @Override
            public void onSuccess(File file) {
                try {
                    if (!TextUtils.isEmpty(detail.getZipMd5()) && !detail.getZipMd5().equalsIgnoreCase(ZipUtils.md5(file))) {
                        throw new IOException("md5 mismatch " + detail.getZipUrl());
                    }
                    unzipPicture(file, new File(detail.getLocalUrl()));
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onFailure(e, -1, e.getMessage());
                } finally {
                    file.delete();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callback.onFailure(t, errorNo, strMsg);
            }
        });
    }

    private static void unzipPicture(File zip, File target) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null && entry.isDirectory()) {
            }
            if (entry == null) {
                throw new IOException("empty zip " + zip);
            }
            target.getParentFile().mkdirs();
            copy(in, new FileOutputStream(target));
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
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
