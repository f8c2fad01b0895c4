package com.uni.baselib.utils.aria;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

/**
 * A file download: started once the storage permission is granted, then cancelled, stopped or
 * let go of.
 */
public interface BaseAria {
    /**
     * Saves under dir, named after the url's last path segment.
     */
    void start(String url, String dir, AppCompatActivity activity);

    /**
     * Saves as dir + fileName + "." + fileType.
     */
    void start(String url, String dir, String fileName, String fileType, FragmentActivity activity);

    void cancel();

    void stop();

    void unRegister();
}
