package com.uni.baselib.view.rewrite;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager page listener whose callbacks all do nothing until overridden.
 */
public class BlueOnPageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
