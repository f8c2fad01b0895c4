/*
 * Renders moments in a RecyclerView, each row a release-time label above a grid of at most eight
 * square thumbnails. notifySetDateChange swaps in the whole row list and redraws every row. Each
 * bind creates a new GvAdapter that remembers its row index, so a tap can report both the row and
 * the image through OnPicClick. The thumbnail side is one quarter of the screen width and is
 * computed once, in the constructor.
 */
package com.uni.huluzai_teacher.moment;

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

import java.util.ArrayList;
import java.util.List;

public class MomentRvAdapter extends RecyclerView.Adapter<MomentRvAdapter.ViewHolder> {
    private Context context;
    ArrayList<MomentListBean> dataList;
    /**
     * Thumbnail side in pixels, found by integer division: a 1080 px wide screen gives 270.
     */
    int imageWidth;
    OnPicClick picClickListener;

    public MomentRvAdapter(Context context) {
        this.context = context;
        calImageWidth();
    }

    private void calImageWidth() {
        imageWidth = ScreenInfoUtils.getScreenWidth(context) / 4;
    }

    @Override
    public int getItemCount() {
        // dataList stays null until notifySetDateChange is called, and then the list shows no
        // rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Keeps the given list reference and redraws every row; passing null empties the list.
     */
    public void notifySetDateChange(ArrayList<MomentListBean> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void setOnPicClick(OnPicClick picClickListener) {
        this.picClickListener = picClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moment_rv, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvItemMomentDate.setText(dataList.get(position).getReleaseTime());
        // A new grid adapter for each bind, capturing this row's position for click reporting.
        GvAdapter adapter = new GvAdapter(dataList.get(position).getImageList(), position);
        holder.gvItemMoment.setAdapter(adapter);


    }

    /**
     * Holds the date label and image grid of one row, so they are looked up once per view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemMomentDate;
        private GridView gvItemMoment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemMomentDate = (TextView) itemView.findViewById(R.id.tv_item_moment_date);
            gvItemMoment = (GridView) itemView.findViewById(R.id.gv_item_moment);
        }
    }

    /**
     * Adapts one moment's image list to its grid; the position field is the outer row index, while
     * getView's position parameter is the image index.
     */
    public class GvAdapter extends BaseAdapter {
        List<MomentListBean.ImageListBean> imageList;
         int position;

        public GvAdapter(List<MomentListBean.ImageListBean> imageList, int position) {
            this.imageList = imageList;
            this.position = position;
        }

        @Override
        public int getCount() {
            // Caps the cell count at eight: 12 images give 8 cells, 5 give 5, and a null list
            // gives 0.
            int size = 8;
            if (imageList != null) {
                size = imageList.size() > 8 ? 8 : imageList.size();
            } else {
                size = 0;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_moment_rv_gv, null);
            ImageView ivItemMomentRvGv = v.findViewById(R.id.iv_item_moment_rv_gv);
            TextView tvItemMomentRvGvMore = v.findViewById(R.id.tv_item_moment_rv_gv_more);
            RelativeLayout rlItemMomentRvGvMore = v.findViewById(R.id.rl_item_moment_rv_gv_more);
            // The eighth cell (index 7) shows an overlay with the hidden count when there are more
            // than eight images: 12 images show "+4".
            if (position == 7 && imageList.size() > 8) {

                rlItemMomentRvGvMore.setVisibility(View.VISIBLE);
                tvItemMomentRvGvMore.setText("+" + (imageList.size() - 8));
            } else {
                rlItemMomentRvGvMore.setVisibility(View.GONE);
            }
            // The cast requires the image's parent in item_moment_rv_gv to be a RelativeLayout,
            // otherwise it throws ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivItemMomentRvGv.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageWidth;
            ivItemMomentRvGv.setLayoutParams(lp);
            // Passes the image index; dispatchPicClick adds the row index.
            ivItemMomentRvGv.setOnClickListener((view) -> dispatchPicClick(position, view));
            Glide.with(context).load(imageList.get(position).getThumbnailUrl())
                    .optionalTransform(new GlideRoundTransform(context, 2))

                    .apply(new GlideRoundTransform.RequestOptionsStrategy())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(ivItemMomentRvGv);

            return v;
        }

        /**
         * Here the name position means the row field, because the image index arrives as index.
         * The listener is read at tap time, so one set after binding still gets taps.
         */
        private void dispatchPicClick(int index, View view) {
            OnPicClick listener = picClickListener;

            if (listener != null) {
                listener.picClick(position, index);
            }
        }
    }

    /**
     * outsideIndex is the moment row; insideIndex is the image within that row's grid.
     */
    public interface OnPicClick {
        public void picClick(int outsideIndex, int insideIndex);
    }
}
