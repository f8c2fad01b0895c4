package com.uni.baselib.view.rewrite;

/**
 * A ViewPager page listener that hands only the selected page on, to onPageSelectedImpl.
 */
public abstract class CustomOnPageChangeListener extends BlueOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
        onPageSelectedImpl(position);
    }

    public abstract void onPageSelectedImpl(int position);
}
