/*
 * Shows a centered popup that loads a GIF resource into an image view and sets a second title line
 * ending with a message from the caller. The constructor inflates the layout, and initView finds
 * the views and wires the close icon to dismiss. showPopupWindow(String) starts the Glide load,
 * writes the text, then shows the window. The Glide load is asynchronous, so the window can appear
 * before the first frame is ready. The show and dismiss animations slide along the bottom edge
 * even though the popup sits at the center.
 */
package com.uni.baselib.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.uni.baselib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class GrowUpPopup extends BasePopupWindow {
    /**
     * Used as the Glide request scope in showPopupWindow.
     */
    private Context context;
    private ImageView ivGrowGif;
    private TextView tvGrowTitle1;
    private TextView tvGrowTitle2;
    private ImageView ivGrowClose;

    public GrowUpPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.CENTER);
        setContentView(R.layout.layout_grow_popup);
    }

    private void initView(View view) {
        ivGrowGif = view.findViewById(R.id.iv_grow_gif);
        tvGrowTitle1 = view.findViewById(R.id.tv_grow_title1);
        tvGrowTitle2 = view.findViewById(R.id.tv_grow_title2);

        ivGrowClose = view.findViewById(R.id.iv_grow_close);
        // Close is the only control in this popup; it just dismisses.
        ivGrowClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected Animation onCreateDismissAnimation(){
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation(){
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        initView(view);
    }

    /**
     * Call this only after the content view is created, because ivGrowGif and tvGrowTitle2 are
     * used here. The message is appended on a new line after a fixed lead-in.
     */
    public void showPopupWindow(String message) {
        Glide.with(context)
                .asGif()
                .load(R.mipmap.grow_up)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Reads Glide's private fields by reflection. If any field or class is
                            // missing, the exception goes to the catch below, which skips
                            // setLoopCount and leaves the GIF's loop count unchanged.
                            Field state = GifDrawable.class.getDeclaredField("state");
                            state.setAccessible(true);
                            Class<?> gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field frameLoader = gifStateClass.getDeclaredField("frameLoader");
                            frameLoader.setAccessible(true);
                            Class<?> frameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoder = frameLoaderClass.getDeclaredField("gifDecoder");
                            gifDecoder.setAccessible(true);
                            Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object decoder = gifDecoder.get(frameLoader.get(state.get(resource)));
                            Method method = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                            method.setAccessible(true);
                            // 设置循环次数为1
                            resource.setLoopCount(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }).into(ivGrowGif);

        // The text is set before super.showPopupWindow, so the popup opens with the message
        // already in place.
        tvGrowTitle2.setText("为了收录孩子在本学期的所有精彩瞬间\n"+message);
        super.showPopupWindow();
    }
}
