package com.uni.huluzai_teacher.album.v2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter for the version 2 class album list.
 */
public class ClassAlbumV2Adapter extends RecyclerView.Adapter {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // It holds no data, so it has no rows.
        return 0;
    }

    public class AlbumHolder extends RecyclerView.ViewHolder {

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * groupP is the group index; picPosition and imageP are the picture's position inside that
     * group. onDeleteClick also passes imageId, so the listener need not look it up.
     */
    public interface OnRvTapListener {
        /**
         * 发布按钮点击事件
         * @param groupP
         * @param picPosition
         */
        void onPublishClick(int groupP, int picPosition);

        /**
         * 图片点击事件
         * @param groupP
         * @param imageP
         */
        void onImageClick(int groupP, int imageP);

        /**
         * 删除
         * @param groupP
         * @param picPosition
         * @param imageId
         */
        void onDeleteClick(int groupP, int picPosition, int imageId);

        /**
         * 头布局点击删除按钮事件
         * @param groupP
         */
        void onHeaderClick(int groupP);
    }
}
