/*
 * Stand-in for com.azhon.appupdate.listener.OnDownloadListener (the azhon AppUpdate library,
 * which no registry here serves): what a download reports, on the main thread.
 */
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
