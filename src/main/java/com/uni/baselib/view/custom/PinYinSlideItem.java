package com.uni.baselib.view.custom;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One letter of a PinYinSlideBar, laid out as a row of the bar.
 */
public class PinYinSlideItem extends AppCompatTextView {
    public PinYinSlideItem(Context context, String letter) {
        super(context);
        setText(letter);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
