package com.uni.baselib.media.base;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The standard Jzvd player that BaseCoverVideoPlayer builds on.
 */
public class BaseJzVideo extends JzvdStd {
    public BaseJzVideo(Context context) {
        super(context);
    }

    public BaseJzVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
