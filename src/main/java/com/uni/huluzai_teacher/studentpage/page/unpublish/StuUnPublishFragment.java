/*
 * Shows one child's unpublished photos in a grid, with a confirm dialog before deleting one photo,
 * publishing all or clearing all. The child id comes from the fragment arguments. initData wires
 * the adapter and asks the presenter for the list. Every reply arrives in onImageListGetSuccess,
 * which fills the grid, switches between the list and the empty view, keeps the URL list used by
 * preview and posts a StudentPageEvent on EventBus. The actions only call the presenter, which
 * reloads the list afterwards, so the screen refreshes through that same callback.
 */
package com.uni.huluzai_teacher.studentpage.page.unpublish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.baselib.view.dialog.DialogMulit;
import com.uni.baselib.view.rewrite.GridView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;
import com.uni.huluzai_teacher.studentpage.page.StudentPageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class StuUnPublishFragment extends BaseFragment implements IStuUnPublishContract.IStuPageView {
    /**
     * Created in initPresenter and returned by getPresenter; every user action goes through it.
     */
    StudentUnPublishPresenter presenter;
    private TextView tvDelete;
    private ImageView ivPub;
    private GridView gvItemAlbum;
    private LinearLayout llList;
    private NoneDataView ndv;
    private StuUnPublishGvAdapter adapter;
    /**
     * Child id from the arguments, 0 when the "id" key is absent; it is sent with every request.
     */
    private int id;
    /**
     * Full image URLs in the same order as the adapter's list, so a grid position opens the
     * matching image in the gallery.
     */
    private ArrayList<String> netPic;
    /**
     * Last loaded page; it stays null until the first successful load, which the publish button
     * checks.
     */
    StudentPageBean pageBean;


    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        netPic = new ArrayList<>();
        id = getArguments().getInt("id", 0);
        adapter = new StuUnPublishGvAdapter(getActivity());
        adapter.setDeleteListener(new StuUnPublishGvAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int imageId) {

                DialogMulit dialogMulit = new DialogMulit(getActivity());
                dialogMulit.setContent("确定删除照片？");
                dialogMulit.setOnConfirmListener(() -> confirmDelete(imageId));
                dialogMulit.show();
            }

            private void confirmDelete(int imageId) {
                // Both ids are sent as strings; the presenter parses the child id back to an int
                // to reload.
                presenter.deleteSinglePic(imageId + "", id + "");
            }

            @Override
            public void onPreview(int position) {
                // Opens the gallery over netPic, starting at the tapped position.
                new AlbumUtils((BaseActivity) getActivity())
                        .openNetGallery(netPic, false, false, position, "未发布照片");
            }
        });
        // Relies on initView having already assigned gvItemAlbum.
        gvItemAlbum.setAdapter(adapter);
        // Starts the first load; the result arrives in onImageListGetSuccess.
        presenter.getList(id);
    }

    @Override
    protected void initPresenter() {
        presenter = new StudentUnPublishPresenter();
    }

    @Override
    protected void initView(View v) {
        tvDelete = (TextView) v.findViewById(R.id.tv_frag_unpublish_delete);
        ivPub = (ImageView) v.findViewById(R.id.iv_frag_unpublish_pub);
        gvItemAlbum = (GridView) v.findViewById(R.id.gv_item_album);
        llList = (LinearLayout) v.findViewById(R.id.ll_frag_unpublish_list);
        ndv = (NoneDataView) v.findViewById(R.id.ndv);
        tvDelete.setBackground(new PackageDrawable()
                .setConer(25)
                .setStroke(true)
                .setStrokeWidth(1)
                .setStrockBackGroundColor(0xffffffff)
                .setColor(0xff666666)
                .lock(getActivity()).Package());
        // The listener fields are built by field initializers when the fragment is constructed, so
        // they are already set when this runs.
        ivPub.setOnClickListener(publishAllListener);
        tvDelete.setOnClickListener(clearListener);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frag_stu_unpublish;
    }

    @Override
    public void onImageListGetSuccess(StudentPageBean studentPageBean) {
        pageBean = studentPageBean;
        // The adapter gets the list even when it is null or empty; its count is then 0.
        adapter.notifySetDateChange(studentPageBean.getImageList());
        StudentPageEvent event = new StudentPageEvent();
        if (studentPageBean.getImageList() != null && studentPageBean.getImageList().size() > 0) {
            llList.setVisibility(View.VISIBLE);


            ndv.setVisibility(View.GONE);

            // Cleared before refilling, so a reload after a delete does not keep the URL of the
            // removed image.
            netPic.clear();
            for (StudentPageBean.ImageListBean image : studentPageBean.getImageList()) {
                netPic.add(image.getImageUrl());
            }
            // The event carries the image count, e.g. 3 images give size 3, and the else branch
            // sends 0.
            event.size = studentPageBean.getImageList().size();
        } else {
            event.size = 0;
            llList.setVisibility(View.GONE);
            ndv.setVisibility(View.VISIBLE);
        }
        event.un = true;
        event.number = studentPageBean.getNumber();
        event.name = studentPageBean.getName();
        // A missing sex value is sent as gender 0 instead of being unboxed from null.
        event.gender = studentPageBean.getSex() == null ? 0 : studentPageBean.getSex();
        event.head = studentPageBean.getHeadImg();
        EventBus.getDefault().post(event);
    }

    View.OnClickListener publishAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Nothing to publish before a load has brought a list.
            if (pageBean == null || pageBean.getImageList() == null) {
                return;
            }
            DialogMulit dialogMulit = new DialogMulit(getActivity());
            // The message includes the current count, e.g. 5 loaded photos put 5 into the text.
            dialogMulit.setContent("一共有" + pageBean.getImageList().size() + "张照片\n确定全部发布吗？");
            dialogMulit.setOnConfirmListener(() -> confirmPublishAll());
            dialogMulit.show();
        }

        private void confirmPublishAll() {
            presenter.publishAll(id);
        }
    };


    View.OnClickListener clearListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            DialogMulit dialogMulit = new DialogMulit(getActivity());
            dialogMulit.setContent("确定清空照片？");
            dialogMulit.setOnConfirmListener(() -> confirmClear());
            dialogMulit.show();
        }

        private void confirmClear() {
            // Clears every picture for the child id in one request; the presenter reloads on
            // success.
            presenter.clearPic(id);
        }
    };
}
