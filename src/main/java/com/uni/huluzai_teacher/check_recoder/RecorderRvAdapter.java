/*
 * Binds the records of a CheckBean page to a RecyclerView list of review entries. Each row shows a
 * thumbnail loaded through Glide with the stored token appended, a pass or fail icon, a manual or
 * automatic label, and the category, date, tag, class and child text. Callers hand over new data
 * through notifySateDateChange, which replaces the whole bean and rebinds every row, and register
 * an OnItemClick to receive row taps. The item count stays zero until the first bean arrives, so
 * no row is bound before then.
 */
package com.uni.huluzai_teacher.check_recoder;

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
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;

public class RecorderRvAdapter extends RecyclerView.Adapter<RecorderRvAdapter.ViewHolder> {
    Context context;
    CheckBean checkBean;
    /**
     * May stay null, in which case dispatchItemClick drops the tap.
     */
    OnItemClick onItemClick;

    interface OnItemClick {
        void onClick(int pos);
    }

    private void dispatchItemClick(int pos, View view) {
        if (onItemClick != null) {
            onItemClick.onClick(pos);
        }
    }

    public RecorderRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null bean means an empty list, but a non-null bean must carry page info with a records
        // list, because the count reads it without a null check.
        return checkBean == null ? 0 : checkBean.getPageInfo().getRecords().size();
    }

    /**
     * Swaps in the whole bean and triggers a full rebind instead of item-level updates.
     */
    public void notifySateDateChange(CheckBean mCheckBean) {
        this.checkBean = mCheckBean;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the same records list that getItemCount sized.
        CheckBean.PageInfoBean.RecordsBean bean = checkBean.getPageInfo().getRecords().get(position);
        // The image URL carries the session token read from UserHelper at bind time, passed as an
        // authorization query parameter.
        Glide.with(context)
                .load(bean.getVideoImg() + "?authorization=" + UserHelper.getInstance().getToken())
                .apply(new GlideRoundTransform.RequestOptionsStrategy())
                .optionalTransform(new GlideRoundTransform(context, 3))
                .into(holder.picView);

        holder.passView.setVisibility(View.VISIBLE);

        // The label gets a rounded background with radius 3 and a half-transparent black fill
        // (alpha 0x80).
        holder.checkTypeView.setBackground(new PackageDrawable().setConer(3).setColor(0x80000000).lock(context).Package());
        // 2 未通过，11 自动审核
        if (bean.getCheckStatus() == 2) {
            holder.passView.setImageResource(R.mipmap.confirm_unpass);
            holder.editView.setVisibility(View.GONE);
            holder.checkTypeView.setText("手动");
        } else {
            holder.passView.setImageResource(R.mipmap.confirm_pass);
            // The edit icon is hidden in both branches, so it never shows in this list.
            holder.editView.setVisibility(View.GONE);

            if (bean.getCheckStatus() == 11) {
                holder.checkTypeView.setText("自动");

            } else {
                holder.checkTypeView.setText("手动");
            }
        }

        holder.actView.setText("  " + bean.getCategoryName());
        // Keeps only the text before the first "T", so a yyyy-MM-ddTHH:mm:ss value shows as its
        // yyyy-MM-dd part; a value with no "T" is shown whole.
        String date = bean.getUpdateTime().split("T")[0];
        holder.dateView.setText("  " + date);
        holder.titleView.setText(bean.getTagName());
        // TextUtils.isEmpty also covers null, so a missing child shows the class name alone;
        // otherwise the text reads "class: child".
        holder.memberView.setText(bean.getClassName() + (TextUtils.isEmpty(bean.getChild()) ? "" : (": " + bean.getChild())));
        // The lambda captures the position this row was bound with, and that value is what the
        // listener receives.
        holder.boxLayout.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater applies no layout params from the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_confirm_rv, null);
        return new ViewHolder(view);
    }


    /**
     * Looks up each child view once per inflated row so that binding does no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        RelativeLayout boxLayout;
        TextView titleView;
        TextView checkTypeView;
        TextView dateView;
        TextView actView;
        TextView memberView;
        ImageView editView;
        ImageView passView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_item_confirm_pic);
            boxLayout = itemView.findViewById(R.id.rl_item_confirm_box);
            titleView = itemView.findViewById(R.id.tv_item_confirm_title);
            checkTypeView = itemView.findViewById(R.id.tv_item_confirm_check_type);
            dateView = itemView.findViewById(R.id.tv_item_confirm_date);
            actView = itemView.findViewById(R.id.tv_item_confirm_act);
            memberView = itemView.findViewById(R.id.tv_item_confirm_member);
            editView = itemView.findViewById(R.id.iv_confirm_edit);
            passView = itemView.findViewById(R.id.iv_confirm_pass);
        }
    }
}
