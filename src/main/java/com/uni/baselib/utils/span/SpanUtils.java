/*
 * Builds one styled text by appending sections to a single SpannableStringBuilder. Plain sections
 * carry no span, while colour, size and image sections are styled only over the characters they
 * add. The calls chain, and showIn or getSpanStrBuilder hands the result on.
 */
package com.uni.baselib.utils.span;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Builds styled text section by section: SpanUtils.create().addSection("a").addForeColorSection("*",
 * red).showIn(textView).
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpanUtils create() {
        return new SpanUtils();
    }

    public SpanUtils addSection(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpanUtils addForeColorSection(String text, int color) {
        return addSpan(text, new ForegroundColorSpan(color));
    }

    /**
     * The size is in dp.
     */
    public SpanUtils addAbsSizeSection(String text, int size) {
        // The true flag makes size count as dp rather than pixels.
        return addSpan(text, new AbsoluteSizeSpan(size, true));
    }

    /**
     * Appends one character drawn as the drawable.
     */
    public SpanUtils addImage(Context context, int drawableRes) {
        return addSpan(" ", new ImageSpan(context, drawableRes));
    }

    private SpanUtils addSpan(String text, Object span) {
        int start = builder.length();
        builder.append(text);
        // EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended later. After
        // addSection("a") and then addForeColorSection("*", red), the colour covers index 1 to 2,
        // and a later addSection stays unstyled.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void showIn(TextView textView) {
        textView.setText(builder);
    }

    /**
     * Returns the builder itself, not a copy, so later add calls keep extending the same object.
     */
    public SpannableStringBuilder getSpanStrBuilder() {
        return builder;
    }
}
