/*
 * Shows a vertical list of moments, each row a release time above a grid of up to eight square
 * thumbnails, and reports which picture was tapped. The outer adapter binds one MomentListBean per
 * row. It gives that row's grid a new GvAdapter built from the moment's image list and the row
 * index. The inner adapter sizes each cell to a quarter of the screen width, which is computed
 * once in the constructor. It loads each thumbnail through Glide, puts a "+N" count on the eighth
 * cell when more images exist, and forwards taps to the shared OnPicClick listener as a row and
 * picture pair.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.img;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.uni.baselib.utils.ScreenInfoUtils;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.baselib.view.rewrite.GridView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.moment.MomentListBean;

import java.util.ArrayList;
import java.util.List;

public class StuPageImgRvAdapter extends RecyclerView.Adapter<StuPageImgRvAdapter.ViewHolder> {
    /**
     * Current rows; null until notifySetDateChange is first called, which getItemCount treats as
     * an empty list.
     */
    ArrayList<MomentListBean> moments;
    Context context;
    /**
     * Side length in pixels of every square grid cell, set once in the constructor and read by
     * every GvAdapter.
     */
    int imageWidth;

    /**
     * One listener shared by every row's grid; while it is null, taps do nothing.
     */
    OnPicClick picClickListener;

    public StuPageImgRvAdapter(Context context) {
        this.context = context;

        calImageWidth();
    }

    /**
     * 计算图片宽度
     */
    private void calImageWidth() {
        int width = ScreenInfoUtils.getScreenWidth(context);

        // Integer division: a 1080-pixel-wide screen gives 270-pixel cells.
        imageWidth = width / 4;
    }

    @Override
    public int getItemCount() {
        return moments == null ? 0 : moments.size();
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then rebinds every row.
     */
    public void notifySetDateChange(ArrayList<MomentListBean> moments) {
        this.moments = moments;
        notifyDataSetChanged();
    }

    public void setOnPicClick(OnPicClick clickListener) {
        this.picClickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull StuPageImgRvAdapter.ViewHolder holder, final int position) {
        holder.tvItemMomentDate.setText(moments.get(position).getReleaseTime());

        // A new GvAdapter on each bind means a recycled row never keeps the previous moment's
        // images; the row index is captured so taps can report it.
        holder.gvItemMoment.setAdapter(new GvAdapter(moments.get(position).getImageList(), position));
    }

    /**
     * rvPosition indexes the moments list; gvPosition indexes that moment's image list.
     */
    public interface OnPicClick {
        void picClick(int rvPosition, int gvPosition);
    }

    /**
     * Inner, non-static class, so it reads context, imageWidth and picClickListener from the
     * enclosing adapter.
     */
    public class GvAdapter extends BaseAdapter {
        List<MomentListBean.ImageListBean> images;
        /**
         * Row index of the moment that owns these images, fixed when the row was bound.
         */
        int position;

        public GvAdapter(List<MomentListBean.ImageListBean> images, int position) {
            this.images = images;
            this.position = position;
        }

        private void dispatchPicClick(int gvIndex, View view) {
            if (picClickListener!=null){
                // The listener is read at click time, so one set after binding still receives
                // taps.
                picClickListener.picClick(position, gvIndex);
            }
        }

        @Override
        public int getCount() {
            // Caps the grid at eight cells: 5 images give 5, 12 images give 8, and a null list
            // gives 0.
            return images != null ? images.size() > 8 ? 8 : images.size() : 0;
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
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a fresh cell on every call and ignores the recycled view, so no visibility
            // or size state carries over from another image.
            view = LayoutInflater.from(context).inflate(R.layout.item_moment_rv_gv, null);

            ImageView ivPic = view.findViewById(R.id.iv_item_moment_rv_gv);
            TextView tvMore = view.findViewById(R.id.tv_item_moment_rv_gv_more);
            RelativeLayout rlMore = view.findViewById(R.id.rl_item_moment_rv_gv_more);

            // Index 7 is the eighth and last visible cell; with 12 images it shows "+4" for the
            // four hidden ones.
            if ((position == 7 && images.size() > 8)) {
                //****************************************************
                // 第八张图片显示多余图片数量
                //****************************************************
                rlMore.setVisibility(View.VISIBLE);
                tvMore.setText("+" + (images.size() - 8));
            } else {
                rlMore.setVisibility(View.GONE);
            }

            // The cast needs the ImageView's parent in the cell layout to be a RelativeLayout; any
            // other parent type makes it throw.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivPic.getLayoutParams();
            params.width = imageWidth;
            params.height = imageWidth;
            ivPic.setLayoutParams(params);
            // Here position is the grid index parameter, while dispatchPicClick takes the row
            // index from the field.
            ivPic.setOnClickListener(v -> dispatchPicClick(position, v));

            // Loads the thumbnail URL rather than a full-size image, and
            // DiskCacheStrategy.AUTOMATIC lets Glide choose what it stores on disk.
            Glide.with(context)
                    .load(images.get(position).getThumbnailUrl())
                    .optionalTransform(new GlideRoundTransform(context, 2))
                    .apply(new GlideRoundTransform.RequestOptionsStrategy())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivPic);

            return view;
        }
    }

    @NonNull
    @Override
    public StuPageImgRvAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_rv, null);
        return new ViewHolder(view);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemMomentDate;
        private GridView gvItemMoment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemMomentDate = itemView.findViewById(R.id.tv_item_moment_date);
            gvItemMoment = itemView.findViewById(R.id.gv_item_moment);
        }
    }
}
