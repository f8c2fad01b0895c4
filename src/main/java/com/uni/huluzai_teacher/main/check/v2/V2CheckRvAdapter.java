/*
 * Displays a list of records from a CheckBean in a RecyclerView, one row per entry of
 * getPageInfo().getRecords(). The owner pushes a whole new bean through notifySateDateChange,
 * which redraws every row. It registers an OnItemClick to learn which row position was tapped.
 * Each bound row loads a thumbnail with the user token appended and shows category, date, tag and
 * class text.
 */
package com.uni.huluzai_teacher.main.check.v2;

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
import com.uni.huluzai_teacher.login.UserHelper;

/**
 * 未确认列表
 */
public class V2CheckRvAdapter extends RecyclerView.Adapter<V2CheckRvAdapter.ViewHolder> {

    Context context;
    CheckBean checkBean;

    public V2CheckRvAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public int getItemCount() {
        // A null bean counts as zero rows, so onBindViewHolder, which reads checkBean without a
        // null check, is not reached before data arrives.
        return checkBean == null ? 0 : checkBean.getPageInfo().getRecords().size();
    }

    /**
     * Replaces the bean reference instead of merging into it, then refreshes all rows.
     */
    public void notifySateDateChange(CheckBean mList) {
        checkBean = mList;
        notifyDataSetChanged();
    }


    interface OnItemClick {
        void onClick(int position);
    }

    OnItemClick itemClickListener;

    public void setOnItemClick(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does nothing when no listener is set; the view argument is not passed on.
     */
    private void dispatchItemClick(int position, View v) {
        if (itemClickListener != null)
            itemClickListener.onClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CheckBean.PageInfoBean.RecordsBean recordsBean = checkBean.getPageInfo().getRecords().get(position);
        // The current user token is appended as an authorization query parameter on the thumbnail
        // URL, so each load carries the token held at bind time.
        Glide.with(context).load(recordsBean.getVideoImg() + "?authorization=" + UserHelper.getInstance().getToken()).apply(new GlideRoundTransform.RequestOptionsStrategy()).
                optionalTransform(new GlideRoundTransform(context, 3)).into(holder.picView);
        holder.actView.setText("  " + recordsBean.getCategoryName());
        // Keeps only the text before the first T, so a timestamp shaped like dayPartTtimePart
        // shows just dayPart; a value with no T is shown whole.
        String[] str = recordsBean.getUpdateTime().split("T");
        holder.dateView.setText("  " + str[0]);
        holder.titleView.setText(recordsBean.getTagName());
        // Shows the class name alone when the child text is empty or null, otherwise joined with a
        // colon: class A with child B shows A: B.
        holder.memberView.setText(recordsBean.getClassName() + (TextUtils.isEmpty(recordsBean.getChild()) ? "" : ": " + recordsBean.getChild()));

        holder.boxLayout.setOnClickListener(v -> {
            dispatchItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_unconfirm_rv, null);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView picView;
        RelativeLayout boxLayout;
        TextView titleView, dateView, actView, memberView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            picView =  itemView.findViewById(R.id.iv_item_unconfirm_pic);
            boxLayout = itemView.findViewById(R.id.rl_item_unconfirm_box);
            titleView = itemView.findViewById(R.id.tv_item_unconfirm_title);
            dateView = itemView.findViewById(R.id.tv_item_unconfirm_date);
            actView = itemView.findViewById(R.id.tv_item_unconfirm_act);
            memberView = itemView.findViewById(R.id.tv_item_unconfirm_member);
        }
    }

}
