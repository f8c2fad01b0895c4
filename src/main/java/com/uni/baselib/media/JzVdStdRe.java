package com.uni.baselib.media;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The standard Jzvd player the app's cover player builds on.
 */
public class JzVdStdRe extends JzvdStd {
    public JzVdStdRe(Context context) {
        super(context);
    }

    public JzVdStdRe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
