package com.uni.baselib.utils.file;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class FileUtils {
    /**
     * The bitmap as PNG bytes; recycles the bitmap afterwards when asked to.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
