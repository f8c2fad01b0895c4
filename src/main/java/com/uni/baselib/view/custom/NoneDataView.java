/*
 * Empty-state view that inflates an image and a notice text into itself and fills them from XML
 * attributes or from later setters. Each constructor reads the attributes in init before calling
 * initView, so the XML notice string and drawable are already set when initView applies them.
 * Without them, the text falls back to a fixed default and the image to R.mipmap.none_data.
 * initView also restyles the text when the SYSTEM preferences store holds "parent" under the
 * "system" key.
 */
package com.uni.baselib.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uni.baselib.R;
import com.uni.baselib.utils.sp.SPUtils;

public class NoneDataView extends RelativeLayout {

    /**
     * The text to draw
     */
    private String mNoticeString;
    /**
     * The drawable to draw
     */
    private Drawable mImageResource;

    TextView noticeTv;
    ImageView noneImage;

    private Context context;
    public void initView(Context context) {
        // Inflates with this as parent and attaches, so the layout's children become children of
        // this RelativeLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_none_date, this);
        noticeTv = inflate.findViewById(R.id.tv_none_data);
        noneImage = inflate.findViewById(R.id.iv_none_data);

        String system = SPUtils.getInstance("SYSTEM").getString("system");
        // Grey 12sp text applies only for the "parent" value; any other value keeps the layout's
        // styling.
        if (system.equals("parent")) {
            noticeTv.setTextColor(Color.parseColor("#968A82"));
            noticeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if(TextUtils.isEmpty(mNoticeString)){
            noticeTv.setText("暂无数据");
        }else{
            noticeTv.setText(mNoticeString);
        }

        if(null == mImageResource){
            noneImage.setImageResource(R.mipmap.none_data);
        }else{
            noneImage.setImageDrawable(mImageResource);
        }
    }



    public NoneDataView(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
        initView(context);

    }

    public NoneDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);

        initView(context);
    }

    public NoneDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
        initView(context);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.NoneDataView, defStyle, 0);
        mNoticeString = a.getString(
                R.styleable.NoneDataView_noticeString);


                if (a.hasValue(R.styleable.NoneDataView_imageResource)) {
                    mImageResource = a.getDrawable(R.styleable.NoneDataView_imageResource);
                    // The drawable's callback is set to this view so that invalidations reach it.
                    mImageResource.setCallback(this);
        }

        a.recycle();


    }

    /**
     * Must be called after construction, since it writes into noneImage; null restores the default
     * image.
     */
    public void setImageResource(Drawable resource) {
        mImageResource = resource;
        if (null == mImageResource) {
            noneImage.setImageResource(R.mipmap.none_data);
        } else {
            noneImage.setImageDrawable(mImageResource);
        }
    }

    /**
     * A null or empty value restores the default notice text.
     */
    public void setNoticeString(String value) {
        mNoticeString = value;
        if(TextUtils.isEmpty(mNoticeString)){
            noticeTv.setText("暂无数据");
        }else{
            noticeTv.setText(mNoticeString);
        }
    }

}
