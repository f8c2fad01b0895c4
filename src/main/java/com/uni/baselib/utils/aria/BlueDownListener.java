/*
 * Callbacks through which one download reports its start, its progress and how it ends.
 */
package com.uni.baselib.utils.aria;

/**
 * What a download reports.
 */
public interface BlueDownListener {
    void onDownloadStart(long taskId);

    void onDownloadRunning(int percent);

    void onDownloadComplete(String path);

    void onDownloadCancel();

    void onDownloadFailed();
}
