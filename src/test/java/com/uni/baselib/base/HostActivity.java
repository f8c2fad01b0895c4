package com.uni.baselib.base;

import android.content.Intent;
import android.widget.FrameLayout;

import com.uni.baselib.R;
import com.uni.baselib.utils.album.AlbumUtils;

import org.robolectric.Robolectric;

/**
 * A plain screen on BaseActivity for baselib's views, popups and helpers to live in; like the
 * app's screens, it hands its activity results to the AlbumUtils in use.
 */
public class HostActivity extends BaseActivity {
    public AlbumUtils albumUtils;

    public static HostActivity start() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tool_bar;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    public FrameLayout content() {
        return findViewById(android.R.id.content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (albumUtils != null) {
            albumUtils.onCropResult(requestCode, resultCode, data);
        }
    }
}
