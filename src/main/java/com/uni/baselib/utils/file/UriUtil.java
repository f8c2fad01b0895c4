package com.uni.baselib.utils.file;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtil {
    /**
     * Whether the text is a http or https URL with a host.
     */
    public static boolean verifyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && !TextUtils.isEmpty(uri.getHost());
    }
}
