/*
 * Glide transformation that centre-crops the source to the requested size and redraws it through a
 * BitmapShader as a rounded rectangle. It can optionally add a coloured border drawn entirely
 * inside the edges. The radius and stroke width are converted from dp to pixels once, in the
 * constructors. A nested RequestOptions subclass sets one shared image as both placeholder and
 * error drawable.
 */
package com.uni.baselib.utils.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.uni.baselib.R;
import com.uni.baselib.utils.DisplayUtils;

import java.security.MessageDigest;

/**
 * <pre>
 *     desc   :  Glide 圆角
 * </pre>
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    /**
     * 描边宽度
     */
    private float strockWidth;

    /**
     * 颜色
     */
    private int strockColor;

    /**
     * 是否使用描边 ： true 使用
     */
    private boolean useStrock;

    public GlideRoundTransform(Context context, int dp) {
        // Without the stroke arguments useStrock stays false, so only the rounded clip is drawn.
        this.radius = DisplayUtils.dp2px(context, dp);
    }


    public GlideRoundTransform(Context context, int dp, boolean useStrock, float strockWidth, int strockColor) {
        this.radius = DisplayUtils.dp2px(context, dp);
        this.useStrock = useStrock;
        // The stroke width is truncated to whole dp before conversion.
        this.strockWidth = DisplayUtils.dp2px(context,(int)strockWidth);
        this.strockColor = strockColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the rounding applies to a bitmap already sized outWidth by
        // outHeight.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // A pooled bitmap is reused when one is available; ARGB_8888 keeps an alpha channel, so
        // the area outside the rounded rect stays transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // The rect matches the source size exactly, so the shader's CLAMP mode never has to extend
        // edge pixels.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        if (useStrock) {
            // The stroke is centred on a rect inset by half its width, so all of it lies inside.
            Paint strockPaint = new Paint();
            strockPaint.setAntiAlias(true);
            strockPaint.setStyle(Paint.Style.STROKE);
            strockPaint.setStrokeWidth(strockWidth);
            strockPaint.setColor(strockColor);
            // Example: a 4px stroke gives an inset of 2, so the rect spans 2 to width-2 and the
            // stroke covers 0 to width.
            float inset = strockWidth / 2;
            canvas.drawRoundRect(new RectF(inset, inset, source.getWidth() - inset, source.getHeight() - inset), radius, radius, strockPaint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    public String getId() {
        // Example: a radius of 20.4px gives the class name followed by 20.
        return getClass().getName() + Math.round(radius);
    }

    /**
     * 使用默认占位图与错误图的 RequestOptions
     */
    public static class RequestOptionsStrategy extends RequestOptions {
        @SuppressLint("CheckResult")
        public RequestOptionsStrategy() {
            error(R.mipmap.app_pic_image_placeholder_s).placeholder(R.mipmap.app_pic_image_placeholder_s);
        }
    }
}
