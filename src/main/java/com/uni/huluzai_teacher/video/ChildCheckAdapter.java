/*
 * Backs a grid of checkboxes, one per child, whose ticks are written straight back into the child
 * beans being shown. notifySetDateChange swaps in the caller's list and refreshes the grid, so the
 * caller later reads the selection from its own objects. setEnable makes the boxes read-only.
 */
package com.uni.huluzai_teacher.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;

import java.util.List;

public class ChildCheckAdapter extends BaseAdapter {
    List<MainScreenBean.ChildListBean> childList;
    Context context;
     /**
      * When false, getView disables every box it builds; starts true.
      */
     boolean enabled;

    public ChildCheckAdapter(Context ctx){
        context = ctx;
        enabled = true;
    }

    @Override public int getCount() {
        return (childList == null || childList.size() == 0)
            ? 0 : childList.size();
    }

    @Override public Object getItem(int position) {
        return (childList == null || childList.size() == 0)
            ? null : childList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView,
                                  ViewGroup parent) {
        // A new row is inflated on each call and convertView is never reused, so every box is
        // rebuilt from the bean's current check flag.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_gv, null);
        CheckBox checkBox = view.findViewById(R.id.cb_item_video);
        checkBox.setText(childList.get(position).getName());
        checkBox.setChecked(childList.get(position).isCheck());
        if (!enabled){
            checkBox.setEnabled(false);
        }
        // The listener is attached after setChecked, so restoring the initial state does not write
        // back into the bean.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                updateCheckState(position,checkBox, buttonView, isChecked);
            }
        );
        return view;
    }

    private void updateCheckState(int position, CheckBox checkBox, CompoundButton buttonView, boolean isChecked) {
         childList.get(position).setCheck(checkBox.isChecked());
    }


    public void notifySetDateChange(List<MainScreenBean.ChildListBean> childList) {
         this.childList = childList;
        notifyDataSetChanged();
    }

    /**
     * Only rows built after the call are affected; no refresh is triggered.
     */
    public void setEnable(boolean enabled) {
           this.enabled = enabled;
    }
}
