/*
 * Adapts a list of image URLs to a GridView of square cells that Glide loads with a rounded-corner
 * transform. The cell side is computed once from the screen width when the adapter is built.
 */
package com.uni.huluzai_teacher.allpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.ScreenInfoUtils;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;

import java.util.ArrayList;

public class AllPicGvAdapter extends BaseAdapter {
    ArrayList<String> images;
    Context context;
    int itemSize;
    public AllPicGvAdapter(ArrayList<String> images, Context context) {
        this.images = images;
        this.context = context;

        itemSize = getItemSize();
    }

    /**
     * Screen width minus 3dp, split into four columns; e.g. 1080px at density 3 gives (1080 − 9) /
     * 4 = 267px after integer division.
     */
    private int getItemSize() {
        int width = ScreenInfoUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 3);

        return width / 4;
    }

    @Override
    public int getCount() {
        // images must not be null; an empty list gives an empty grid.
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_all_gv, null);
        ImageView ivPic = (ImageView) v.findViewById(R.id.iv_item_all_gv);
        // The cast requires the image's parent in item_all_gv to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
        // Both sides set to itemSize so every cell is square.
        params.width = params.height = itemSize;
        ivPic.setLayoutParams(params);
        Glide.with(context).load(images.get(position)).apply(new GlideRoundTransform.RequestOptionsStrategy()).into(ivPic);
        return v;
    }
}
