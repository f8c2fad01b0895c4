/*
 * Renders each ungrouped picture as a row with a rounded thumbnail, a moment/activity radio
 * choice, a children line, and publish and delete buttons, reading from the list given to
 * notifySetDataChange. Row actions are forwarded by position to OnHandlePicListener or
 * AddChildrenListener. Only a category toggle also changes the bean in place. The two button
 * backgrounds are built once in the constructor and shared by all rows, while the children outline
 * is rebuilt on every bind.
 */
package com.uni.huluzai_teacher.nogroup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.baselib.utils.span.SpanUtils;
import com.uni.huluzai_teacher.R;

import java.util.ArrayList;

public class NoGroupRvAdapter extends RecyclerView.Adapter<NoGroupRvAdapter.ViewHolder> {
    Context context;
    /**
     * Stays null until notifySetDataChange runs, and getItemCount reports 0 while it is null or
     * empty.
     */
    ArrayList<NoGroupBean> noList;
    OnHandlePicListener handlePicListener;
    /**
     * publishBackground is solid white with 38dp corners; hideBackground is a top-to-bottom
     * gradient through four light grey shades.
     */
    GradientDrawable publishBackground,hideBackground;
    AddChildrenListener addChildrenListener;

    /**
     * Receives the row position and the ids of the children parsed from that row's bean.
     */
    interface AddChildrenListener {
        void onAddChildren(int position, ArrayList<Integer> childIds);
    }

    public NoGroupRvAdapter(Context context) {
        this.context=context;
        publishBackground = new PackageDrawable()
                .setColor(0xffffffff)
                .setConer(DisplayUtils.dp2px(context, 38))
                .lock(context)
                .Package();
        hideBackground=new PackageDrawable()
                .setColor(new int[]{0xffefefef, 0xfff8f8f8, 0xfffafafa, 0xfff9f9f9}, GradientDrawable.Orientation.TOP_BOTTOM)
                .lock(context)
                .Package();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
       View view= LayoutInflater.from(context).inflate(R.layout.item_nogroup_rv,viewGroup,false);

        return new ViewHolder(view);
    }
    @Override
    public int getItemCount() {
        if(noList==null||noList.size()==0)return 0;
        return noList.size();
    }

    public ArrayList<NoGroupBean> getNoList() {
        return noList;
    }

    /**
     * Replaces one row only, taking the element at the same index from the new list, so both lists
     * need at least position+1 items. For position 3, noList[3] becomes noGroupBeans[3] and only
     * row 3 is redrawn.
     */
    public void notifyItemSetDataChange(ArrayList<NoGroupBean> noGroupBeans, int position){
        noList.remove(position);
        noList.add(position,noGroupBeans.get(position));
        notifyItemChanged(position);

    }
    /**
     * Keeps a reference to the given list, not a copy. Later changes to that list reach the
     * adapter once it is notified.
     */
    public void notifySetDataChange(ArrayList<NoGroupBean> noGroupBeans){
        noList=noGroupBeans;
        notifyDataSetChanged();
    }

    public void setAddChildrenListener(AddChildrenListener addChildrenListener) {
        this.addChildrenListener = addChildrenListener;
    }

    public void setHandlePicListener(OnHandlePicListener handlePicListener) {
        this.handlePicListener = handlePicListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // With recycling off, this holder is not handed to another position, so the position
        // captured by the listeners below stays the row they were bound for.
        viewHolder.setIsRecyclable(false);

      GradientDrawable categoryBackground= new PackageDrawable()
                .setStroke(true)
                .setStrockBackGroundColor(0xfff3f3f3)
                .setStrokeWidth(1)
                .setColor(0xffe7e7e7)
                .setConer(2)
                .lock(context)
                .Package();
        // Loads the thumbnail URL with a rounded-corner transform of radius 3.
        Glide.with(context).load(noList.get(position).getImageUrl()).transform(new GlideRoundTransform(context, 3))
                .apply(new GlideRoundTransform.RequestOptionsStrategy()).into(viewHolder.pictureView);

        viewHolder.publishView.setBackground(publishBackground);
        viewHolder.hideView.setBackground(hideBackground);

//        设置精彩瞬间类型
        if (noList.get(position).getImageCategory().equals("1")) {
            viewHolder.momentRadio.setChecked(true);
        } else {
            viewHolder.actRadio.setChecked(true);
        }

        viewHolder.childrenText.setBackground(categoryBackground);
   //        设置孩子选择
        if (noList.get(position).getImageCategory().equals("2")) {
            viewHolder.childrenText.setText("全部");
            viewHolder.childrenText.setEnabled(false);
        } else {
            viewHolder.childrenText.setEnabled(true);
            final ArrayList<Integer> childIds = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            // Children arrive as a JSON string. Names A, B and C give "A 、 B 、 C    ": every name
            // but the last gets the separator, and the last gets four spaces before the add icon.
            // A null or empty string leaves only the icon and an empty id list.
            if (!TextUtils.isEmpty(noList.get(position).getChildren())){
                ArrayList<NoGroupBean.Children> children = GsonUtils.GsonToBean(noList.get(position).getChildren(), new TypeToken<ArrayList<NoGroupBean.Children>>() {
                });
                for (NoGroupBean.Children child : children){
                    childIds.add(child.getId());
                    stringBuilder.append(child.getName());
                    if (children.indexOf(child) != children.size() - 1) {
                        stringBuilder.append(" 、 ");
                    } else {
                        stringBuilder.append("    ");
                    }
                }
            }
            SpannableStringBuilder sb=SpanUtils.create()
                    .addSection(stringBuilder)
                    .addImage(context,R.mipmap.nogroup_add_children)
                    .getSpanStrBuilder();

            // The empty ClickableSpan covers only the final character, after the icon was
            // appended. Taps are handled by the view's own click listener instead.
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                }
            }, sb.length() - 1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.childrenText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // childIds holds the ids of the children already shown for this row.
                    onAddChildrenClick(position, childIds, view);
                }
            });
            viewHolder.childrenText.setText(sb);

        }

        viewHolder.publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dispatchPublishClick(position,view);
            }
        });
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchDeleteClick(position,view);
            }
        });
       viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               dispatchPreviewClick(position,view);
           }
       });
        // This is attached after the radio was checked above, so this bind's listener is not
        // called for that initial check.
        viewHolder.categoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                onCategoryChecked(position,radioGroup,checkedId);
            }
        });


    }

    /**
     * Passes on the childIds list built during this bind; nothing happens when no listener is set.
     */
    private void onAddChildrenClick(int position, ArrayList<Integer> childIds, View view) {
        if (addChildrenListener!=null)
            addChildrenListener.onAddChildren(position,childIds);

    }

    private void dispatchPublishClick(int position, View view) {
        if (handlePicListener!=null){
            handlePicListener.onPublishClick(position);

        }
    }

    private void dispatchDeleteClick(final int position, View view) {
        if (handlePicListener!=null){
            handlePicListener.onDeleteClick(position);
        }
    }

    private void dispatchPreviewClick(final int position, View view) {

        if (handlePicListener!=null){
            handlePicListener.onPreviewClick(position);
        }
    }

    /**
     * The new category is written into the bean before notifying, so a later rebind shows the
     * choice. A checkedId of -1 (cleared group) stores "2" but calls no listener, since only the
     * two known ids map to 1 and 2.
     */
    private void onCategoryChecked(final int position, RadioGroup radioGroup, int checkedId) {

        if (checkedId == R.id.cb_nogroup_moment) {
            noList.get(position).setImageCategory("1");
        } else {
            noList.get(position).setImageCategory("2");
        }
        if (handlePicListener!=null){
            if (checkedId == R.id.cb_nogroup_moment)
                handlePicListener.onCategoryChange(position,1);
            if (checkedId==R.id.cb_nogroup_act)
                handlePicListener.onCategoryChange(position,2);
        }

    }

/**
 * Holds the row's views, looked up once from item_nogroup_rv when the holder is created.
 */
class ViewHolder extends RecyclerView.ViewHolder{

    ImageView pictureView,deleteView,publishView;
    RadioButton momentRadio,actRadio;
    RadioGroup categoryGroup;
    View hideView;
    TextView childrenText;
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
pictureView=itemView.findViewById(R.id.iv_item_nogroup_pic);

deleteView=itemView.findViewById(R.id.iv_item_nogroup_delete);
publishView=itemView.findViewById(R.id.iv_item_nogroup_publish);
hideView=itemView.findViewById(R.id.v_item_nogroup_hide);

categoryGroup=itemView.findViewById(R.id.rg_item_nogroup);
momentRadio=itemView.findViewById(R.id.cb_nogroup_moment);
actRadio=itemView.findViewById(R.id.cb_nogroup_act);
childrenText=itemView.findViewById(R.id.tv_item_nogroup_children);
    }
}

    /**
     * Positions are the adapter positions captured at bind time; category is 1 for moment and 2
     * for activity.
     */
    public interface OnHandlePicListener {
        void onPublishClick(int position);

        void onDeleteClick(int position);

        void onPreviewClick(int position);

        void onCategoryChange(int position, int category);
    }
}
