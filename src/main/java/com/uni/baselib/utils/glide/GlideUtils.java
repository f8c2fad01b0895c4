package com.uni.baselib.utils.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image URL (or local path) into an ImageView, optionally center-cropped with rounded
 * corners of the given radius in dp.
 */
public class GlideUtils {
    public static void setImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setImg(Context context, String url, float radiusDp, ImageView imageView) {
        Glide.with(context).load(url).apply(rounded(context, radiusDp)).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public static void setImg(Context context, String url, int radiusDp, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).apply(rounded(context, radiusDp).placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    private static RequestOptions rounded(Context context, float radiusDp) {
        int px = Math.max(1, Math.round(radiusDp * context.getResources().getDisplayMetrics().density));
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px));
    }
}
