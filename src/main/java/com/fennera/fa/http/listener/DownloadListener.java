/*
 * Callbacks reporting download progress as total and progress values, completion with the file, or
 * failure.
 */
package com.fennera.fa.http.listener;

import java.io.File;

/**
 * @name DownloadListener
 */
public interface DownloadListener {

    void onDownloadProgress(long total, long progress);

    void onDownloadCompleted(File file);

    void onFail(String message);
}
