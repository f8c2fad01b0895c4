/*
 * Lets a teacher change one property of a student, chosen by the routed type code: name, sex, ID
 * card, study status, parent phone, camera permission or highlight permission. initView maps the
 * code to a ChangeType and inflates a text field, a phone field or a two-option chooser. initData
 * wires the toolbar and seeds postBean from detailBean. On save, onSaveClick checks the edited
 * value, copies it into postBean and calls the matching presenter request. The presenter answers
 * through onCheckFailed, onUpdateSuccess or onHandleFailed, and on success the screen posts
 * refresh events and closes.
 */
package com.uni.huluzai_teacher.myclass.update.base;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.check.IDCardCheckUtils;
import com.uni.baselib.utils.check.PhoneCheckUtils;
import com.uni.baselib.utils.span.SpanUtils;
import com.uni.baselib.utils.toast.ToastFactory;
import com.uni.baselib.view.dialog.DialogMulit;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.baselib.view.rewrite.BlueTextWatcher;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.myclass.detail.StudentDetailEvent;
import com.uni.huluzai_teacher.myclass.detail.v3.StudentDetailV3Bean;
import com.uni.huluzai_teacher.myclass.list.StudentInfoEvent;
import com.uni.huluzai_teacher.myclass.update.StuUpdatePostBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/teacher/myclass/update/base/StudentUpdateActivity")
public class StudentUpdateActivity extends BaseActivity implements IStudentUpdateContract.IStudentUpdateView {
    //0,姓名 1,性别 2,身份证号 3,在读/退学 4,家长手机号 5,监控权限 6,高光权限
    /**
     * 学生详情数据
     */
    @Autowired(name = "others")
    public StudentDetailV3Bean detailBean;
    /**
     * 修改类型
     */
    @Autowired(name = "type")
    public int type;
    /**
     * Written into postBean, and from there passed to the camera and highlight requests as the
     * student id.
     */
    @Autowired(name = "childId")
    public int childId;
    /**
     * 原始数据及可选项
     */
    @Autowired(name = "params")
    public ArrayList<String> params;
    /**
     * 标题
     */
    @Autowired(name = "title")
    public String title;
    private ImageView ivFirstTick, ivSecondTick;
    private RelativeLayout rlFirstOption, rlSecondOption;
    /**
     * Starts as a copy of the student's current data, so a save resends every unchanged field
     * along with the edited one.
     */
    private StuUpdatePostBean postBean;
    /**
     * Maps the type codes 0 to 6 onto ChangeType. Any other code gives null, and the switches in
     * initView and onSaveClick then throw NullPointerException.
     */
    private Map<Integer, ChangeType> enumMap;
    private DialogSingle dialog;

    /**
     * Asks for confirmation of a change to withdrawn status before confirmWithdraw sends it.
     */
    private DialogMulit withdrawDialog;
    private StudentUpdatePresenter presenter;
    /**
     * Set only for NAME and ID_CARD edits, just as etParentPhone is set only for PARENT edits;
     * onSaveClick reads each one only in those cases.
     */
    private EditText etSingle;
    private EditText etParentPhone;
    /**
     * Set as a field initializer, so the listener already exists when initData() attaches it to the save
     * button.
     */
    View.OnClickListener saveClickListener = this::onSaveClick;
    /**
     * Receives whichever edit layout initView inflates for the type.
     */
    private LinearLayout llContainer;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_update;
    }

    /**
     * 做父类带有的头部状态条渗透的事情
     */
    @Override
    protected void initData() {

        //设置状态栏颜色
        vStatus.setBackgroundColor(Color.WHITE);
        //设置头部背景颜色
        rlTb.setBackgroundColor(Color.WHITE);
        //设置左侧返回
        ivLeftTb.setImageResource(R.mipmap.back_black);
        //设置标题内容
        tvTitleTb.setTextColor(Color.BLACK);
        tvTitleTb.setText(title);
        // The right-hand toolbar text works as the save button and is wired to saveClickListener
        // below.
        tvRightTb.setText("保存");
        tvRightTb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvRightTb.setTextColor(0xFF65A6FD);
        ivLeftTb.setOnClickListener(this::onBackClick);
        dialog = new DialogSingle(this);
        // postBean must exist before any save click, because every branch of onSaveClick writes
        // into it or reads the child id from it.
        dealPostBean();
        tvRightTb.setOnClickListener(saveClickListener);
        withdrawDialog = new DialogMulit(this);
    }

    /**
     * 处理最终需要提交的bean
     */
    private void dealPostBean() {
        // Fields not set here stay null, or 0 for ints, and are sent that way. The parent phone
        // stays null when the detail has no parent info.
        postBean = new StuUpdatePostBean();
        postBean.setSexStr(detailBean.getSexStr());
        if (detailBean.getParentInfo() != null) {
            postBean.setParentsPhone(detailBean.getParentInfo().getPhone());
        }
        postBean.setName(detailBean.getName());
        postBean.setIsstudy(detailBean.getIsstudy());
        postBean.setChildId(childId);

        postBean.setFaceImg(detailBean.getFaceImg());
        postBean.setCardId(detailBean.getCardId());

    }

    /**
     * Presenter初始化
     */
    @Override
    protected void initPresenter() {
        presenter = new StudentUpdatePresenter();
    }

    /**
     * 初始化内容布局。
     */
    @Override
    protected void initView() {
        useCustomImm = true;
        userCustomToolBar = true;

        //再单独处理一下状态条和导航条的颜色
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();


        //存放到map中方便查找
        initEnum();
        llContainer = findViewById(R.id.ll_stu_update_container);
        /**处理不同的修改页面样式**/
        switch (enumMap.get(type)) {
            // NAME and ID_CARD share one text field, PARENT gets the phone field, and the four
            // two-way choices share the chooser.
            case NAME:
            case ID_CARD:
                initSingle();
                break;
            case PARENT:
                initMulite();
                break;
            case SEX:
            case STATUS:
            case AUDIO:
            case HIGHLIGHT:
                initChoose();
                break;
        }


    }

    /**
     * 初始化enum判断器
     */
    private void initEnum() {
        // The codes are assigned one by one here, so the order in which the enum is declared does
        // not decide them.
        enumMap = new HashMap<>();
        enumMap.put(0, ChangeType.NAME);
        enumMap.put(1, ChangeType.SEX);
        enumMap.put(2, ChangeType.ID_CARD);
        enumMap.put(3, ChangeType.STATUS);
        enumMap.put(4, ChangeType.PARENT);
        enumMap.put(5, ChangeType.AUDIO);
        enumMap.put(6, ChangeType.HIGHLIGHT);
    }

    /**
     * 下面是不同的修改布局方式
     */

    /**
     * 初始化修改父母的布局
     */
    private void initMulite() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_stu_update_mulite, llContainer);
        etParentPhone = rootView.findViewById(R.id.et2_update_mulite);
        // params.get(0) holds the current phone number, shown with the cursor placed after it.
        etParentPhone.setText(params.get(0));
        etParentPhone.setSelection(params.get(0).length());
        etParentPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        // Only digits can be entered, whatever keys the keyboard offers.
        etParentPhone.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        etParentPhone.addTextChangedListener(new BlueTextWatcher() {
            @Override
            public void reAfter(Editable s) {
                // Caps the phone at 11 digits. For example, pasting 13 digits keeps the first 11
                // and moves the cursor to the end.
                if (s.length() > 11) {
                    etParentPhone.setText(s.subSequence(0, 11));
                    etParentPhone.setSelection(11);
                }
            }
        });
    }

    /**
     * 初始化修改名字实名制布局
     */
    private void initSingle() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_stu_update_single, llContainer);
        etSingle = rootView.findViewById(R.id.et_update_single);
        // params.get(0) holds the current name or ID number.
        etSingle.setText(params.get(0));
        etSingle.setSelection(etSingle.getText().toString().length());
        if (enumMap.get(type) == ChangeType.ID_CARD) {
            etSingle.setInputType(InputType.TYPE_CLASS_NUMBER);
            // ID numbers accept digits plus X in either case, up to 18 characters.
            etSingle.setKeyListener(DigitsKeyListener.getInstance("1234567890Xx"));
            etSingle.addTextChangedListener(new BlueTextWatcher() {
                @Override
                public void reAfter(Editable s) {
                    if (s.length() > 18) {
                        etSingle.setText(s.subSequence(0, 18));
                        etSingle.setSelection(18);
                    }
                    String text = s.toString();
                    // Replaces the first lower-case x with X, so input ending in 123x is stored
                    // ending in 123X.
                    if (text.contains("x")) {
                        int index = text.indexOf("x");
                        s.replace(index, index + 1, "X");
                    }
                }
            });
            etSingle.setSelection(etSingle.getText().toString().length());
        } else if (enumMap.get(type) == ChangeType.NAME) {
            etSingle.addTextChangedListener(new BlueTextWatcher() {
                @Override
                public void reAfter(Editable s) {
                    // Names are capped at 15 characters and trimmed the same way as the phone
                    // field.
                    if (s.length() > 15) {
                        etSingle.setText(s.subSequence(0, 15));
                        etSingle.setSelection(15);
                    }
                }
            });
        }
    }

    /**
     * 初始化修改性别等选择布局
     */
    private void initChoose() {
        // params holds the two option labels at indexes 0 and 1 and the current value at index 2.
        View rootView = LayoutInflater.from(this).inflate(R.layout.layout_stu_update_choose, llContainer);
        rlFirstOption = rootView.findViewById(R.id.rl1_update_choose);
        rlSecondOption = rootView.findViewById(R.id.rl2_update_choose);
        TextView tvFirstOption = new TextView(this);
        tvFirstOption.setText(params.get(0));
        tvFirstOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvFirstOption.setTextColor(Color.parseColor("#FF000000"));

        TextView tvSecondOption = new TextView(this);
        tvSecondOption.setText(params.get(1));
        tvSecondOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvSecondOption.setTextColor(Color.parseColor("#FF000000"));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = DisplayUtils.dp2px(this, 10);
        tvFirstOption.setLayoutParams(lp);
        // Both labels share one LayoutParams object, which centres them vertically with a 10 dp
        // left margin.
        tvSecondOption.setLayoutParams(lp);
        rlFirstOption.addView(tvFirstOption);
        rlSecondOption.addView(tvSecondOption);

        RelativeLayout.LayoutParams tickParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tickParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The ticks sit at the right edge of each option row and stay hidden until the check below
        // decides which one shows.
        tickParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tickParams.rightMargin = DisplayUtils.dp2px(this, 10);
        ivFirstTick = new ImageView(this);
        ivFirstTick.setImageResource(R.mipmap.update_right);
        ivFirstTick.setLayoutParams(tickParams);
        ivFirstTick.setVisibility(View.GONE);

        ivSecondTick = new ImageView(this);
        ivSecondTick.setImageResource(R.mipmap.update_right);
        ivSecondTick.setLayoutParams(tickParams);
        ivSecondTick.setVisibility(View.GONE);

        rlFirstOption.addView(ivFirstTick);
        rlSecondOption.addView(ivSecondTick);

        // The first tick shows only when the current value equals the first label; any other value
        // ticks the second. For example, params [A, B, B] ticks B.
        if(params.get(2).equals(params.get(0))){
            ivFirstTick.setVisibility(View.VISIBLE);
        }else{
            ivSecondTick.setVisibility(View.VISIBLE);
        }

        rlFirstOption.setOnClickListener(this::selectFirstOption);
        rlSecondOption.setOnClickListener(this::selectSecondOption);
    }

    private void selectFirstOption(View view) {
        ivFirstTick.setVisibility(View.VISIBLE);
        ivSecondTick.setVisibility(View.GONE);
        // Inserting at index 2 pushes earlier entries down, so params.get(2) holds the option
        // tapped last, which is the value onSaveClick reads.
        params.add(2, params.get(0));
    }

    private void selectSecondOption(View view) {
        ivFirstTick.setVisibility(View.GONE);
        ivSecondTick.setVisibility(View.VISIBLE);
        params.add(2, params.get(1));
    }


    /**
     * 点击事件
     */

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Reuses the single dialog built in initData, so initData must have run before any validation
     * message is shown.
     */
    private void showAlert(String content) {
        dialog.setContent(content);
        dialog.show();
    }

    private void onSaveClick(View view) {
        // Cases that return either send their own request or wait for a dialog. Cases that break
        // fall through to the shared doUpdate at the end.
        switch (enumMap.get(type)) {
            case NAME:
                if(TextUtils.isEmpty(etSingle.getText().toString())){
                    showAlert("请输入姓名");
                    return;
                }
                postBean.setName(etSingle.getText().toString());
                break;
            case SEX:
                // The sex string is the label chosen last in the chooser.
                postBean.setSexStr(params.get(2));
                break;
            case ID_CARD:
                if(TextUtils.isEmpty(etSingle.getText().toString())){
                    showAlert("请输入身份证号");
                    return;
                }
                // Input that is not empty must also pass IDCardCheckUtils before it replaces the
                // stored card id.
                if(!IDCardCheckUtils.check(etSingle.getText().toString())){
                    showAlert("请输入正确的身份证号");
                    return;
                }
                postBean.setCardId(etSingle.getText().toString());
                break;
            case STATUS:
                // Any choice other than 在读 counts as withdrawal and must be confirmed first.
                // Choosing 在读 sets isstudy to 1 and saves at once.
                if (!params.get(2).equals("在读")) {
                    withdrawDialog.setContent("选择退学状态后将无法在app查看该学生详情，确定修改？");
                    withdrawDialog.setOnConfirmListener(this::confirmWithdraw);
                    withdrawDialog.show();
                    return;
                } else {
                    postBean.setIsstudy(1);
                }
                break;
            case PARENT:
                if(!PhoneCheckUtils.check(etParentPhone.getText().toString())){
                    showAlert("请输入正确的手机号！");
                    return;
                }
                postBean.setParentsPhone(etParentPhone.getText().toString());
                // The check saves at once, or asks through onCheckFailed whether to overwrite a
                // phone already bound to a parent.
                presenter.doCheckParent(postBean);
                return;
            case AUDIO:
                // Permission toggles skip postBean and use their own request: the label 关闭 sends 0
                // and any other label sends 1.
                presenter.doUpdateCamera(postBean.getChildId(), params.get(2).equals("关闭") ? 0 : 1);
                return;
            case HIGHLIGHT:
                // Uses the same label-to-flag mapping as the camera toggle, but sends it to the
                // highlight request.
                presenter.doUpdateHighlight(postBean.getChildId(),params.get(2).equals("关闭")?0:1);
                return;
        }
        presenter.doUpdate(postBean);

    }

    /**
     * Runs only when the withdrawal dialog is confirmed. The 0 stored here also makes
     * onUpdateSuccess post the finishing detail event.
     */
    private void confirmWithdraw() {
        postBean.setIsstudy(0);
        presenter.doUpdate(postBean);
    }

    /**
     * 接口回调接口
     */
    @Override
    public void onCheckFailed(StuUpdatePostBean bean) {
        // A new dialog is built for each failed check. Confirming skips a second check and saves
        // the bean as it is through doUpdate.
        DialogMulit overwriteDialog = new DialogMulit(this);
        overwriteDialog.setOnConfirmListener(() -> submitUpdate(bean));
        overwriteDialog.show();
        // The content is filled in after show: the conflicting phone number in blue, with the
        // question below it.
        SpanUtils.create()
                .addForeColorSection(bean.getParentsPhone(), 0xFF65A6FD)
                .addSection("\n该手机号已绑定家长信息，确定覆盖？")
                .showIn(overwriteDialog.tvDialogMultiContent);
    }

    private void submitUpdate(StuUpdatePostBean bean) {
        presenter.doUpdate(bean);
    }

    @Override
    public void onHandleFailed(String msg, int flag) {
        // The flag sent by the presenter is ignored; every failure is only shown as a toast.
        showToast(msg);
    }

    @Override
    public void onUpdateSuccess() {
        EventBus.getDefault().post(new StudentDetailEvent());
        EventBus.getDefault().post(new StudentInfoEvent());
        // An isstudy of 0 means the student has been withdrawn, so the detail screen is also told
        // to finish.
        if (postBean.getIsstudy() == 0) {
            EventBus.getDefault().post(new StudentDetailEvent().setFinish(true));
        }
        // The activity closes only after the success toast ends, through the toast's callback.
        ToastFactory.getInstance().showToastAsync("修改成功", this::closeActivity);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * The kinds of edit; initEnum ties each one to its numeric route code.
     */
    enum ChangeType {
        /***姓名
         */
        NAME,
        SEX,
        ID_CARD,
        STATUS,
        PARENT,
        AUDIO,
        HIGHLIGHT
    }

}
