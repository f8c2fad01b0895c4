/*
 * Draws the student rows as a ListView adapter, each row with a rounded avatar, an optional group
 * header, a name and a checkbox. Data arrives only through notiySetDataChange, and checkbox clicks
 * write back into the beans, so the activity's save handler reads the selections from getInfoList.
 */
package com.uni.huluzai_teacher.myclass.list.choose;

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
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;

import java.util.LinkedList;

public class StudentChooseLvAdapter extends BaseAdapter {
    Context context;
    LinkedList<StudentChooseInfoBean> infoList;
    public StudentChooseLvAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        // A null or empty list yields zero rows, so the list can be attached before any data
        // loads.
        if(infoList == null || infoList.size() == 0){
            return 0;
        }
        return infoList.size();
    }

    public LinkedList<StudentChooseInfoBean> getInfoList() {
        return infoList;
    }

    @Override
    public Object getItem(int position) {
        if(infoList == null || infoList.size() == 0){
            return null;
        }
        return infoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_student_choose_rv, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView =  convertView.findViewById(R.id.tv_item_stui_title);
            viewHolder.avatarView =  convertView.findViewById(R.id.iv_item_stui_header);
            viewHolder.nameView = convertView.findViewById(R.id.tv_item_stui_name);
            viewHolder.checkBox = convertView.findViewById(R.id.cb_item_studi_check);
            convertView.setTag(viewHolder);
        }else {
            // A recycled row reuses its holder, so every field is set again below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The thumbnail URL is preferred, and the full face image is used when the thumbnail is
        // null or empty.
        String faceImageSLTUrl = infoList.get(position).getFaceImgSlt();
        if(TextUtils.isEmpty(faceImageSLTUrl)){
            faceImageSLTUrl = infoList.get(position).getFaceImg();
        }
        //此处添加一个圆角
        Glide.with(context).load(faceImageSLTUrl)
                .transform(new GlideRoundTransform(context,40))
                .placeholder(R.mipmap.stui_placeholder)
                .error(R.mipmap.stui_placeholder)
                .into(viewHolder.avatarView);
        //如果是title
        if (infoList.get(position).isFrist()){
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(infoList.get(position).getpName());
        }else {
            viewHolder.titleView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(infoList.get(position).getName());
        // Taken from the bean on every bind so that a recycled checkbox does not keep the state of
        // another row.
        viewHolder.checkBox.setChecked(infoList.get(position).isChecked());
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        ViewHolder finalViewHolder = viewHolder;
        // Bound again on every call so the click updates the row's current position.
        viewHolder.checkBox.setOnClickListener((v) -> updateCheckedState(position, finalViewHolder,v));
        return convertView;
    }

    private void updateCheckedState(int position, ViewHolder holder, View v) {
        // The click has already toggled the box, so its new state is copied into the bean.
        infoList.get(position).setChecked(holder.checkBox.isChecked());
    }

    /**
     * 更新数据
     */
    public void notiySetDataChange(LinkedList<StudentChooseInfoBean> infoLs){
        this.infoList = infoLs;
        notifyDataSetChanged();
    }


    class ViewHolder{
        TextView titleView;
        ImageView avatarView;
        TextView nameView;
        CheckBox checkBox;
    }
}
