/*
 * Starts each download through FinalHttp and records its progress for each URL in a concurrent
 * map, so getDownloadRate can be polled from any thread while the callbacks write. Adding a task
 * resets its URL to 0, loading updates the fraction, and success sets 1 before calling the
 * listener.
 */
package com.example.rcplatform.myapplication.download;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Downloads files on a worker thread and keeps, per URL, the fraction received so far. */
public class IDownloader {

    private static final IDownloader instance = new IDownloader();

    private final Map<String, Float> rates = new ConcurrentHashMap<String, Float>();

    public static IDownloader getInstance() {
        return instance;
    }

    public void addDownloadTask(final String url, String savePath, final DownloadListener listener) {
        rates.put(url, 0f);
        new FinalHttp().download(url, savePath, new AjaxCallBack<File>() {
            @Override
            public void onLoading(long count, long current) {
                // Skips updates while the total size is unknown (zero or less), which avoids
                // dividing by zero; for example, 512 of 2048 bytes stores 0.25.
                if (count > 0) {
                    rates.put(url, current / (float) count);
                }
            }

            @Override
            public void onSuccess(File file) {
                rates.put(url, 1f);
                listener.onsuccess();
            }
        });
    }

    public float getDownloadRate(String url) {
        Float rate = rates.get(url);
        // A URL that was never added reports 0, the same as a task that has just started.
        return rate == null ? 0 : rate;
    }
}
