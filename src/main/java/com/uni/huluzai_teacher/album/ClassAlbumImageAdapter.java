/*
 * RecyclerView adapter with an inner ImageHolder that only wraps an item view; none of its adapter
 * methods holds any binding logic.
 */
package com.uni.huluzai_teacher.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ClassAlbumImageAdapter extends RecyclerView.Adapter{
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
    /**
     * Keeps no view references beyond the item view passed to RecyclerView.ViewHolder.
     */
    public class ImageHolder extends RecyclerView.ViewHolder{
        public ImageHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
