/*
 * Lists the class's ungrouped photos and lets the teacher preview, recategorise, publish or delete
 * each one, or tag students on it. The classId saved under SPUtils "Person" loads the list. The
 * adapter reports row actions through OnHandlePicListener and the add-children listener, and each
 * becomes a presenter call carrying that row's class id and image id from noGroupList. Delete and
 * publish first ask for confirmation in a dialog. Tagging routes to a student chooser and
 * completes in onActivityResult. Delete, category and children successes only call
 * notifyDataSetChanged, and publish success does nothing.
 */
package com.uni.huluzai_teacher.nogroup;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.baselib.view.dialog.DialogMulit;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.router.TeacherRouterHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NoGroupActivity extends BaseActivity
        implements INoGroupContract.INoGroupView, NoGroupRvAdapter.OnHandlePicListener {

    private ImageView ivNogroupBack;
    private RecyclerView rvNogroup;
    NoGroupRvAdapter adapter;
    NoGroupPresenter presenter;
    private NoneDataView ndv;
    /**
     * Holds the last list from onGetListSuccess; every row handler indexes it by adapter position,
     * so it must line up with the list the adapter was given.
     */
    ArrayList<NoGroupBean> noGroupList;
    /**
     * classId and imageId are remembered by chooseChildren across the trip to the student chooser,
     * because onActivityResult receives only the chosen students.
     */
    int classId;
    int imageId;

    /**
     * Stays -1 until a row starts choosing students, then holds that row's position for
     * setChildren.
     */
    int pendingPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_group;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        pendingPosition = -1;
        presenter.getList(SPUtils.getInstance("Person").getInt("classId"));
        adapter = new NoGroupRvAdapter(this);
        adapter.setHandlePicListener(this);
        rvNogroup.setLayoutManager(new LinearLayoutManager(this));
        rvNogroup.setAdapter(adapter);
        adapter.setAddChildrenListener(this::chooseChildren);
    }

    // 记下当前图片后跳转选择学生，结果在 onActivityResult 中处理
    private void chooseChildren(int position, ArrayList list) {
        classId = noGroupList.get(position).getClassId();
        imageId = noGroupList.get(position).getId();
        pendingPosition = position;
        TeacherRouterHelper.toStudentChoose(list, this);
    }

    @Override
    public void onGetListSuccess(ArrayList<NoGroupBean> noGroupList) {
        this.noGroupList = noGroupList;
        // A null or empty result shows the empty-state view instead of the list; the adapter is
        // handed the list either way, null included.
        if (noGroupList == null || noGroupList.size() == 0) {
            ndv.setVisibility(View.VISIBLE);
            rvNogroup.setVisibility(View.GONE);
        } else {
            ndv.setVisibility(View.GONE);
            rvNogroup.setVisibility(View.VISIBLE);
        }
        adapter.notifySetDataChange(noGroupList);
    }

    @Override
    public void onChangeCategorySuccess(int position) {
        adapter.notifyDataSetChanged();
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initView() {
        ivNogroupBack = findViewById(R.id.iv_nogroup_back);
        rvNogroup = findViewById(R.id.rv_nogroup);
        ndv = findViewById(R.id.ndv_nogroup);
        ivNogroupBack.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initPresenter() {
        presenter = new NoGroupPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with returned data is handled. Its "map" extra maps each chosen child
        // id to that child's name.
        if (requestCode == 1 && data != null) {
            NoGroupChildrenBean childrenBean = new NoGroupChildrenBean();
            ArrayList<NoGroupChildrenBean.ChildrenBean> children = new ArrayList<>();
            HashMap<Integer, String> map = (HashMap<Integer, String>) data.getSerializableExtra("map");
            // Every chosen child is marked checked, and the entries follow the HashMap's key
            // iteration order, which is unspecified.
            for (int childId : map.keySet()) {
                NoGroupChildrenBean.ChildrenBean bean = new NoGroupChildrenBean.ChildrenBean();
                bean.setChecked(true);
                bean.setId(childId);
                bean.setName(map.get(childId));
                children.add(bean);
            }
            childrenBean.setChildren(children);
            // Ids are sent as strings built by concatenation, e.g. classId 12 becomes "12".
            childrenBean.setClassId("" + classId);
            childrenBean.setImageId("" + imageId);
            presenter.setChildren(childrenBean, pendingPosition);
        }
    }

    @Override
    public void onSetChildrenSuccess() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void deletePhoto(int position) {
        presenter.doDelete(noGroupList.get(position).getId(), noGroupList.get(position).getClassId(), position);
    }

    private void publishPhoto(int position) {
        // The category is read from adapter.getNoList() at the same position, while both ids come
        // from noGroupList.
        presenter.publish(noGroupList.get(position).getClassId(), noGroupList.get(position).getId(), adapter.getNoList().get(position).getImageCategory(), position);
    }

    @Override
    public void onHandleFailed(String msg, int type) {
        // Only type 5 failures are shown, as a single-button dialog; other failure types produce
        // nothing here.
        if (type == 5) {
            DialogSingle dialog = new DialogSingle(this);
            dialog.setContent(msg);
            dialog.show();
        }
    }

    @Override
    public void onPreviewClick(int position) {
        // Opens the network gallery on just this row's image, starting at index 0.
        ArrayList<String> images = new ArrayList<>();
        images.add(noGroupList.get(position).getImageUrl());
        new AlbumUtils(this).openNetGallery(images, false, false, 0, "未分组图片");
    }

    @Override
    public void onCategoryChange(int position, int category) {
        // The adapter's int category is sent as its decimal string, e.g. 2 becomes "2".
        presenter.doCategory(noGroupList.get(position).getClassId(), noGroupList.get(position).getId(), category + "", position);

    }

    @Override
    public void onPublishClick(int position) {
        DialogMulit dialog = new DialogMulit(this);
        dialog.setOnConfirmListener(() -> publishPhoto(position));
        dialog.setContent("确定发布照片？");
        dialog.show();
    }

    @Override
    public void onDeleteClick(int position) {
        DialogMulit dialog = new DialogMulit(this);
        dialog.setOnConfirmListener(() -> deletePhoto(position));
        dialog.setContent("确定删除照片？");
        dialog.show();
    }

    @Override
    public void onDeleteSuccess(int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPublishSuccess() {

    }
}
