/*
 * Renders the records of a CheckBean as video cards showing a thumbnail, title, category, time,
 * and a class/child line. The owner swaps in the whole CheckBean through notifySateDateChange, and
 * row clicks are passed by position to the single OnItemClick listener it sets.
 */
package com.uni.huluzai_teacher.main.check.v1.unconfirm;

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
public class UnConfirmRvAdapter extends RecyclerView.Adapter<UnConfirmRvAdapter.ViewHolder> {

  /**
   * Null until the first notify call. getItemCount reports 0 until then, so binding never happens
   * without it.
   */
  CheckBean     checkBean;
  Context       context;
  OnItemClick itemClickListener;

  public UnConfirmRvAdapter(Context context) {
    this.context = context;
  }


  private void dispatchItemClick(int pos, View v) {
    // Clicks that arrive before a listener is set are ignored.
    if (itemClickListener != null) {
      itemClickListener.onClick(pos);
    }
  }

  @Override
  public int getItemCount() {
    return checkBean == null ? 0 : checkBean.getPageInfo().getRecords().size();
  }

  public void notifySateDateChange(CheckBean checkBean) {
    this.checkBean = checkBean;
    // A full reset is signalled because the same list object may have grown in place, so no
    // narrower item-range change is computed.
    this.notifyDataSetChanged();
  }
  public void setOnItemClick(OnItemClick onItemClick) {
    this.itemClickListener = onItemClick;
  }
  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    final CheckBean.PageInfoBean.RecordsBean recordsBean= checkBean.getPageInfo().getRecords().get(position);
    Glide.with(context).load(recordsBean.getVideoImg())
        .apply(new GlideRoundTransform.RequestOptionsStrategy())
        .optionalTransform(new GlideRoundTransform(context, 3))
        .into(holder.thumbnail);
    // The pass icon is hidden only for status 2. Any other status, including 1, shows it.
    if(recordsBean.getCheckStatus() == 2) {
      holder.passIcon.setVisibility(View.GONE);
    } else {
      holder.passIcon.setVisibility(View.VISIBLE);
    }
    // Category and time are each shown after two leading spaces.
    holder.activity.setText("  "+recordsBean.getCategoryName());
    holder.date.setText("  "+recordsBean.getRecordTime());
    holder.title.setText(recordsBean.getVideoTitle());
    // The member line is the class name alone when the child is empty. Otherwise, class "A" and
    // child "B" give "A: B".
    holder.member.setText(recordsBean.getClassName()+(TextUtils.isEmpty(recordsBean.getChild()) ? "" : ": "+recordsBean.getChild()));
    // The listener receives the position captured at bind time.
    holder.box.setOnClickListener(v -> dispatchItemClick(position, v));
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated against the list, so the root's layout_* attributes from the item XML apply.
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_confirm_rv, parent, false);
    return new ViewHolder(view);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    ImageView  thumbnail;
    TextView   title;
    TextView   date;
    TextView   activity;
    TextView   member;
    ImageView   passIcon;
    RelativeLayout box;
    public ViewHolder(@NonNull View itemView) {
      super(itemView);

      thumbnail = itemView.findViewById(R.id.iv_item_confirm_pic);
      box       = itemView.findViewById(R.id.rl_item_confirm_box);
      title     = itemView.findViewById(R.id.tv_item_confirm_title);
      date      = itemView.findViewById(R.id.tv_item_confirm_date);
      activity  = itemView.findViewById(R.id.tv_item_confirm_act);
      member    = itemView.findViewById(R.id.tv_item_confirm_member);
      passIcon  = itemView.findViewById(R.id.iv_confirm_pass);
    }
  }



  interface OnItemClick {
    void onClick(int pos);
  }

}
