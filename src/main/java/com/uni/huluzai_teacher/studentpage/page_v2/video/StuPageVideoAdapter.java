/*
 * Binds each video record to a row showing its cover image, its tag name and the date part of its
 * check time, and reports row taps by position. The record list is held by reference and replaced
 * as a whole through notifySetDateChanged; a null list shows no rows. Taps go through
 * dispatchClick to an optional VideoClickFun set with setOnClickListener.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;

import java.util.List;

public class StuPageVideoAdapter extends RecyclerView.Adapter<StuPageVideoAdapter.ViewHolder> {
    List<StuPageVideoBean.RecordsBean> records;
    Context context;
    VideoClickFun clickListener;

    public StuPageVideoAdapter(List<StuPageVideoBean.RecordsBean> records, Context context) {
        this.records = records;
        this.context = context;
    }

    public interface VideoClickFun {
        void onClick(int position);
    }

    /**
     * The view argument goes unused; only the position reaches the listener.
     */
    private void dispatchClick(int position, View view) {
        if (clickListener!=null){
            clickListener.onClick(position);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list and an empty list both give zero rows; the catch returns zero for
            // anything else that throws while the size is read.
            return (records == null || records.size() == 0) ? 0 : records.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Stores the caller's list itself, so later binds read whatever the caller has since put in
     * it.
     */
    public void notifySetDateChanged(List<StuPageVideoBean.RecordsBean> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setOnClickListener(VideoClickFun onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * Builds the cover URL by appending the user's token as an authorization query parameter and
     * shows the placeholder image while it loads; the check-type label gets a translucent black
     * rounded background.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //设置视频图片
        GlideUtils.setImg(
                context,
                records.get(position).getVideoImg() + "?authorization=" + UserHelper.getInstance().getToken(),
                3,
                R.mipmap.app_pic_image_placeholder_s,
                holder.coverImage);

        //设置时间
        String[] checkTimeParts = records.get(position).getCheckTime().split(" ");
        // Splits the check time on spaces and keeps the first piece, so a value like "A B" shows
        // only "A"; a value with no space is shown whole.
        holder.dateView.setText(checkTimeParts[0]);

        //设置标题
        holder.titleView.setText(records.get(position).getTagName());

        //设置审核
        holder.checkTypeView.setBackground(new PackageDrawable()
                .setConer(3)
                .setColor(0x80000000)
                .lock(context)
                .Package());

        // Only the row layout takes clicks, and the position passed is the one this row was bound
        // with.
        holder.itemLayout.setOnClickListener(v -> dispatchClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stu_page_video_rv, null);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        ImageView coverImage;
        TextView titleView;
        TextView checkTypeView;
        TextView dateView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_stu_page_video);
            coverImage = itemView.findViewById(R.id.iv_item_stu_page_video);
            titleView = itemView.findViewById(R.id.tv_item_stu_page_video_title);
            checkTypeView = itemView.findViewById(R.id.tv_item_stu_page_video_check_type);
            dateView = itemView.findViewById(R.id.tv_item_stu_page_video_date);
        }
    }
}
