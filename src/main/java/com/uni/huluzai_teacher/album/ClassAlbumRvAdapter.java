/*
 * Shows album groups as rows, each with a cover image, name, category label, publish button and a
 * nested four-column grid of thumbnails. The row list belongs to the caller and is swapped in
 * through notifySetDateChange; notifyDeleteGroup and notifyDeleteItem edit it in place and send
 * the matching change notifications. Each row's nested AlbumRvAdapter is kept both in the grid's
 * tag, for reuse when the holder is rebound, and on the group bean, so that item deletes can reach
 * it by group index. Clicks go out through OnRvTapListener, with group and image positions
 * captured at bind time.
 */
package com.uni.huluzai_teacher.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.uni.baselib.base.listener.BaseBooleanListener;
import com.uni.baselib.base.listener.BaseIntListener;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumRvAdapter extends RecyclerView.Adapter<ClassAlbumRvAdapter.ViewHolder> {
    Context context;
    ArrayList<ClassAlbumListBean> albumGroups;

    private OnRvTapListener tapListener;
    /**
     * Called with true when the last group is deleted; while it is set, that case skips the
     * row-removal notifications.
     */
    private BaseBooleanListener booleanListener;
    /**
     * Called on a nested delete click with the group and image positions, straight after
     * tapListener and without a null check, so it has to be set whenever tapListener is.
     */
    private BaseIntListener intListener;

    public BaseIntListener getIntListener() {
        return intListener;
    }

    public void setIntListener(BaseIntListener intListener) {
        this.intListener = intListener;
    }

    public void setGroupEmptyListener(BaseBooleanListener booleanListener) {
        this.booleanListener = booleanListener;
    }
    public void setTapListener(OnRvTapListener tapListener) {
        this.tapListener = tapListener;
    }
    public ClassAlbumRvAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list itself, so later removals change that same list, then redraws every
     * row.
     */
    public void notifySetDateChange(ArrayList<ClassAlbumListBean> albumGroups) {
        this.albumGroups = albumGroups;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout attributes on the item's root are not applied
        // against the RecyclerView.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_class_album_v2_rv, null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getImageList() must not be null, because the nested AlbumRvAdapter reads its size
        // without a check.
        List<ClassAlbumListBean.ImageListBean> images = albumGroups.get(position).getImageList();
        //配置图片列表
        holder.photoGrid.setLayoutManager(new GridLayoutManager(context, 4));
        // A recycled holder already carries an adapter in its tag, and gvNotify points it at this
        // group's images and position instead of building a new one; either way the adapter is
        // also stored on the bean, where notifyDeleteItem reads it.
        if (holder.photoGrid.getTag() != null) {
            AlbumRvAdapter albumAdapter = (AlbumRvAdapter)holder.photoGrid.getTag();
            albumAdapter.gvNotify(images, position);
            holder.photoGrid.setAdapter(albumAdapter);
            albumGroups.get(position).setAlbumRvAdapter(albumAdapter);
        } else {
            AlbumRvAdapter albumAdapter = new AlbumRvAdapter(images, position);
            holder.photoGrid.setAdapter(albumAdapter);
            holder.photoGrid.setTag(albumAdapter);
            albumGroups.get(position).setAlbumRvAdapter(albumAdapter);
        }
        //封面图片
        String headerUrl = !TextUtils.isEmpty(albumGroups.get(position).getFaceImgSlt()) ?
                albumGroups.get(position).getFaceImgSlt() : albumGroups.get(position).getFaceImg();
        Glide.with(context).load(headerUrl).placeholder(R.mipmap.moment_placeholder)
                .error(R.mipmap.moment_placeholder)
                .transform(new GlideRoundTransform(context, 40))
                .into(holder.headerImage);
        //班级名称
        holder.classNameText.setText(albumGroups.get(position).getGroupName());
        //相册分组类型
        holder.typeText.setText(albumGroups.get(position).getImageCategory() == 1 ? "高光时刻" : "班级活动");
        //点击事件
        holder.headerImage.setOnClickListener(v -> {
            dispatchHeaderClick(position, v);
        });
        //发布
        holder.publishButton.setOnClickListener(v -> {dispatchPublishClick(position, v);});
    }
    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return albumGroups == null || albumGroups.size() == 0 ? 0 : albumGroups.size();
    }

    //删除
    public void notifyDeleteGroup(int groupPos) {
        albumGroups.remove(groupPos);
        // When no group is left and a group-empty listener is set, only that listener is told; the
        // removal notifications are sent only when no listener is set.
        if (albumGroups.size() == 0) {
            if (booleanListener != null) {
                booleanListener.onBoolean(true);
            }else {
                notifyItemRemoved(groupPos);
                notifyItemRangeChanged(groupPos, albumGroups.size() - groupPos);
            }
        } else {
            notifyItemRemoved(groupPos);
            notifyItemRangeChanged(groupPos, albumGroups.size() - groupPos);
        }

    }

    /**
     * Removing the last image of a group removes the whole group instead; otherwise the nested
     * adapter stored on the bean is told, e.g. removing image 1 of 4 leaves 3, so rangeChanged(1,
     * 2) rebinds the two images that moved up.
     */
    public void notifyDeleteItem(int groupPos, int imagePos) {
        albumGroups.get(groupPos).getImageList().remove(imagePos);
        if (albumGroups.get(groupPos).getImageList().size() <= 0) {
            notifyDeleteGroup(groupPos);
            return;
        }
        RecyclerView.Adapter albumAdapter = albumGroups.get(groupPos).getAlbumRvAdapter();
        albumAdapter.notifyItemRemoved(imagePos);
        albumAdapter.notifyItemRangeChanged(imagePos, albumGroups.get(groupPos).getImageList().size() - imagePos);
    }


    /**
     * A BaseAdapter form of the thumbnail grid: getView inflates a new view on every call and
     * ignores convertView, and its delete click notifies tapListener but not intListener.
     */
    class AlbumGvAdapter extends BaseAdapter {
        List<ClassAlbumListBean.ImageListBean> images;
        int groupPosition;

        public AlbumGvAdapter( List<ClassAlbumListBean.ImageListBean> images, int groupPosition) {
            this.images = images;
            this.groupPosition = groupPosition;
        }

        public void gvNotify(List<ClassAlbumListBean.ImageListBean> images, int groupPosition) {
            this.groupPosition = groupPosition;
            this.images = images;
            notifyDataSetChanged();
        }

        private void dispatchImageClick(int position, View view) {
            if (tapListener != null) {
                tapListener.onImageClick(groupPosition, position);
            }
        }

        private void dispatchDeleteClick(int position, View view) {
            if (tapListener != null) {
                tapListener.onDeleteClick(images.get(position).getImageId(), images.get(position).getChildId(), albumGroups.get(groupPosition).getImageCategory());
            }
        }


        @Override
        public int getCount() {
            return images == null || images.size() == 0 ? 0 :images.size();
        }
        @Override
        public Object getItem(int position) {
            return images.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album_rv_gv, null);
            ImageView image = view.findViewById(R.id.iv_item_album_rv_gv);
            ImageView delete = view.findViewById(R.id.iv_item_album_rv_gv_delete);
            Glide.with(context).load(images.get(position).getThumbnailUrl())
                    .apply(new GlideRoundTransform.RequestOptionsStrategy())
                    .transform(new GlideRoundTransform(context, 2)).into(image);
            delete.setOnClickListener(v -> dispatchDeleteClick(position, v));
            image.setOnClickListener(v -> dispatchImageClick(position, v));
            return view;
        }
    }

    /**
     * Nested RecyclerView adapter for one group's thumbnails; groupPosition is the row it was last
     * bound for, and is updated by gvNotify when the row is rebound.
     */
    class AlbumRvAdapter extends RecyclerView.Adapter<AlbumRvAdapter.AlbumViewHolder> {
        List<ClassAlbumListBean.ImageListBean> images;
        int groupPosition;

        public AlbumRvAdapter( List<ClassAlbumListBean.ImageListBean> images, int groupPosition) {
            this.images = images;
            this.groupPosition = groupPosition;
        }

        public void gvNotify(List<ClassAlbumListBean.ImageListBean> images, int groupPosition) {
            this.groupPosition = groupPosition;
            this.images = images;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_album_rv_gv, null);
            return new AlbumViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
            Glide.with(context).load(images.get(position).getThumbnailUrl())
                    .apply(new GlideRoundTransform.RequestOptionsStrategy())
                    .transform(new GlideRoundTransform(context, 2)).into(holder.thumbnail);
            // The clicks use the bound position, which stays valid until a delete notification
            // triggers a rebind.
            holder.deleteButton.setOnClickListener(v -> dispatchDeleteClick(position, v));
            holder.thumbnail.setOnClickListener(v -> dispatchImageClick(position, v));
        }

        private void dispatchImageClick(int position, View view) {
            if (tapListener != null) {
                tapListener.onImageClick(groupPosition, position);
            }
        }

        private void dispatchDeleteClick(int position, View view) {
            if (tapListener != null) {
                // Passes the image id, the child id and the group's category, the same values that
                // deletePicSingle takes.
                tapListener.onDeleteClick(images.get(position).getImageId(), images.get(position).getChildId(), albumGroups.get(groupPosition).getImageCategory());
                // The group and image positions then go to intListener, and these are the indexes
                // that notifyDeleteItem expects.
                intListener.onInt(groupPosition, position);
            }
        }

        @Override
        public int getItemCount() {
            // images must not be null here; unlike getCount in AlbumGvAdapter, there is no null
            // check.
            return images.size();
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            ImageView thumbnail;
            ImageView deleteButton;
            public AlbumViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_item_album_rv_gv);
                deleteButton = itemView.findViewById(R.id.iv_item_album_rv_gv_delete);
            }
        }

    }

    /**
     * Looks up the row's views once for each inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView classNameText;
        TextView typeText;
        ImageView publishButton;
        RecyclerView photoGrid;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.iv_item_album_header);
            classNameText = itemView.findViewById(R.id.tv_item_album_class);
            typeText = itemView.findViewById(R.id.tv_item_album_type);
            publishButton = itemView.findViewById(R.id.iv_item_album_publish);
            photoGrid = itemView.findViewById(R.id.gv_item_album);
        }
    }

    private void dispatchHeaderClick(int position, View view) {
        if (tapListener != null) {
            tapListener.onHeaderClick(position);
        }
    }

    private void dispatchPublishClick(int groupPosition, View view) {
        if (tapListener != null) {
            // Passes the group's category along with its position.
            tapListener.onPublishClick(groupPosition, albumGroups.get(groupPosition).getImageCategory());
        }
    }

    /**
     * Callbacks for row and thumbnail clicks; the positions are those captured at the last bind.
     */
    public interface OnRvTapListener {
        void onHeaderClick(int position);
        void onImageClick(int groupPosition, int imagePosition);
        void onPublishClick(int position, int imageCategory);
        void onDeleteClick(int imageId, int childId, int imageCategory);
    }
}
