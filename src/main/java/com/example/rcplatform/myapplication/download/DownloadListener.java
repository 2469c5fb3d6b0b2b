/*
 * Callback that the downloader calls once a download finishes successfully.
 */
package com.example.rcplatform.myapplication.download;

public interface DownloadListener {

    void onsuccess();
}
