/*
 * Binds a list of StudentInfoBean records to ListView rows, each with an avatar, a name, a monitor
 * icon, a highlight icon and, in the edit modes, a checkbox. The list arrives through
 * notiySetDataChange and the row mode through setEdit, and both redraw every row. A checkbox click
 * does not change the bean. Instead, toggleMonitor or toggleHighlight works out the opposite flag
 * and passes it, with the row position, to the single BaseIntListener. The rows show the new state
 * only after the caller updates the list and redraws it.
 */
package com.uni.huluzai_teacher.myclass.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.uni.baselib.base.listener.BaseIntListener;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;

import java.util.LinkedList;

/**
 * ListView adapter for the student list. editMode picks the row mode: 0 hides the checkbox and
 * shows both status icons, 1 edits the monitor flag, and 2 edits the highlight flag.
 */
public class StudentInfoLvAdapter extends BaseAdapter {
    Context context;
    LinkedList<StudentInfoBean> infoList;
    private int editMode = 0;
    public BaseIntListener intListener;

    public StudentInfoLvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returns 0 until a list has been set, so the ListView asks for no rows and getView never
        // reads a null infoList.
        return infoList == null || infoList.size() == 0 ? 0 : infoList.size();
    }

    public LinkedList<StudentInfoBean> getInfoList() {
        return infoList;
    }

    @Override
    public Object getItem(int position) {
        // Null for a missing or empty list. Otherwise position must lie within the list, or
        // LinkedList.get throws.
        return infoList == null || infoList.size() == 0 ? null : infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled. A new row stores its ViewHolder as the view's tag and a reused row
        // reads it back, so the findViewById calls run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_info_rv, null);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_item_stui_title);
            holder.headerView = convertView.findViewById(R.id.iv_item_stui_header);
            holder.nameView = convertView.findViewById(R.id.tv_item_stui_name);
            holder.audioView = convertView.findViewById(R.id.iv_item_stui_audio);
            holder.checkBox = convertView.findViewById(R.id.sw_item_stui_audio);
            holder.highlightView = convertView.findViewById(R.id.iv_item_stui_highlight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The thumbnail URL is preferred, and an empty or null one falls back to the full image
        // URL.
        String headerUrl = infoList.get(position).getFaceImgSlt();
        if (TextUtils.isEmpty(headerUrl)) {
            headerUrl = infoList.get(position).getFaceImg();
        }
        holder.checkBox.setVisibility(editMode != 0 ? View.VISIBLE : View.GONE);
        if (editMode == 1) {
            holder.checkBox.setChecked("1".equals(infoList.get(position).getMonitorFlag()));
            // The click listener is replaced on every bind so a recycled row reports its current
            // position. The checkbox toggles itself on click, but the bean keeps its old flag
            // until the caller updates the list.
            holder.checkBox.setOnClickListener(view -> toggleMonitor(position, view));
            holder.audioView.setVisibility(View.VISIBLE);
            holder.highlightView.setVisibility(View.GONE);
        } else if (editMode == 2) { // 开启精彩时刻视频的入口
            holder.checkBox.setChecked("1".equals(infoList.get(position).getHighlightFlag()));
            holder.checkBox.setOnClickListener(view -> toggleHighlight(position, view));
            holder.audioView.setVisibility(View.GONE);
            holder.highlightView.setVisibility(View.VISIBLE);
        } else {
            holder.audioView.setVisibility(View.VISIBLE);
            holder.highlightView.setVisibility(View.VISIBLE);
        }
        // The icons follow the bean's flags, not the checkbox, so on every bind they show the
        // saved state whatever the mode.
        holder.audioView.setImageResource("1".equals(infoList.get(position).getMonitorFlag()) ? R.mipmap.audio_open : R.mipmap.audio_close);
        holder.highlightView.setImageResource("1".equals(infoList.get(position).getHighlightFlag()) ? R.mipmap.ic_highlight_video_checked : R.mipmap.ic_highlight_video_normal);

        // The URL is kept in the image view's tag so a recycled row already showing this URL skips
        // a new Glide load. A null URL leaves the tag null, so it is loaded again on every bind.
        if (holder.headerView.getTag() == null || !holder.headerView.getTag().equals(headerUrl)) {
            Glide.with(context).load(headerUrl).transform(new GlideRoundTransform(context, 40)).placeholder(R.mipmap.stui_placeholder).error(R.mipmap.stui_placeholder).into(holder.headerView);
            holder.headerView.setTag(headerUrl);
        }
        // isFrist marks the first student of each letter group, as set by
        // StudentInfoPresenter.dealDate, so only that row shows the group letter as a header.
        if (infoList.get(position).isFrist()) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(infoList.get(position).getpName());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.nameView.setText(infoList.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        ImageView headerView;
        TextView nameView;
        ImageView audioView;
        CheckBox checkBox;
        ImageView highlightView;
    }

    /**
     * Keeps the caller's list itself, not a copy, so flags later changed on its beans appear on
     * the next redraw.
     */
    public void notiySetDataChange(LinkedList<StudentInfoBean> infoList) {
        this.infoList = infoList;
        notifyDataSetChanged();
    }

    public void setEdit(int editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setIntListener(BaseIntListener intListener) {
        this.intListener = intListener;
    }

    /**
     * Called only through the mode 1 click listener. The same listener receives both monitor and
     * highlight requests, so the receiver must tell them apart by the mode it set.
     */
    private void toggleMonitor(int pos, View view) {
        if (intListener != null) {
            // newFlag is the requested new value: 0 when the flag is "1", otherwise 1. Without a
            // listener the click does nothing.
            int newFlag = "1".equals(infoList.get(pos).getMonitorFlag()) ? 0 : 1;
            intListener.onInt(pos, newFlag);
        }
    }

    private void toggleHighlight(int pos, View view) {
        if (intListener != null) {
            // Same rule as toggleMonitor: 0 when the highlight flag is "1", otherwise 1.
            int newFlag = "1".equals(infoList.get(pos).getHighlightFlag()) ? 0 : 1;
            intListener.onInt(pos, newFlag);
        }
    }
}
