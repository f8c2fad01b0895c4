/*
 * Collects a new student's name, sex, parent name, optional parent phone, face photo and, when the
 * payment method is "1", a highlight flag, then sends them through AddStudentPresenter. initView
 * binds the views and builds the fixed list of ItemView rows, initPresenter creates the presenter,
 * and initData sets up the dialogs, the toolbar and the reused postBean. Choosing a face asks for
 * storage and camera permission, opens the album, uploads the chosen file and stores the returned
 * server path on row 2. Saving validates the rows, copies the fields into postBean and calls
 * checkParent; on success it posts a StudentInfoEvent and opens a fresh, empty instance of this
 * screen.
 */
package com.uni.huluzai_teacher.myclass.add;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.album.AlbumFileInfo;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.check.PhoneCheckUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.baselib.utils.premission.PremessionHelper;
import com.uni.baselib.utils.span.SpanUtils;
import com.uni.baselib.utils.toast.ToastFactory;
import com.uni.baselib.view.dialog.DialogMulit;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.baselib.view.rewrite.BlueTextWatcher;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.myclass.list.StudentInfoEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for adding one student. The item rows are indexed 0 name, 1 parent phone, 2 face image, 3 parent name,
 * and validation, back handling and submit all rely on that order.
 */
@Route(path = "/teacher/myclass/add/AddStudentActivity")
public class AddStudentActivity extends BaseActivity implements IAddStudContract.AddStuView {
    /**
     * Assigned in initPresenter, so getPresenter returns null if the base class asks for it before
     * that runs.
     */
    private AddStudentPresenter presenter;
    ArrayList<ItemView> items;
    private DialogMulit exitDialog;
    /**
     * Rebuilt on each doOpenCamera call; onActivityResult forwards crop results to it, so it
     * exists only after the face row has been tapped once.
     */
    private AlbumUtils albumUtils;
    private EditText etName, evParent, etPphone;
    private RadioGroup rgSex;
    private RadioButton rgGirl, rgBoy;
    private ImageView ivFace;
    private TextView tvFace;
    private ImageView ivFaceInfo;
    private Button btnAddStuSave;
    /**
     * Single-button dialog, used here only to report a badly formed parent phone number.
     */
    private DialogSingle dialog;
    private RelativeLayout rlHighlight;
    private CheckBox highlightBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_stu;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns whatever initPresenter stored, so the base class sees null until initPresenter
        // has run.
        return presenter;
    }

    @Override
    protected void initData() {
        // The back handler and submit read exitDialog, postBean and dialog, so these must exist
        // before the user can act.
        exitDialog = new DialogMulit(this);
        // One instance serves every submit attempt, so a field set by an earlier attempt keeps its
        // value unless validateAndSubmit overwrites it.
        postBean = new AddStuPostBean();

        ivLeftTb.setOnClickListener(this::onBackIconClick);

        ivLeftTb.setImageResource(R.mipmap.album_back);

        tvTitleTb.setText("添加学生");

        // rgGirl is found in initView, so that must run first; with girl checked by default the
        // sex value is never empty.
        rgGirl.setChecked(true);

        dialog = new DialogSingle(this);

        initEt();

    }

    private void initEt() {
    }

    @Override
    protected void initPresenter() {

        presenter = new AddStudentPresenter();


    }

    @Override
    protected void initView() {
        userCustomToolBar = true;

        rlHighlight = findViewById(R.id.rl_add_stu_highlight);
        etName = findViewById(R.id.ev_add_stu_name);
        rgSex = findViewById(R.id.rg_add_stu_sex);
        rgGirl = findViewById(R.id.rg_add_stu_girl);
        rgBoy = findViewById(R.id.rg_add_stu_boy);
        evParent = findViewById(R.id.ev_add_stu_parent);
        etPphone = findViewById(R.id.et_add_stu_pphone);
        ivFace = findViewById(R.id.iv_add_stu_face);
        tvFace = findViewById(R.id.tv_add_stu_face);
        ivFaceInfo = findViewById(R.id.iv_add_stu_face_info);
        btnAddStuSave = findViewById(R.id.btn_add_stu_save);
        highlightBox = findViewById(R.id.add_stu_hl_check);

        // The highlight row is shown only for payment method "1"; validateAndSubmit repeats the
        // same check before it reads the checkbox.
        if (!UserHelper.getInstance().getPaymentMethod().equals("1")) {
            rlHighlight.setVisibility(View.GONE);
        }

        highlightBox.setChecked(true);

        // A red asterisk marks required fields; phone and highlight get none, which matches
        // validateAndSubmit treating the phone as optional.
        SpanUtils.create()
                .addSection("姓名")
                .addForeColorSection("*", 0xffE03333)
                .showIn(((TextView) findViewById(R.id.tv_add_stu_name_title)));

        SpanUtils.create()
                .addSection("性别")
                .addForeColorSection("*", 0xffE03333)
                .showIn(((TextView) findViewById(R.id.tv_add_stu_sex_title)));

        SpanUtils.create()
                .addSection("家长姓名")
                .addForeColorSection("*", 0xffE03333)
                .showIn(((TextView) findViewById(R.id.tv_add_stu_parent_title)));

        SpanUtils.create()
                .addSection("家长手机号")
                .showIn(((TextView) findViewById(R.id.tv_add_stu_pphone_title)));

        SpanUtils.create()
                .addSection("高光权限")
                .showIn(((TextView) findViewById(R.id.tv_add_stu_hl_title)));

        SpanUtils.create()
                .addSection("人脸信息")
                .addForeColorSection("*", 0xffE03333)
                .showIn(((TextView) findViewById(R.id.tv_add_stu_face_title)));

        ivFace.setOnClickListener(faceClickListener);
        tvFace.setOnClickListener(faceClickListener);
        btnAddStuSave.setBackground(

                new PackageDrawable().setConer(45)
                        .setColor(0xffff911d)
                        .lock(this).Package()

        );
        btnAddStuSave.setOnClickListener(saveClickListener);

        items = new ArrayList<>();

        // initItem attaches watchers that compare their input against etName and etPphone, so both
        // must be assigned above before this call.
        initItem();




        ivFaceInfo.setOnClickListener(this::showIntroDialog);

    }

    /**
     * Both the face image and its label start the same flow: permission request, then the album.
     */
    View.OnClickListener faceClickListener = this::requestFacePermission;

    View.OnClickListener saveClickListener = this::validateAndSubmit;

    /**
     * 打开相册
     */
    private void doOpenCamera() {
        //这里调用了一个工具类
        albumUtils = new AlbumUtils(this)
                //是否开启拍照
                .setCamera(true)
                //是否开启单选
                .setUserSingle(true)
                .setOnAlbumResult(new AlbumUtils.AlbumResult() {
                    // Single selection is on, so only the first entry is uploaded; its local path
                    // goes to uploadPic and the server's answer comes back through
                    // onUploadSuccess.
                    @Override
                    public void onResultAction(@NonNull ArrayList<AlbumFileInfo> albumFileInfos) {
                        //上传选中的图片
                        presenter.uploadPic(albumFileInfos.get(0).getmPath());


                    }

                    // Cancelling leaves the face row as it was, including any earlier uploaded
                    // path.
                    @Override
                    public void onCancelAction(@NonNull String s) {

                    }
                });
        //打开相册
        albumUtils.openAlbum();

    }

    /**
     * One form row: its layout, an optional input, a notice label created lazily on the first
     * failed validation, and for the face row a uri or server path. Setters return this so
     * initItem can chain them.
     */
    public class ItemView {
        Uri uri;
        String path;
        RelativeLayout row;
        EditText input;
        TextView notice;

        public Uri getUri() {
            return uri;
        }

        public String getPath() {
            return path;
        }

        /**
         * Setting a value hides any error notice, since the row is now filled.
         */
        public ItemView setUri(Uri uri) {
            this.uri = uri;
            if (notice != null) {
                notice.setVisibility(View.GONE);
            }
            return this;
        }

        public ItemView setPath(String path) {
            this.path = path;
            if (notice != null) {
                notice.setVisibility(View.GONE);
            }
            return this;
        }

        public ItemView setRl(RelativeLayout rl) {
            this.row = rl;
            return this;
        }

        public ItemView setEtInput(EditText input) {
            this.input = input;

            input.addTextChangedListener(new BlueTextWatcher() {

                @Override
                public void reAfter(Editable s) {
                    // Non-empty text hides the notice, but clearing the field does not show it
                    // again; only validateAndSubmit shows it.
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (!(notice == null)) {
                            notice.setVisibility(View.GONE);
                        }
                    }

                    if (input == etName) {
                        // Names are cut to 15 characters. Pasting 17 characters keeps the first 15
                        // and puts the cursor at 15; setText runs this watcher again, but the
                        // length is now 15, so it stops.
                        if (s.length() > 15) {
                            String str = s.toString();
                            input.setText(str.substring(0, 15));
                            input.setSelection(15);
                        }
                    }
                    if (input == etPphone) {
                        // Phone input is cut to 11 characters in the same way; a 13-digit paste
                        // keeps the first 11.
                        if (s.length() > 11) {
                            String str = s.toString();
                            input.setText(str.substring(0, 11));
                            input.setSelection(11);
                        }
                    }


                }
            });
            return this;
        }

        public TextView getTvNotice() {
            return notice;
        }

        public RelativeLayout getRl() {
            return row;
        }

        public EditText getEtInput() {
            return input;
        }

        public ItemView setTvNotice(TextView notice) {
            this.notice = notice;
            return this;
        }
    }

    /**
     * Order is fixed: name, phone, face, parent name. The face row has no EditText, so getEtInput() is null for
     * index 2.
     */
    private void initItem() {
        items.add(new ItemView().setRl((RelativeLayout) findViewById(R.id.rl_add_stu_name)).setEtInput((EditText) findViewById(R.id.ev_add_stu_name)));
        items.add(new ItemView().setRl((RelativeLayout) findViewById(R.id.rl_add_stu_pphone)).setEtInput((EditText) findViewById(R.id.et_add_stu_pphone)));
        items.add(new ItemView().setRl((RelativeLayout) findViewById(R.id.rl_add_stu_face)));
        items.add(new ItemView().setRl((RelativeLayout) findViewById(R.id.rl_add_stu_parent)).setEtInput(evParent));
    }

    private void finishPage() {
        finish();
    }

    private void onBackIconClick(View view) {
        doBackClick();
    }

    /**
     * Builds the red notice label for a row the first time it fails validation and attaches it to
     * that row's layout.
     */
    private void setNotice(int position) {
        TextView notice = new TextView(this);
        // Position 2 is the face row, so it gets an upload prompt; every other row gets a fill-in
        // prompt.
        notice.setText(position == 2 ? "请上传" : "请填写");
        notice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        notice.setTextColor(0xffE03333);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);


        // Right-aligned and vertically centred with a 10dp right margin so it sits at the row's
        // right edge.
        lp.rightMargin = DisplayUtils.dp2px(this, 10);

        notice.setLayoutParams(lp);
        items.get(position).getRl().addView(notice);
        // Stored on the row so later failures only toggle its visibility instead of adding another
        // label.
        items.get(position).setTvNotice(notice);
    }

    AddStuPostBean postBean;

    private void showIntroDialog(View view) {
        new AddStuIntroDialog(this).show();
    }

    /**
     * Leaves at once when name, phone and face path are all empty; otherwise asks for confirmation
     * before discarding input.
     */
    public void doBackClick() {
        if (
                TextUtils.isEmpty(etName.getText().toString()) &&
                        TextUtils.isEmpty(etPphone.getText().toString()) &&
                        TextUtils.isEmpty(items.get(2).getPath())
        ) {

            finish();
        } else {
            exitDialog.setContent("退出将无法保存已填写信息\n确定退出？");
            // Confirming calls finishPage; dismissing keeps the screen and its input.
            exitDialog.setOnConfirmListener(this::finishPage)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach albumUtils; cancelled picks or crops are ignored here.
        if (resultCode == RESULT_OK) {
            albumUtils.onCropResult(requestCode, resultCode, data);
        }
    }

    private void requestFacePermission(View view) {
        // Both storage write and camera must be granted before the album opens; onReason does
        // nothing.
        PremessionHelper.doGetPremession(new PremessionHelper.HelperCallBack() {
            @Override
            public void onGranted() {
                //拥有该权限
                doOpenCamera();
            }

            @Override
            public void onRefuse(List<String> refused) {
                // Any refusal only shows a toast; the album is not opened.
                showToast("请在使用之前授权内存读写、相机权限");
            }

            @Override
            public void onReason() {
            }
        }, this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Override
    public void onBackPressed() {
        doBackClick();
    }

    private void validateAndSubmit(View view) {
        boolean validateError = false;
        for (ItemView item : items) {
            // ItemView does not override equals, so indexOf finds this exact row and yields its
            // position 0 to 3. Rows 1 (optional phone) and 2 (face, no input) are skipped in the
            // text check.
            int index = items.indexOf(item);
            //电话可不填，头像在下面单独校验
            if (index != 1 && index != 2 && TextUtils.isEmpty(items.get(index).getEtInput().getText().toString())) {
                //错误
                validateError = true;
                // Reuse the row's existing notice if there is one, otherwise create it.
                if (items.get(index).getTvNotice() != null) {
                    items.get(index).getTvNotice().setVisibility(View.VISIBLE);
                } else {
                    setNotice(index);
                }
            }

            // The face row passes if either a uri or a path is set; in this class only
            // onUploadSuccess sets the path.
            if (index == 2) {
                if (item.getUri() == null && TextUtils.isEmpty(item.getPath())) {
                    //错误
                    validateError = true;
                    if (items.get(index).getTvNotice() != null) {
                        items.get(index).getTvNotice().setVisibility(View.VISIBLE);
                    } else {
                        setNotice(index);
                    }
                }
            }

        }
        // The loop finishes before this check, so every missing row shows its notice at once
        // rather than only the first.
        if (validateError) {
            //有问题
            showToast("请填写必填项");
            return;
        }

        // The phone is optional; PhoneCheckUtils runs only when something was typed.
        String pPhone = etPphone.getText().toString();
        if (!TextUtils.isEmpty(pPhone)) {
            if (!PhoneCheckUtils.check(pPhone)) {
                dialog.setContent("请输入正确的手机号");
                dialog.show();
                return;
            }
        }

        postBean.setName(items.get(0).getEtInput().getText().toString());
        postBean.setParentsPhone(etPphone.getText().toString());
        postBean.setParentsName(evParent.getText().toString());
        postBean.setFaceImg(items.get(2).getPath());
        // Girl checked gives the female value, anything else the male value.
        postBean.setSexStr(rgGirl.isChecked() ? "女" : "男");

        String payment = UserHelper.getInstance().getPaymentMethod();
        // For other payment methods the highlight flag is left as it already was on postBean.
        if (payment.equals("1")) {
            postBean.setHighlightFlag(highlightBox.isChecked() ? "1" : "0");
        }

        // checkParent forwards straight to saveStu, which sends postBean and reports through
        // saveSuccess or onHandleFailed.
        presenter.checkParent(postBean);
    }

    @Override
    public void onUploadSuccess(Map<String, String> result) {
        // The relative "faceImg" value is what gets submitted; the absolute "faceImgAbsolute" URL
        // is only used to show the picture.
        items.get(2).setPath(result.get("faceImg"));
        // Rounded with radius 50 so the preview matches the face slot.
        Glide.with(this)
                .load(result.get("faceImgAbsolute"))
                .transform(new GlideRoundTransform(this, 50))
                .into(ivFace);

        // The label switches to a change prompt so tapping again replaces the photo.
        tvFace.setText("点击更换");
    }

    @Override
    public void onHandleFailed(String errMsg, int type) {
        // The type argument is ignored here; both upload and save failures show the message and
        // close the loading indicator.
        showToast(errMsg);
        dismissLoading();
    }

    @Override
    public void checkFailed(AddStuPostBean postBean) {
    }

    @Override
    public void saveSuccess() {
        //通过eventbus通知学生列表刷新

        EventBus.getDefault().post(new StudentInfoEvent());
        // navigateAndFinish is handed to the toast as its callback instead of being called
        // directly.
        ToastFactory.getInstance().showToastAsync("保存成功", this::navigateAndFinish);
    }

    private void navigateAndFinish() {

        // Opens this same route again, giving a new screen with empty fields, then closes the
        // current one.
        ARouter.getInstance().build("/teacher/myclass/add/AddStudentActivity").navigation();

        finish();
    }
}
