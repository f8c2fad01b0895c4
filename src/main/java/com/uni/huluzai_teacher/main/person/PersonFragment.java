/*
 * Shows the teacher's profile screen and routes its actions. onResume fills in name, school, class
 * and account from the Person preference store and UserHelper, and the buttons open the password
 * change, about, student info and feedback screens. Logout asks for confirmation, then goes
 * through PersonPersenter, and onLogoutSuccess clears the stored profile and returns to login.
 * Tapping the avatar opens a one-pick album with camera and crop and hands the chosen file path to
 * the presenter for upload. onUploadSuccess then shows and stores the returned path.
 */
package com.uni.huluzai_teacher.main.person;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.album.AlbumFileInfo;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.dialog.DialogMulit;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.about.AboutActivity;
import com.uni.huluzai_teacher.login.LoginActivity;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.password.ChangePswActivity;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Map;

public class PersonFragment extends BaseFragment implements View.OnClickListener, IPersonContract.IPersonView {
    private TextView tvPersonPsw, tvPersonClass, tvPersonAbout, tvPersonLogout;
    private TextView tvPersonAccount, tvPersonName, tvPersonSchool, tvReplay;
    private ImageView ivPersonHeader;
    /**
     * Created in initPresenter; getPresenter returns null until then.
     */
    PersonPersenter presenter;

    /**
     * Built anew on each avatar tap and stays null until the first one.
     */
    AlbumUtils albumUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_person;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initPresenter() {
        presenter = new PersonPersenter();
    }

    @Override
    protected void initView(View view) {
        tvPersonPsw = view.findViewById(R.id.tv_person_psw);
        tvPersonClass = view.findViewById(R.id.tv_person_class);
        tvPersonAbout = view.findViewById(R.id.tv_person_about);
        tvPersonLogout = view.findViewById(R.id.tv_person_logout);
        ivPersonHeader = view.findViewById(R.id.iv_person_header);
        tvPersonAccount = view.findViewById(R.id.tv_person_account);
        tvPersonName = view.findViewById(R.id.tv_person_name);
        tvReplay = view.findViewById(R.id.tv_person_replay);
        tvPersonSchool = view.findViewById(R.id.tv_person_school);

        tvPersonLogout.setOnClickListener(this);
        tvPersonPsw.setOnClickListener(this);
        tvPersonAbout.setOnClickListener(this);
        ivPersonHeader.setOnClickListener(this);
        tvPersonClass.setOnClickListener(v -> {
            ARouter.getInstance().build("/teacher/student/info/StudentInfoActivity").withBoolean("check",false).navigation();
        });

        tvPersonSchool.setBackground(new PackageDrawable().setConer(2).setColor(0x4DFFFFFF).lock(getActivity()).Package());
    }

    /**
     * Receives activity results passed in by callers so the crop step can deliver its output to
     * albumUtils; any exception, including one from a null albumUtils before the first avatar tap,
     * is dropped.
     */
    public void onAlbumResult(int requestCode, int resultCode, Intent data) {
        try {
            albumUtils.onCropResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_person_psw: //修改密码
                startActivity(new Intent(getActivity(), ChangePswActivity.class));
                break;
            case R.id.tv_person_about: //关于
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.tv_person_logout: //退出登录
                // Nothing is sent to the server until the confirm listener below runs.
                DialogMulit dialogMulit = new DialogMulit(getActivity());
                dialogMulit.setContent("确定退出登录？");
                dialogMulit.setConfirmText("确定");
                dialogMulit.setCancelText("取消");
                dialogMulit.setOnConfirmListener(() -> {
                    logout();
                });
                dialogMulit.show();
                break;
            // Configures a single pick of one picture with the camera offered and cropping turned
            // on, then attaches the result callback before opening.
            case R.id.iv_person_header:
                //选择头像
                albumUtils = new AlbumUtils((BaseActivity) getActivity())
                        .setUserSingle(true)
                        .setCamera(true)
                        .setSelectCount(1)
                        .setColumnCount(4)
                        .setUserCrop(true, (BaseActivity) getActivity())
                        .setOnAlbumResult(new AlbumUtils.AlbumResult() {
                            @Override
                            public void onResultAction(@NonNull ArrayList<AlbumFileInfo> data) {
                                File file = null;
                                try {
                                    // Converts the first picked item's URI to a File; java.io.File
                                    // accepts only an absolute file-scheme URI here, and a
                                    // malformed URI stops the upload after the stack trace is
                                    // printed.
                                    file = new File(new URI(data.get(0).getUri().toString()));
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                // The presenter sends this path as the upload file and later calls
                                // onUploadSuccess with the server reply.
                                presenter.doUploadHeader(file.getAbsolutePath());
                            }

                            @Override
                            public void onCancelAction(@NonNull String message) {

                            }
                        });
                // Opened only after the result callback is attached, so the pick has somewhere to
                // go.
                albumUtils.openAlbum();
                break;
        }
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        showToast(msg);
    }

    private void logout() {
        presenter.doLogout();
    }

    @Override
    public void onLogoutSuccess() {
        // Clears the same store that onResume reads, so no old profile text remains when the login
        // screen starts and this activity finishes.
        SPUtils.getInstance("Person").clear();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        String name = SPUtils.getInstance("Person").getString("userName");
        String school = SPUtils.getInstance("Person").getString("schoolName");
        StringBuilder phone = new StringBuilder(SPUtils.getInstance("Person").getString("phone"));
        //头像采用如下加载方式
        GlideUtils.setImg(getActivity(), UserHelper.getInstance().getUserHeadImg(), 50, R.mipmap.person_head, ivPersonHeader);
        tvPersonName.setText(name);
        tvPersonSchool.setText(school + "     " + UserHelper.getInstance().getClassNameV2());
        tvPersonAccount.setText("ID:" + phone);

        tvReplay.setOnClickListener(v -> {
            ARouter.getInstance().build("/base/activity/feedback/FeedBackActivity").withString("userType","1").navigation();
        });

    }

    @Override
    public void onUploadSuccess(Map<String, String> response) {
        //将上传图片的绝对路径 告知
        String saveAbsPath = response.get("saveAbsPath");
        // Relies on the reply map carrying saveAbsPath; the same path is both shown now and handed
        // to UserHelper through setUserHeader.
        GlideUtils.setImg(getActivity(), saveAbsPath, 50, R.mipmap.person_head, ivPersonHeader);
        UserHelper.getInstance().setUserHeader(saveAbsPath);
    }
}
