/*
 * Shows a student's current face photo and lets a teacher replace it. Tapping the right toolbar
 * icon opens a one-item bottom popup. Choosing that item opens the album or camera for a single
 * image, and the image's path goes to the presenter for upload. When the upload returns, the new
 * image is displayed and its faceImg value goes into a StuUpdatePostBean built from the routed
 * student details, which the presenter then submits. Success is announced by posting
 * StudentDetailEvent and StudentInfoEvent on EventBus.
 */
package com.uni.huluzai_teacher.myclass.update.face;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.LoggerUtils;
import com.uni.baselib.utils.album.AlbumFileInfo;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.view.popup.BottomSinglePopup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.myclass.detail.StudentDetailEvent;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;
import com.uni.huluzai_teacher.myclass.list.StudentInfoEvent;
import com.uni.huluzai_teacher.myclass.update.StuUpdatePostBean;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/teacher/myclass/update/face/ViewFaceActivity")
public class ViewFaceActivity extends BaseActivity implements IViewFaceContract.IViewFaceView {

    private ViewFacePresenter presenter;

    private ImageView pivViewFace;

    private BottomSinglePopup popup;

    /**
     * Built once in initData and reused for every update; each successful upload only replaces its
     * faceImg before it is sent again.
     */
    private StuUpdatePostBean postBean;

    @Autowired(name = "url")
    public String url;

    @Autowired(name = "others")
    public StudentDetailV3Bean detailBean;

    @Autowired(name = "childId")
    public int id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_face;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Copies the identity fields that the update request carries from detailBean and id. The
     * parent's phone is copied only when parent info exists and otherwise stays unset. detailBean
     * must be non-null here, since its getters are called without a check.
     */
    private void initPost() {

        postBean = new StuUpdatePostBean();
        postBean.setChildId(id);
        postBean.setCardId(detailBean.getCardId());
        postBean.setIsstudy(detailBean.getIsstudy());
        postBean.setName(detailBean.getName());
        postBean.setSexStr(detailBean.getSexStr());
        if (detailBean.getParentInfo() != null)
            postBean.setParentsPhone(detailBean.getParentInfo().getPhone());

    }

    @Override
    protected void initData() {
        popup = new BottomSinglePopup(this);
        rlTb.setBackgroundColor(Color.TRANSPARENT);
        vStatus.setBackgroundColor(Color.TRANSPARENT);
        tvTitleTb.setTextColor(Color.WHITE);

        tvTitleTb.setText("人脸信息");
        ivRightTb.setImageResource(R.mipmap.more_white);
        ivLeftTb.setImageResource(R.mipmap.album_back);

        ivLeftTb.setOnClickListener(this::onBackClick);
        popup.setText("更换人脸信息");
        popup.setOnClickListener(this::onChangeFaceClick);
        ivRightTb.setOnClickListener(this::onMoreClick);

        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions()
                        .centerCrop()
                        .fitCenter())
                .load(url)
                .into(pivViewFace);

        // Runs last in initData; an upload can only start from the popup click, so postBean exists
        // before onUploadSuccess writes into it.
        initPost();
    }

    /**
     * Dismisses the popup, then opens the album in single-selection mode with the camera allowed.
     * Only the first returned file's path is uploaded, and cancelling does nothing.
     */
    private void onChangeFaceClick(View view) {
        popup.dismiss();
        AlbumUtils utils = new AlbumUtils(this);
        utils.setUserSingle(true)
                .setCamera(true)
                .setOnAlbumResult(new AlbumUtils.AlbumResult() {
                    @Override
                    public void onResultAction(@NonNull ArrayList<AlbumFileInfo> list) {
                        String path = list.get(0).getmPath();
                        presenter.doUpload(path);
                    }

                    @Override
                    public void onCancelAction(@NonNull String message) {

                    }
                })
                .openAlbum();
    }

    private void onBackClick(View view) {finish();}

    private void onMoreClick(View view) {popup.showPopupWindow();}

    @Override
    protected void initPresenter() {
        presenter = new ViewFacePresenter();
    }

    /**
     * pivViewFace is the target of both Glide loads in this class, the routed url in initData and
     * the uploaded image in onUploadSuccess.
     */
    @Override
    protected void initView() {
        userCustomToolBar = true;
        useCustomImm = true;
        ImmersionBar.with(this)
                .navigationBarColor("#000000")
                .autoNavigationBarDarkModeEnable(true)
                .init();
        pivViewFace = findViewById(R.id.piv_view_face);
    }

    /**
     * Handles failures from both requests alike; the type code (0 for update, 1 for upload) is
     * ignored, and any loading indicator is cleared.
     */
    @Override
    public void onHandleFailed(String msg, int type) {
        showToast(msg);
        dismissLoading();
    }

    /**
     * Runs when the update request finishes; nothing on this screen changes, only the two events
     * are posted.
     */
    @Override
    public void onUpdateSuccess() {
        EventBus.getDefault().post(new StudentDetailEvent());
        EventBus.getDefault().post(new StudentInfoEvent());
    }

    /**
     * faceImgAbsolute is only loaded for display, while faceImg, a separate key in the same map,
     * is what the update sends; either is null if its key is missing.
     */
    @Override
    public void onUploadSuccess(Map<String, String> result) {
        Glide.with(this)
                .setDefaultRequestOptions(new RequestOptions()
                        .centerCrop()
                        .fitCenter())
                .load(result.get("faceImgAbsolute"))
                .into(pivViewFace);

        LoggerUtils.logJson(result);

        // 上传成功后用返回的人脸图片更新学生信息
        String faceImg = result.get("faceImg");
        postBean.setFaceImg(faceImg);
        presenter.doUpdate(postBean);
    }
}
