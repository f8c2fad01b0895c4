/*
 * Vertical LinearLayout of PinYinSlideItem rows; setOrientation is overridden so any requested
 * orientation becomes VERTICAL.
 */
package com.uni.baselib.view.custom;

import android.content.Context;
import android.widget.LinearLayout;

public class PinYinSlideBar extends LinearLayout {
    public PinYinSlideBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void addItem(PinYinSlideItem item) {

        // The item must already carry LinearLayout.LayoutParams; its width is set to itemWidth,
        // which is MATCH_PARENT by default.
        LinearLayout.LayoutParams params = (LayoutParams) item.getLayoutParams();
        params.width = itemWidth;
        addView(item);
    }


    int itemWidth = LayoutParams.MATCH_PARENT;

    /**
     * 强制垂直布局
     */
    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(LinearLayout.VERTICAL);
    }

}
