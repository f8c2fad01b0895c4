package com.uni.baselib.utils.album;

import android.net.Uri;

import java.io.File;

/**
 * A picked picture as a file of its own: its absolute path and its file: URI.
 */
public class AlbumFileInfo {
    private final String mPath;
    private final Uri uri;

    public AlbumFileInfo(File file) {
        mPath = file.getAbsolutePath();
        uri = Uri.fromFile(file);
    }

    public String getmPath() {
        return mPath;
    }

    public Uri getUri() {
        return uri;
    }
}
