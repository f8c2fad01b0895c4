/*
 * Toolbar view with a status-bar spacer, a title, and optional left and right text or icons,
 * driven by a ToolbarConfig. Each constructor inflates the layout in initView first, because init
 * builds a config from XML attributes and applies it at once through setDate, which needs the
 * child views. setDate writes only values that are set and treats empty strings and zero as unset,
 * so setConfig can layer a later config over the XML one. Clicks go to private handlers that read
 * backListener or rightListener at click time, so listeners can be attached after the config.
 */
package com.uni.baselib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.uni.baselib.R;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.listener.BaseEventListener;

public class ToolBarView extends RelativeLayout {
    public View viewStatus;
    private RelativeLayout toolbarRl;
    public TextView titleTv;
    public ImageView leftIv;
    public TextView leftTv;
    public ImageView rightIv;
    public TextView rightTv;


    Context context;
    /**
     * Holds the config built from XML attributes in init; setConfig applies a new config without
     * storing it here.
     */
    ToolbarConfig config;

    /**
     * Builder for toolbar content in which every setter returns this; colors and drawable ids left
     * at 0 count as unset in setDate.
     */
    public static class ToolbarConfig{

        @ColorInt
        int statusColor;
        @ColorInt
        int toolColor;

        String title;
        @ColorInt
        int titleTextColor;

        String leftStr;
        @ColorInt
        int leftTextColor;
        @DrawableRes
        int leftImg;

        String rightStr;
        @ColorInt
        int rightTextColor;
        @DrawableRes
        int rightImg;


        public ToolbarConfig setImmBar(ImmersionBar bar) {
            return this;
        }

        public ToolbarConfig setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Passing 0 as the color leaves the title white, since setDate treats 0 as unset.
         */
        public ToolbarConfig setTitle(String title,@ColorInt @Nullable int color) {
            this.title = title;
            this.titleTextColor = color;
            return this;
        }

        public ToolbarConfig setTitleTextColor(@ColorInt int color){
            this.titleTextColor = color;
            return this;
        }

        public ToolbarConfig setLeftStr(String text) {
            this.leftStr = text;
            return this;
        }

        public ToolbarConfig setLeftStr(String text,@ColorInt @Nullable int color) {
            this.leftStr = text;
            this.leftTextColor = color;
            return this;
        }

        public ToolbarConfig setLeftTextColor(@ColorInt int color){
            this.leftTextColor = color;
            return this;
        }

        public ToolbarConfig setLeftImg(@DrawableRes int resImg){
            this.leftImg = resImg;
            return this;
        }

        public ToolbarConfig setRightStr(String text) {
            this.rightStr = text;
            return this;
        }

        public ToolbarConfig setRightStr(String text,@ColorInt @Nullable int color) {
            this.rightTextColor = color;
            this.rightStr = text;
            return this;
        }

        public ToolbarConfig setRightTextColor(@ColorInt int color){
            this.rightTextColor = color;
            return this;
        }

        public ToolbarConfig setRightImg(@DrawableRes int resImg){
            this.rightImg = resImg;
            return this;
        }

        public ToolbarConfig setStatusColor(@ColorInt int color){
            this.statusColor = color;
            return this;
        }
        public ToolbarConfig setToolColor(@ColorInt int color){
            this.toolColor = color;
            return this;
        }
    }

    private void initView(){

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this);
         viewStatus = inflate.findViewById(R.id.v_status);
        toolbarRl = inflate.findViewById(R.id.rl_vt);
        titleTv = inflate.findViewById(R.id.tv_vt_title);
        leftIv = inflate.findViewById(R.id.iv_about_back);
        leftTv = inflate.findViewById(R.id.tv_vt_left);
        rightIv = inflate.findViewById(R.id.iv_vt_right);
        rightTv = inflate.findViewById(R.id.tv_vt_right);

        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Starts at 0 so that the spacer keeps its layout height when the platform dimen is
        // absent.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Only a found height overrides the spacer's layout height; for example, a 63 px status
        // bar makes the spacer 63 px tall.
        if (statusBarHeight != 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewStatus.getLayoutParams();
            layoutParams.height = statusBarHeight;
            viewStatus.setLayoutParams(layoutParams);
        }
    }

    private void setDate(ToolbarConfig config) {
        if (!TextUtils.isEmpty(config.leftStr)) {
            leftTv.setText(config.leftStr);
            // A color of 0, which is also fully transparent, is treated as unset and replaced by
            // white.
            leftTv.setTextColor(config.leftTextColor==0?Color.WHITE:config.leftTextColor);
        }
        if (!TextUtils.isEmpty(config.rightStr)) {
            rightTv.setText(config.rightStr);
            rightTv.setTextColor(config.rightTextColor==0?Color.WHITE:config.rightTextColor);
            // The listener is attached only when right text is shown, and the right text and right
            // icon fire the same rightListener.
            rightTv.setOnClickListener(view -> {
                onRightTextClick(view);
            });
        }
        if (!TextUtils.isEmpty(config.title)) {
            titleTv.setText(config.title);
            titleTv.setTextColor(config.titleTextColor==0?Color.WHITE:config.titleTextColor);
        }
        // The left icon and its back click are set only for a non-zero drawable id. Empty or zero
        // fields leave earlier content and listeners in place, so setDate never clears anything.
        if (config.leftImg != 0) {
            leftIv.setImageResource(config.leftImg);
            leftIv.setOnClickListener(view -> {
                onBackClick(view);
            });
        }
        if (config.rightImg != 0) {
            rightIv.setImageResource(config.rightImg);
            rightIv.setOnClickListener(view -> {
                onRightIconClick(view);
            });
        }
        // Zero keeps the background from the layout, unlike text colors, which default to white.
        if (config.statusColor != 0) {
            viewStatus.setBackgroundColor(config.statusColor);
        }
        if (config.toolColor!= 0) {
            toolbarRl.setBackgroundColor(config.toolColor);
        }
    }

    public ToolBarView(Context context) {
        super(context);
        this.context = context;
        // initView must run before init, because init ends in setDate, which writes into the views
        // that initView looks up.
        initView();
        init(null, 0);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        init(attrs, 0);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
        init(attrs, defStyle);

    }

    private void init(AttributeSet attrs, int defStyle) {
        // A fresh config is made for each construction; attributes absent from XML leave their
        // fields at null or 0.
        config = new ToolbarConfig();
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ToolBarView, defStyle, 0);
        if (a.hasValue(R.styleable.ToolBarView_titleTextColor)) {
            // Each read runs only under hasValue, so an attribute missing from XML leaves its
            // config field at 0 or null and setDate skips it.
            config.setTitleTextColor(a.getColor(R.styleable.ToolBarView_titleTextColor, Color.WHITE));
        }
        if (a.hasValue(R.styleable.ToolBarView_leftTextColor)) {
            config.setLeftTextColor(a.getColor(R.styleable.ToolBarView_leftTextColor,Color.WHITE));
        }
        if (a.hasValue(R.styleable.ToolBarView_rightTextColor)) {
            config.setRightTextColor(a.getColor(R.styleable.ToolBarView_rightTextColor, Color.WHITE));
        }
        if (a.hasValue(R.styleable.ToolBarView_leftString)) {
            config.setLeftStr(a.getString(R.styleable.ToolBarView_leftString));
        }
        if (a.hasValue(R.styleable.ToolBarView_rightString)) {
            config.setRightStr(a.getString(R.styleable.ToolBarView_rightString));
        }

        if (a.hasValue(R.styleable.ToolBarView_titleString)) {
            config.setTitle(a.getString(R.styleable.ToolBarView_titleString));
        }

        if (a.hasValue(R.styleable.ToolBarView_leftIcon)) {
            config.setLeftImg(a.getResourceId(R.styleable.ToolBarView_leftIcon,R.mipmap.album_back));
        }
        if (a.hasValue(R.styleable.ToolBarView_rightIcon)) {
            config.setRightImg(a.getResourceId(R.styleable.ToolBarView_rightIcon, R.mipmap.ic_launcher));
        }
        if (a.hasValue(R.styleable.ToolBarView_statusColor)) {
            config.setStatusColor(a.getColor(R.styleable.ToolBarView_statusColor, Color.parseColor("#FF911D")));
        }
        if (a.hasValue(R.styleable.ToolBarView_toolbarColor)) {
            config.setToolColor(a.getColor(R.styleable.ToolBarView_toolbarColor, Color.parseColor("#FF911D")));
        }
        // The TypedArray is recycled before setDate, which uses only the values already copied
        // into config.
        a.recycle();
        setDate(config);
    }

    /**
     * 返回按钮
     */
    private void onBackClick(View v) {
        // The listener is read at click time, so setBackEvent may be called before or after the
        // config is applied; with no listener the click does nothing.
        if (backListener != null) {
            backListener.onEvent();
        }
    }

    /**
     * 右上角
     */
    private void onRightIconClick(View v) {
        if (rightListener != null) {
            rightListener.onEvent();

        }
    }


    /**
     * 右上角
     */
    private void onRightTextClick(View v) {
        if (rightListener != null) {
            rightListener.onEvent();

        }
    }

    public void setWhiteStatusIcon(){
        // The context passed to the constructor must be a BaseActivity, or this cast throws
        // ClassCastException. The chain resets the bar settings, then sets light status-bar text,
        // light navigation icons and a white navigation bar.
        ImmersionBar.with(((BaseActivity) context))
                .reset()
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(false)
                .statusBarDarkFont(false)
                .init();
    }


    public void setConfig(ToolbarConfig config) {
        // Applies config over the current state without replacing the stored config, so unset
        // fields keep what is already shown.
        setDate(config);
    }

    BaseEventListener backListener;

    /**
     * Listener for the left icon only; the left text has no click handler.
     */
    public void setBackEvent(BaseEventListener listener) {
        this.backListener = listener;
    }

    BaseEventListener rightListener;

    /**
     * The right text click and the right icon click share this listener.
     */
    public void setRightEvent(BaseEventListener listener) {
        this.rightListener = listener;
    }

    public ImmersionBar immBar;

}
