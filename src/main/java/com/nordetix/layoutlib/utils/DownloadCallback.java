/*
 * Callback for a download's start, progress, failure with an error number and message, and
 * success.
 */
package com.nordetix.layoutlib.utils;

public interface DownloadCallback {
    void onStart();

    void onLoading(long count, long current);

    void onFailure(Throwable t, int errorNo, String strMsg);

    void onSuccess();
}
