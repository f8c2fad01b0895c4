package com.uni.baselib.view.rewrite;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout listener whose callbacks all do nothing until overridden.
 */
public class BlueTabSelectListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
