/*
 * Adapter for FeedBackEnumBean rows that hands the layout and list to BaseQuickAdapter; its
 * convert binds nothing, so rows show only what the layout itself contains.
 */
package com.uni.baselib.activity.feedback;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedBackRvAdapter extends BaseQuickAdapter<FeedBackEnumBean, BaseViewHolder> {
    public FeedBackRvAdapter(int layoutResId, @Nullable List<FeedBackEnumBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedBackEnumBean item) {

    }
}
