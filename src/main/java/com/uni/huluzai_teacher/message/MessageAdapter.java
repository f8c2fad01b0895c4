/*
 * Binds message records to RecyclerView rows and forwards gestures to the owning screen. Each row
 * shows the title, only the first line of the content, the time, an icon chosen by messageType,
 * and a red marker while messageStatus is "0". Taps go to listeners[0] and long presses go to
 * listeners[1], each with the bound position. The records list is held by reference, so the owner
 * can change it in place and then notify.
 */
package com.uni.huluzai_teacher.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.uni.baselib.base.listener.BaseIntListener;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.huluzai_teacher.R;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * Index 0 handles taps and index 1 handles long presses; a null entry makes that gesture do
     * nothing.
     */
    private BaseIntListener[] listeners;
    private List<MessageListBean.RecordsBean> records;
    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind passes it to
     * Glide.
     */
    Context context;

    public MessageAdapter() {
    }


    public void setIntListeners(BaseIntListener... listeners) {
        this.listeners = listeners;
    }

    public void setRecords(List<MessageListBean.RecordsBean> records) {
        this.records = records;
        // Full rebind, since the new list may differ in size from the old one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        holder.tvItemMessageTitle.setText(records.get(position).getMessageTitle());
        String content = records.get(position).getMessageContext();
        // Only the text before the first newline is shown; for "Hi\nthere" the row reads "Hi".
        if (content.contains("\n")) {
            content = content.split("\n")[0];
            holder.tvItemMessageContent.setText(content);
        } else {
            holder.tvItemMessageContent.setText(content);
        }

        holder.tvItemMessageTime.setText(records.get(position).getCreateTime());
        // Types "10" and "30" load bundled icons. Any other type loads headImageUrl through
        // GlideUtils with 45f.
        if (records.get(position).getMessageType().equals("10")) {
            Glide.with(context).load(R.mipmap.message_system).into(holder.ivItemMessageHeader);
        } else if (records.get(position).getMessageType().equals("30")) {
            Glide.with(context).load(R.mipmap.message_company).into(holder.ivItemMessageHeader);
        } else {
            GlideUtils.setImg(context, records.get(position).getHeadImageUrl(), 45f, holder.ivItemMessageHeader);
        }

        // Holders are recycled, so the other branch must hide the marker and clear its background.
        // Otherwise a row could keep a red dot from an earlier bind.
        if (records.get(position).getMessageStatus().equals("0")) {
            holder.vItemMessageRed.setVisibility(View.VISIBLE);
            holder.vItemMessageRed.setBackground(new PackageDrawable().setConer(10).setColor(0xfff64949).lock(context).Package());
        } else {
            holder.vItemMessageRed.setVisibility(View.GONE);
            holder.vItemMessageRed.setBackground(null);
        }
        // The lambdas capture the position at bind time, so after a removal the owner has to
        // rebind the rows below or they report stale positions.
        holder.rlRoot.setOnClickListener((v) -> {
            onItemClick(position, v);
        });
        holder.rlRoot.setOnLongClickListener(v -> {
            return onItemLongClick(position, v);
        });
    }

    private boolean onItemLongClick(int position, View v) {
        if (listeners != null && listeners[1] != null)
            listeners[1].onInt(position);
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }


    private void onItemClick(int position, View v) {
        if (listeners != null && listeners[0] != null)
            listeners[0].onInt(position);
    }


    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frag_message, parent, false);
        context = parent.getContext();
        return new MessageHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any records arrive.
        if (records == null || records.size() == 0)
            return 0;
        return records.size();
    }

    public class MessageHolder extends RecyclerView.ViewHolder {

        private ImageView ivItemMessageHeader;
        private View vItemMessageRed;
        private TextView tvItemMessageTitle;
        private TextView tvItemMessageTime;
        private TextView tvItemMessageContent;
        private RelativeLayout rlRoot;

        public MessageHolder(@NonNull View itemView) {
            super(itemView);
            ivItemMessageHeader = itemView.findViewById(R.id.iv_item_message_header);
            vItemMessageRed = itemView.findViewById(R.id.v_item_message_red);
            tvItemMessageTitle = itemView.findViewById(R.id.tv_item_message_title);
            tvItemMessageTime = itemView.findViewById(R.id.tv_item_message_time);
            tvItemMessageContent = itemView.findViewById(R.id.tv_item_message_content);
            rlRoot = itemView.findViewById(R.id.rl_item_message_root);
        }
    }
}
