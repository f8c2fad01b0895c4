/*
 * Shows one student's detail record and routes each editable field to an update screen. The
 * student id comes in through the ARouter "id" extra. initData registers on EventBus, shows
 * loading and asks StudentPresenter for the record. The presenter's success callback fills the
 * views, hides loading and binds click handlers to the loaded bean. Each edit handler fills the
 * shared params list with its choices and the current value, then navigates to the update screen
 * with a type code. A StudentDetailEvent refetches the record, calling finish first when its flag
 * is set.
 */
package com.uni.huluzai_teacher.myclass.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/teacher/myclass/detail/StudentDetailActivity")
public class StudentDetailActivity extends BaseActivity implements IStudentDetailContract.IStudentDetailView {

    /**
     * The generated injector fills this from the intent, and it is 0 when no extra was given. It
     * is the child id for the fetch and for every navigation.
     */
    @Autowired(name = "id")
    public int id;

    private StudentPresenter presenter;

    private ImageView ivStudBack;
    private ImageView ivStudHeader;
    private TextView tvStudName;
    private TextView tvStudGender;
    private TextView tvStudCode;
    private TextView tvStudSchool;
    private TextView tvStudClass;
    private TextView tvStudStatus;
    private TextView tvStudHighlight;
    private TextView tvStudParent;

    private TextView tvStudParentTitle;
    private TextView tvHightLightTitle;
    private LinearLayout llStudParentInfo;
    private TextView tvAudioTitle;
    private TextView tvStudParentResult;
    private TextView tvStudParentInfo;
    private TextView tvStudAudio;

    /**
     * One list is reused by every edit handler, and each handler clears it before adding, so
     * entries from an earlier tap never reach the next screen. It is only created in initView, so
     * the handlers depend on initView having run.
     */
    private ArrayList<String> params = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_detail;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Registration here is paired with unregistration in onDestroy. The loading shown here is
     * dismissed by either onStudentInfoGetSuccess or onHandleFailed.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        showLoading();
        presenter.getChildInfo(id);
    }

    @Override
    protected void initPresenter() {

        // getPresenter returns this field, so it yields null until this has run.
        presenter = new StudentPresenter();
    }

    @Override
    protected void initView() {

        ivStudBack = (ImageView) findViewById(R.id.iv_stud_back);
        ivStudHeader = (ImageView) findViewById(R.id.iv_stud_header);
        tvStudName = (TextView) findViewById(R.id.tv_stud_name);
        tvStudGender = (TextView) findViewById(R.id.tv_stud_gender);
        tvStudCode = (TextView) findViewById(R.id.tv_stud_code);
        tvStudSchool = (TextView) findViewById(R.id.tv_stud_school);
        tvStudClass = (TextView) findViewById(R.id.tv_stud_class);
        tvStudStatus = (TextView) findViewById(R.id.tv_stud_status);
        tvStudHighlight = (TextView) findViewById(R.id.tv_stud_highlight);
        tvStudParent = (TextView) findViewById(R.id.tv_stud_parent);
        ivStudBack.setOnClickListener(this::onBackClick);
        params = new ArrayList<>();

        tvStudParentTitle = (TextView) findViewById(R.id.tv_stud_parent_title);
        tvHightLightTitle = (TextView) findViewById(R.id.tv_stud_highlight_title);
        llStudParentInfo = (LinearLayout) findViewById(R.id.ll_stud_parent_info);
        tvAudioTitle = (TextView) findViewById(R.id.tv_stud_audio_title);
        tvStudParentResult = (TextView) findViewById(R.id.tv_stud_parent_result);
        tvStudParentInfo = (TextView) findViewById(R.id.tv_stud_parent_info);
        tvStudAudio = (TextView) findViewById(R.id.tv_stud_audio);

        // The same payment check makes editAudioPermission and editHighlightPermission return
        // early, so the title drawables are removed exactly when those fields stop responding.
        if (!UserHelper.getInstance().getPaymentMethod().equals("1")) { // 付费方式不为1时 隐藏高光、监控修改标识
            tvAudioTitle.setCompoundDrawables(null, null, null, null);
            tvHightLightTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the destroyed activity would stay registered and still receive
        // StudentDetailEvent posts.
        EventBus.getDefault().unregister(this);
    }

    private void onBackClick(View view) {

        finish();
    }

    @Override
    public void onHandleFailed(String msg, int code) {

        // This is the failure path for the fetch, so it must end the loading started in initData
        // or in a refetch.
        dismissLoading();
        showToast(msg);
    }

    @Override
    public void onStudentInfoGetSuccess(StudentDetailV3Bean bean) {


        // The thumbnail URL is preferred; TextUtils.isEmpty also treats null as empty, so a null
        // or empty thumbnail falls back to the full image.
        String faceImgSltAbsolute = bean.getFaceImgSltAbsolute();
        String faceImage = TextUtils.isEmpty(faceImgSltAbsolute) ? bean.getFaceImgAbsolute() : faceImgSltAbsolute;

        // Error and placeholder are the same image, so a missing or failing URL leaves the header
        // showing the placeholder.
        Glide.with(this)
                .load(faceImage)
                .transform(new GlideRoundTransform(this,40))
                .error(R.mipmap.stui_placeholder)
                .placeholder(R.mipmap.stui_placeholder).into(ivStudHeader);

        String name = bean.getName();
        // Names over 15 characters show the first 14 plus an ellipsis, so a 20-character name
        // shows 15.
        if (name.length()>15){
            name =  name.substring(0,14)+"…";
        }

        tvStudName.setText(name);
        tvStudGender.setText(bean.getSexStr());
        tvStudSchool.setText(bean.getSchoolName());
        tvStudClass.setText(bean.getClassName());
        // An isstudy of 1 shows "在读" and any other value shows "退学". editStatus later reads this
        // displayed text back as the current value.
        tvStudStatus.setText(bean.getIsstudy() == 1 ? "在读" : "退学");
        // Only a flag of "1" shows "开通", otherwise "关闭". The audio and highlight edit handlers
        // read these texts back as the current value.
        tvStudAudio.setText(bean.getMonitorFlag().equals("1") ? "开通" : "关闭");
        tvStudHighlight.setText(bean.getHighlightFlag().equals("1") ? "开通" : "关闭");
        tvStudCode.setText(bean.getChildCode());
        dismissLoading();


        // With no parent info the field is blank, which matches the empty entry editParentInfo
        // sends.
        tvStudParent.setText(bean.getParentInfo() != null ? bean.getParentInfo().getPhone() : "");
        // recState 1 and 2 both remove the title drawable. Only 2 also reveals the parent info row
        // and fills it with getRname.
        if (bean.getRecState() == 1) {
            tvStudParentTitle.setCompoundDrawables(null, null, null, null);
        }
        if (bean.getRecState() == 2) {
            llStudParentInfo.setVisibility(View.VISIBLE);
            tvStudParentTitle.setCompoundDrawables(null, null, null, null);
            tvStudParentInfo.setText(bean.getRname());
        }
        // Only recState 0 or above 2 makes the phone tappable. Values 1, 2 and negatives leave it
        // without a listener.
        if (bean.getRecState() == 0 || bean.getRecState() > 2) {
            tvStudParent.setOnClickListener(view -> editParentInfo(bean, view));
        }

        // Each lambda captures this bean, so a tap sends the record from the load that bound it.
        // Before the first success only the back button responds.
        tvStudName.setOnClickListener(view -> editName(bean, view));
        tvStudGender.setOnClickListener(view -> editGender(bean, view));
        tvStudStatus.setOnClickListener(view -> editStatus(bean, view));
        tvStudAudio.setOnClickListener(view -> editAudioPermission(bean, view));
        tvStudHighlight.setOnClickListener(view -> editHighlightPermission(bean, view));
        ivStudHeader.setOnClickListener(view -> viewFaceImage(bean, view));
    }

    /**
     * This is type 4, and params holds a single entry: the parent phone, or empty.
     */
    private void editParentInfo(StudentDetailV3Bean bean, View view) {
        params.clear();
        params.add(bean.getParentInfo() != null ? bean.getParentInfo().getPhone() : "");
        ARouter.getInstance().build("/teacher/myclass/update/base/StudentUpdateActivity")
                .withInt("childId", id)
                .withString("title","修改家长信息")
                .withInt("type", 4)
                .withStringArrayList("params", params)
                .withSerializable("others",bean)
                .navigation();
    }

    /**
     * This is type 0, and params holds only the full name, not the shortened one shown on screen.
     */
    private void editName(StudentDetailV3Bean bean,View view) {
        params.clear();
        params.add(bean.getName());
        ARouter.getInstance().build("/teacher/myclass/update/base/StudentUpdateActivity")
                .withInt("childId", id)
                .withString("title","修改姓名")
                .withInt("type", 0)
                .withStringArrayList("params", params)
                .withSerializable("others",bean)
                .navigation();
    }

    /**
     * This is type 1, and params holds the two options followed by the current sex string from the
     * bean.
     */
    private void editGender(StudentDetailV3Bean bean,View view) {
        params.clear();
        params.add("男");
        params.add("女");
        params.add(bean.getSexStr());
        ARouter.getInstance().build("/teacher/myclass/update/base/StudentUpdateActivity")
                .withInt("childId", id)
                .withString("title","修改性别")
                .withInt("type", 1)
                .withStringArrayList("params", params)
                .withSerializable("others",bean)
                .navigation();
    }


    /**
     * This is type 3. The current value comes from the displayed label, so it is always one of the
     * two options listed before it.
     */
    private void editStatus(StudentDetailV3Bean bean,View view) {
        params.clear();
        params.add("在读");
        params.add("退学");
        params.add(tvStudStatus.getText().toString());
        ARouter.getInstance().build("/teacher/myclass/update/base/StudentUpdateActivity")
                .withInt("childId", id)
                .withString("title","修改就读状态")
                .withInt("type", 3)
                .withStringArrayList("params", params)
                .withSerializable("others",bean)
                .navigation();
    }

    private void editAudioPermission(StudentDetailV3Bean bean,View view) {

        // The early return happens before params is touched, so the list keeps whatever an earlier
        // handler left in it.
        if (!UserHelper.getInstance().getPaymentMethod().equals("1")) { // 付费方式不为1时 不可修改监控权限
            return;
        }

        params.clear();
        params.add("开通");
        params.add("关闭");
        params.add(tvStudAudio.getText().toString());
        // This is type 5, with params laid out as the two options followed by the displayed
        // current state.
        ARouter.getInstance().build("/teacher/myclass/update/base/StudentUpdateActivity")
                .withInt("childId", id)
                .withString("title","修改监控权限")
                .withInt("type", 5)
                .withStringArrayList("params", params)
                .withSerializable("others",bean)
                .navigation();
    }

    private void editHighlightPermission(StudentDetailV3Bean bean,View view) {

        if (!UserHelper.getInstance().getPaymentMethod().equals("1")) { // 付费方式不为1时 不可修改高光权限
            return;
        }


        // This is type 6, using the same three-entry layout as the audio permission handler.
        params.clear();
        params.add("开通");
        params.add("关闭");
        params.add(tvStudHighlight.getText().toString());
        ARouter.getInstance().build("/teacher/myclass/update/base/StudentUpdateActivity")
                .withInt("childId", id)
                .withString("title","修改高光权限")
                .withInt("type", 6)
                .withStringArrayList("params", params)
                .withSerializable("others",bean)
                .navigation();
    }

    private void viewFaceImage(StudentDetailV3Bean bean,View view) {
        // This passes the full image URL even when the header displays the thumbnail.
        ARouter.getInstance().build("/teacher/myclass/update/face/ViewFaceActivity")
                .withString("url",bean.getFaceImgAbsolute())
                .withInt("childId", id)
                .withSerializable("others",bean)
                .navigation();
    }

    /**
     * The event is delivered on the main thread because finish and the later view updates touch
     * the UI. A refetch is requested whether or not the screen is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(StudentDetailEvent event) {
        if (event.isFinish()){
            finish();
        }
        presenter.getChildInfo(id);
    }
}
