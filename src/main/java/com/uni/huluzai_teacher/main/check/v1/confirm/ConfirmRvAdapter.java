/*
 * Binds each record of a CheckBean page into a row showing cover image, category, record time,
 * title and class/child text, and reports row taps by position. The adapter keeps the bean it is
 * given, not a copy, so records the fragment appends to or removes from that list appear at the
 * next notify call.
 */
package com.uni.huluzai_teacher.main.check.v1.confirm;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;

@Deprecated
public class ConfirmRvAdapter extends RecyclerView.Adapter<ConfirmRvAdapter.ViewHolder> {
    Context context;
    CheckBean checkBean;
    OnItemClick onItemClickListener;

    public ConfirmRvAdapter(Context context) {
        this.context = context;
    }

    private void handleItemClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(position);
        }
    }

    /**
     * Callback the fragment sets to open the tapped video.
     */
    interface OnItemClick {
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        // Stays 0 until notifySateDateChange first supplies data.
        return checkBean == null ? 0 : checkBean.getPageInfo().getRecords().size();
    }

    /**
     * 更新数据
     */
    public void notifySateDateChange(CheckBean checkBean) {
        // Re-binds every row; the fragment calls this for a new first page and for appended pages
        // alike.
        this.checkBean = checkBean;
        notifyDataSetChanged();
    }

    /**
     * 添加点击事件
     */
    public void setOnItemClick(OnItemClick listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckBean.PageInfoBean.RecordsBean bean = checkBean.getPageInfo().getRecords().get(position);
        Glide.with(context)
                .load(bean.getVideoImg())
                .apply(new GlideRoundTransform.RequestOptionsStrategy())
                .optionalTransform(new GlideRoundTransform(context, 3))
                .into(holder.coverImage);
        holder.actText.setText("  " + bean.getCategoryName());
        holder.dateText.setText("  " + bean.getRecordTime());
        holder.titleText.setText(bean.getVideoTitle());
        // Shows the class name alone when the child field is empty, otherwise "className: child".
        holder.memberText.setText(bean.getClassName() + (TextUtils.isEmpty(bean.getChild()) ? "" : ": " + bean.getChild()));
        // The listener keeps this bind's position, so after a removal the rows that follow must be
        // re-bound, as the fragment's notifyItemRangeChanged does, to report current indexes.
        holder.itemBox.setOnClickListener(view -> {
            handleItemClick(position, view);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_unconfirm_rv, null);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        RelativeLayout itemBox;
        TextView titleText;
        TextView dateText;
        TextView actText;
        TextView memberText;

        public ViewHolder(@NonNull View inflate) {
            super(inflate);
            coverImage = inflate.findViewById(R.id.iv_item_unconfirm_pic);
            itemBox = inflate.findViewById(R.id.rl_item_unconfirm_box);
            titleText = inflate.findViewById(R.id.tv_item_unconfirm_title);
            dateText = inflate.findViewById(R.id.tv_item_unconfirm_date);
            actText = inflate.findViewById(R.id.tv_item_unconfirm_act);
            memberText = inflate.findViewById(R.id.tv_item_unconfirm_member);
        }
    }
}
