/*
 * Binds the student list to a RecyclerView, with one extra footer row that shows the student
 * count. Item rows show an avatar, a name, a group header, and an audio icon and checkbox driven
 * by each bean's isChecked. setEdit shows or hides the checkboxes and setInfoList swaps the data,
 * and both redraw all rows. Toggling a checkbox reports the row position and 1 or 0 through
 * intListener, and the bean itself is not changed here.
 */
package com.uni.huluzai_teacher.myclass.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.uni.baselib.base.listener.BaseIntListener;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;

import java.util.LinkedList;

@Deprecated
public class StudentInfoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LinkedList<StudentInfoBean> infoList;
    Context context;
    boolean edit;
    BaseIntListener intListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for the Glide loads in onBindViewHolder, so a holder must
        // be created before any bind.
        context = parent.getContext();
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_info_rv, parent, false);
            return new InfoRvViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_class, parent, false);
            return new InfoFooterHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, but only when the list is non-empty, so an empty or null
        // list shows no footer either.
        return infoList == null || infoList.size() == 0 ? 0 : infoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer at the last index and type 1 is a student row. RecyclerView asks
        // only for positions below getItemCount, so infoList is non-null here.
        if (position == infoList.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof InfoRvViewHolder) {
            InfoRvViewHolder holder = (InfoRvViewHolder) viewHolder;
            // Uses the thumbnail first, and the full image when the thumbnail is empty or null.
            String headerUrl = infoList.get(position).getFaceImgSlt();
            if (TextUtils.isEmpty(headerUrl)) {
                headerUrl = infoList.get(position).getFaceImg();
            }
            holder.checkBox.setVisibility(edit ? View.VISIBLE : View.GONE);
            // The old listener would report this bind's state as a change for the old position.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(infoList.get(position).isChecked());
            // The audio icon mirrors the bean's isChecked, not the live checkbox.
            holder.audioView.setImageResource(infoList.get(position).isChecked() ? R.mipmap.audio_open : R.mipmap.audio_close);
            // The lambda captures position, so the listener reports the position this holder was
            // last bound to.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onAudioChecked(position, buttonView, isChecked));
            // Unlike StudentInfoLvAdapter, this adapter reloads the avatar on every bind.
            Glide.with(context).load(headerUrl).transform(new GlideRoundTransform(context, 40)).placeholder(R.mipmap.stui_placeholder).error(R.mipmap.stui_placeholder).into(holder.headerView);
            if (infoList.get(position).isFrist()) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(infoList.get(position).getpName());
            } else {
                holder.titleView.setVisibility(View.GONE);
            }
            holder.nameView.setText(infoList.get(position).getName());
        } else {
            InfoFooterHolder holder = (InfoFooterHolder) viewHolder;
            // The footer sits at index infoList.size(), so position is the student count. For
            // example, 12 students put the footer at 12, and it shows 共12位学生.
            holder.footerText.setText("共" + (position + "") + "位学生");
        }
    }

    public class InfoRvViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView headerView;
        TextView nameView;
        ImageView audioView;
        CheckBox checkBox;

        public InfoRvViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_stui_title);
            headerView = itemView.findViewById(R.id.iv_item_stui_header);
            nameView = itemView.findViewById(R.id.tv_item_stui_name);
            audioView = itemView.findViewById(R.id.iv_item_stui_audio);
            checkBox = itemView.findViewById(R.id.sw_item_stui_audio);
        }
    }

    public class InfoFooterHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public InfoFooterHolder(@NonNull View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.tv_footer_class);
        }
    }

    public void setInfoList(LinkedList<StudentInfoBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * 权限的改变监听
     */
    private void onAudioChecked(int pos, CompoundButton buttonView, boolean status) {
        if (intListener != null) {
            // Reports the position and the checkbox's new state, 1 when checked and 0 when not,
            // through the same BaseIntListener contract as StudentInfoLvAdapter.
            intListener.onInt(pos, status ? 1 : 0);
        }
    }
}
