/*
 * Shows StatisticsBean rows in a RecyclerView, one item_statistics_rv item per bean. Data arrives
 * through setList, which swaps in the whole list and refreshes every item. Each bind loads the
 * child's face image with GlideUtils and writes the name and count. SHolder looks up the child
 * views once per inflated item so that binds can reuse them. The constructor only passes the
 * context to ScreenInfoUtils.
 */
package com.uni.huluzai_teacher.statistices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.uni.baselib.utils.ScreenInfoUtils;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.huluzai_teacher.R;

import java.util.List;

public class StatisticsRvAdapter extends RecyclerView.Adapter<StatisticsRvAdapter.SHolder> {
    Context context ;
    List<StatisticsBean> beans;
    public StatisticsRvAdapter(Context context) {
        this.context = context;

        ScreenInfoUtils.printScreenInfo(context);
        ScreenInfoUtils.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set yet, so the RecyclerView can ask for the count
        // before setList is called.
        return beans == null || beans.size() == 0 ? 0 : beans.size();
    }

    /**
     * datePicker must be a decimal integer string. Otherwise parseInt throws after the list has
     * been assigned, and notifyDataSetChanged is never reached.
     */
    public void setList(List<StatisticsBean> beans,String datePicker){
        this.beans = beans;
        int date = Integer.parseInt(datePicker);
        notifyDataSetChanged();
    }

    public class SHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private CardView cvBlue;
        private View vBlue;
        private CardView cvYellow;
        private View vYellow;
        private TextView tvNum;

        private LinearLayout llTotal;

        public SHolder(@NonNull View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_item_static_head);
            tvName = itemView.findViewById(R.id.tv_item_static_name);
            cvBlue = itemView.findViewById(R.id.cv_item_static_blue);
            vBlue = itemView.findViewById(R.id.v_item_static_blue);
            cvYellow = itemView.findViewById(R.id.cv_item_static_yellow);
            vYellow = itemView.findViewById(R.id.v_item_static_yellow);
            tvNum = itemView.findViewById(R.id.tv_item_static_num);

            // The total container; onBindViewHolder casts its layout params to
            // LinearLayout.LayoutParams.
            llTotal = itemView.findViewById(R.id.ll_item_static_totle);
        }
    }

    /**
     * Applies the given params to the yellow bar, the blue bar and the total container, in that
     * order. The param types must match each view's parent layout.
     */
    public void setLp(SHolder sHolder,
                      FrameLayout.LayoutParams yellowLp,
                      FrameLayout.LayoutParams blueLp,
                      LinearLayout.LayoutParams totalLp) {
        sHolder.vYellow.setLayoutParams(yellowLp);
        sHolder.vBlue.setLayoutParams(blueLp);
        sHolder.llTotal.setLayoutParams(totalLp);
    }

    @Override
    public void onBindViewHolder(@NonNull SHolder holder, int position) {
        StatisticsBean bean = beans.get(position);
        // These casts require llTotal to sit inside a LinearLayout and both bars inside
        // FrameLayouts; otherwise a ClassCastException is thrown.
        LinearLayout.LayoutParams totalLp = (LinearLayout.LayoutParams)holder.llTotal.getLayoutParams();
        FrameLayout.LayoutParams blueLp = (FrameLayout.LayoutParams)holder.vBlue.getLayoutParams();
        FrameLayout.LayoutParams yellowLp = (FrameLayout.LayoutParams)holder.vYellow.getLayoutParams();

        GlideUtils.setImg(context,bean.getChildFaceImg(),25f,holder.ivHead);
        holder.tvName.setText(bean.getChildName());
        // The count is concatenated into a String because setText(int) would treat the number as a
        // resource id.
        holder.tvNum.setText(bean.getCount() + "");
    }

    @NonNull
    @Override
    public SHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the list, so the item root's layout_ attributes apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_statistics_rv,parent,false);
        return new SHolder(view);
    }
}
