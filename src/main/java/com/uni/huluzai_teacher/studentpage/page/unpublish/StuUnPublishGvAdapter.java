/*
 * Feeds a grid of thumbnails from a list set through notifySetDateChange, and forwards taps to a
 * single listener. A tap on the delete icon sends the image's id, and a tap on the image sends its
 * position.
 */
package com.uni.huluzai_teacher.studentpage.page.unpublish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;

import java.util.List;

@Deprecated
public class StuUnPublishGvAdapter extends BaseAdapter {
    Context context;

    public StuUnPublishGvAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until the first notifySetDateChange; getCount and getItem treat null like an empty
     * list.
     */
    List<StudentPageBean.ImageListBean> imageList;

    @Override
    public int getCount() {

        if (imageList == null || imageList.size() == 0) {
            return 0;
        }

        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        if (imageList == null || imageList.size() == 0) {
            return null;
        }
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not follow an image across reloads.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on each call, and the passed-in view is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.item_album_rv_gv, null);

        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_item_album_rv_gv);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_item_album_rv_gv_delete);

        // Loads the thumbnail URL, while the full-size URL lives in the fragment's netPic.
        Glide.with(context)
                .load(imageList.get(position).getThumbnailUrl())
                .transform(new GlideRoundTransform(context, 2))
                .apply(new GlideRoundTransform.RequestOptionsStrategy())
                .into(ivImage);
        // Each handler captures this row's position.
        ivDelete.setOnClickListener(v -> onDeleteClicked(position, v));

        ivImage.setOnClickListener(v -> onPreviewClicked(position, v));
        return view;
    }

    private void onPreviewClicked(int position, View v) {
        // Taps are ignored until a listener has been set.
        if (deleteListener != null) {
            deleteListener.onPreview(position);
        }
    }

    private void onDeleteClicked(int position, View v) {
        if (deleteListener != null) {
            // Passes the image's id rather than position; the fragment forwards it as the image
            // to delete.
            deleteListener.onDelete(imageList.get(position).getId());
        }
    }

    public void notifySetDateChange(List<StudentPageBean.ImageListBean> list) {
        // Keeps the caller's list itself, not a copy, and then refreshes the grid.
        this.imageList = list;

        notifyDataSetChanged();
    }

    private OnDeleteListener deleteListener;

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int imageId);

        void onPreview(int position);
    }
}
