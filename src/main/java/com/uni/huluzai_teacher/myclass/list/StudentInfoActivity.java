/*
 * Shows the class's students in a list, with a side bar of group names, and lets the teacher
 * switch into a monitor or highlight management mode to turn each student's flag on or off.
 * Student data arrives from the presenter in onStudentInfoGetsuccess, which stores stuList, builds
 * the side bar and binds the adapter. Flag toggles go from the adapter through updateStudentFlag
 * to the presenter and come back in onUpdateStudentSuccess. editMode, stuList, pNameList and
 * pNameInfoMap are shared by the scroll listener, the touch handler and the callbacks, so each new
 * list rebuilds them together. An EventBus event triggers a full reload.
 */
package com.uni.huluzai_teacher.myclass.list;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.span.SpanUtils;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;

import java.util.HashMap;
import java.util.LinkedList;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/teacher/student/info/StudentInfoActivity")
public class StudentInfoActivity extends BaseActivity implements IStudentInfoContract.IStudentInfoView, View.OnTouchListener {
    /**
     * editMode holds the mode: 0 is the normal list, 1 is monitor management and 2 is highlight
     * management.
     */
    StudentInfoPresenter presenter;
    private TextView titleText;
    private ImageView ivStuiBack;
    private ImageView ivAdd;
    private ListView lvStui;
    private LinearLayout llStuiSlide;
    StudentInfoLvAdapter adapter;
    HashMap<String, Info> pNameInfoMap;
    LinkedList<String> pNameList;
    private DialogSingle dialogSingle;
    private String currentPName;
    private TextView tvStuiTitle;
    private NoneDataView ndv;
    private TextView tvStuiSave;
    private ExpandableLayout elvStui;
    private TextView tvStuiAudioText;
    View.OnClickListener saveClickListener = (v) -> {
        toggleEditMode(v);
    };
    LinearLayout.LayoutParams itemLayoutParams;
    /**
     * Rounded background for the one side-bar entry that is currently highlighted; it is built
     * once in initView.
     */
    GradientDrawable selectedBackground;
    /**
     * Side-bar entry that now has selectedBackground, kept so the next selection can clear it;
     * null until an entry is first selected.
     */
    TextView selectedSlideView;
    View.OnClickListener monitorClickListener = (v) -> {
        onMonitorControlClick(v);
    };
    View.OnClickListener highlightClickListener = (v) -> {
        onHighlightControlClick(v);
    };
    View.OnClickListener backClickListener = (v) -> {
        onCloseClick(v);
    };
    /**
     * Footer row added by setFooter, kept so onNewStu can remove it before a reload adds a new
     * one.
     */
    View footerView;
    private TextView monitorControl;
    private TextView highlightControl;
    private RelativeLayout manageLayout;
    /**
     * Side-bar index chosen by the last move event, so further moves inside the same entry do
     * nothing.
     */
    int lastSlideIndex = 0;

    /**
     * Only requests the class service info with type 0; the mode itself changes in
     * onClassInfoGetSuccess once the reply arrives.
     */
    private void onMonitorControlClick(View view) {
        presenter.doGetClassCameraInfo("" + UserHelper.getInstance().getClassId(), 0);
        manageLayout.setVisibility(View.GONE);
    }

    /**
     * Same as the monitor path but with type 1, which onClassInfoGetSuccess turns into mode 2.
     */
    private void onHighlightControlClick(View view) {
        presenter.doGetClassCameraInfo("" + UserHelper.getInstance().getClassId(), 1);
        manageLayout.setVisibility(View.GONE);
    }

    private int editMode;
    /**
     * Last list delivered by the presenter; rows are addressed by their index in it, and confirmed
     * flag updates are written into its beans.
     */
    private LinkedList<StudentInfoBean> stuList;
    /**
     * Expiry text from the last class info reply, reused when a flag update recounts the panel
     * text.
     */
    private String timeInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_info;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Uses lvStui, tvStuiSave and presenter, so initView and initPresenter must already have run.
     * The adapter reports each toggle as a two-int array, which updateStudentFlag handles.
     */
    @Override
    protected void initData() {
        adapter = new StudentInfoLvAdapter(this);
        lvStui.setAdapter(adapter);
        showLoading();
        presenter.getStudentList(UserHelper.getInstance().getClassId());
        lvStui.setOnItemClickListener((parent, view, position, id) -> {
            onStudentItemClick(parent, view, position, id);
        });
        tvStuiSave.setOnClickListener(saveClickListener);
        adapter.setIntListener((rowAndFlag) -> {
            updateStudentFlag(rowAndFlag);
        });
    }


    @Override
    protected void initPresenter() {
        presenter = new StudentInfoPresenter();
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; onNewStu receives events only while this
        // activity is registered.
        EventBus.getDefault() .register(this);
        titleText = findViewById(R.id.my_class_title);
        ivStuiBack = findViewById(R.id.iv_stui_back);
        ivAdd = findViewById(R.id.iv_stui_add);
        lvStui = findViewById(R.id.rv_stui);
        llStuiSlide = findViewById(R.id.ll_stui_slide);
        tvStuiTitle = findViewById(R.id.tv_stui_title);
        ndv = findViewById(R.id.ndv_stui);
        // The 14dp corner radius matches the 14dp square entries built by makeTextView.
        selectedBackground = new PackageDrawable().setConer(DisplayUtils.dp2px(this, 14)).setColor(0xFFFF911D).lock(this).Package();
        tvStuiSave = findViewById(R.id.tv_stui_save);
        ivStuiBack.setOnClickListener(backClickListener);
        ivStuiBack.setOnClickListener((v) -> {
            onBackClick(v);
        });
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener((v) -> {
            ARouter.getInstance().build("/teacher/myclass/add/AddStudentActivity").navigation();
        });
        ndv.setNoticeString("班级还没有学生，快来添加吧～");
        elvStui = findViewById(R.id.elv_stui);
        tvStuiAudioText = findViewById(R.id.tv_stui_audio_text);
        // Hidden until a non-empty list arrives; onStudentInfoGetsuccess then decides whether to
        // show it.
        tvStuiSave.setVisibility(View.GONE);
        manageLayout = findViewById(R.id.manage_select_layout);
        monitorControl = findViewById(R.id.monitor_control);
        highlightControl = findViewById(R.id.highlight_control);
        manageLayout.setOnClickListener(v -> hideManageLayout(v));
        monitorControl.setOnClickListener(monitorClickListener);
        highlightControl.setOnClickListener(highlightClickListener);

        if (!UserHelper.getInstance().getPaymentMethod().equals("1")) {
            tvStuiSave.setVisibility(View.GONE);
        }
    }

    /**
     * Type 0 becomes mode 1 (monitor) and type 1 becomes mode 2 (highlight). The panel text is
     * counted from stuList first, so the student list must already be loaded.
     */
    @Override
    public void onClassInfoGetSuccess(String timeInfo, int type) {
        this.timeInfo = timeInfo;
        doUpdateAudioText(timeInfo,type);
        editMode = type + 1;
        tvStuiSave.setText(editMode == 0 ? "服务管理" : "完成");
        // Expands the panel that shows the open count and the expiry text.
        elvStui.setExpanded(editMode != 0);
        adapter.setEdit(editMode);
        // The add button stays hidden while a management mode is active.
        ivAdd.setVisibility(editMode != 0 ? View.GONE : View.VISIBLE);
        if (editMode == 1) {
            titleText.setText("监控管理");
        } else if (editMode == 2) {
            titleText.setText("高光管理");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault() .unregister(this);
    }

    /**
     * Every failure first stops the loading indicator. If a dialog is already open, the new
     * message is dropped. Otherwise the adapter is rebound to stuList, whose beans change only on
     * success, so rows show the last confirmed flags again. Then a dialog that cannot be cancelled
     * shows the message.
     */
    @Override
    public void onHandleFailed(String message, int code) {
        dismissLoading();
        switch (code) {
            case 20022:
            case 20025:
                if (dialogSingle != null && dialogSingle.isShowing()) {
                    return;
                }
                adapter.notiySetDataChange(stuList);
                dialogSingle = new DialogSingle(this);
                dialogSingle.setContent(message);
                dialogSingle.setBtnText("知道了");
                dialogSingle.setCancelable(false);
                dialogSingle.setOnConfirmListener(() -> dismissRetryDialog());
                dialogSingle.show();
                break;
            case 20023:
                if (dialogSingle != null && dialogSingle.isShowing()) {
                    return;
                }
                adapter.notiySetDataChange(stuList);
                dialogSingle = new DialogSingle(this);
                dialogSingle.setContent(message);
                dialogSingle.setTitle("未完成认证");
                dialogSingle.setCancelable(false);
                dialogSingle.setBtnText("知道了");
                dialogSingle.setOnConfirmListener(() -> dismissAuthDialog());
                dialogSingle.show();
                break;
            default:
                if (dialogSingle != null && dialogSingle.isShowing()) {
                    return;
                }
                adapter.notiySetDataChange(stuList);
                dialogSingle = new DialogSingle(this);
                dialogSingle.setContent(message);
                dialogSingle.setBtnText("知道了");
                dialogSingle.setCancelable(false);
                dialogSingle.setOnConfirmListener(() -> dismissErrorDialog());
                dialogSingle.show();
        }
    }

    private void dismissErrorDialog() {
        dialogSingle.dismiss();
    }

    private void dismissRetryDialog() {
        dialogSingle.dismiss();
    }

    private void dismissAuthDialog() {
        dialogSingle.dismiss();
    }

    /**
     * Runs on the main thread. Removing the old footer first stops setFooter from stacking a
     * second footer after the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewStu(StudentInfoEvent event) {
        if (footerView != null) {
            lvStui.removeFooterView(footerView);
        }
        presenter.getStudentList(UserHelper.getInstance().getClassId());
    }

    /**
     * For a non-empty list, the save button appears only when getPaymentMethod() is "1"; the group
     * map and name list are rebuilt, the side bar is refilled and the adapter is bound. An empty
     * list hides the list and shows the no-data view.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onStudentInfoGetsuccess(LinkedList<StudentInfoBean> list) {
        stuList = list;
        if (list.size() > 0) {
            if (!UserHelper.getInstance().getPaymentMethod().equals("1")) {
                tvStuiSave.setVisibility(View.GONE);
            }else {
                tvStuiSave.setVisibility(View.VISIBLE);
            }
            lvStui.setVisibility(View.VISIBLE);
            ndv.setVisibility(View.GONE);
            tvStuiTitle.setVisibility(View.VISIBLE);
            // Fresh containers on each load keep groups from an earlier list from lingering.
            // Clearing currentPName makes the next scroll callback highlight an entry.
            pNameInfoMap = new HashMap<>();
            pNameList = new LinkedList<>();
            currentPName = null;
            tvStuiTitle.setText(list.get(0).getpName());
            llStuiSlide.removeAllViews();
            dealSlideBarData(list);
            adapter.notiySetDataChange(list);
            lvStui.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                // Keeps the header and the highlighted side-bar entry in step with the group of
                // the first visible row. It is skipped while a finger is on the side bar, so it
                // does not override the entry the touch handler picked. It also returns early when
                // the group has not changed.
                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (isTouching) {
                        return;
                    }
                    String pName = list.get(firstVisibleItem).getpName();
                    if (pName.equals(currentPName)) {
                        return;
                    }
                    currentPName = pName;
                    tvStuiTitle.setText(pName);
                    pNameInfoMap.get(currentPName).slideView.setBackground(selectedBackground);
                    pNameInfoMap.get(currentPName).slideView.setTextColor(0xFFFFFFFF);
                    // selectedSlideView is null before the first selection, so there is nothing to
                    // clear then.
                    if (selectedSlideView != null) {
                        selectedSlideView.setBackground(null);
                        selectedSlideView.setTextColor(0xFF666666);
                    }
                    selectedSlideView = pNameInfoMap.get(currentPName).slideView;
                }
            });

            llStuiSlide.setOnTouchListener(this);
            // The footer shows the total student count and sits at list position list.size().
            setFooter(list.size());
        } else {
            tvStuiSave.setVisibility(View.GONE);
            lvStui.setVisibility(View.GONE);
            ndv.setVisibility(View.VISIBLE);
            tvStuiTitle.setVisibility(View.GONE);
        }
        dismissLoading();
    }

    private void onStudentItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to stuList.size() is the footer row, which has no student.
        if (position == stuList.size()) {
            return;
        }
        ARouter.getInstance().build("/teacher/myclass/detail/StudentDetailActivity").withInt("id", stuList.get(position).getId()).navigation();
    }

    /**
     * rowAndFlag[0] is the row index and rowAndFlag[1] is the new flag value. Nothing is sent in
     * mode 0.
     */
    private void updateStudentFlag(int[] rowAndFlag) {
        // The row index is passed on so onUpdateStudentSuccess can update the same bean.
        if (editMode == 1) {
            presenter.doUpdateCamera(stuList.get(rowAndFlag[0]).getId(), rowAndFlag[1], rowAndFlag[0]);
        } else if (editMode == 2) {
            presenter.doUpdateHighlight(stuList.get(rowAndFlag[0]).getId(), rowAndFlag[1], rowAndFlag[0]);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * For 12 students the footer reads 共12位学生.
     */
    private void setFooter(int size) {
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_class, null);
        TextView textView = footerView.findViewById(R.id.tv_footer_class);
        textView.setText("共" + size + "位学生");
        lvStui.addFooterView(footerView);
    }

    private void hideManageLayout(View v) {
        manageLayout.setVisibility(View.GONE);
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * In mode 0 this only opens the chooser, and the mode changes after the chosen request
     * replies. In modes 1 and 2 it returns to the normal list and collapses the panel.
     */
    private void toggleEditMode(View view) {
        if (editMode == 0) {
            manageLayout.setVisibility(View.VISIBLE);
            return;
        }
        editMode = 0;
        tvStuiSave.setText("服务管理");
        titleText.setText("我的班级");
        elvStui.setExpanded(false);
        adapter.setEdit(editMode);
        ivAdd.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one side-bar entry for each bean marked first, in list order, and records where that
     * group starts. list.indexOf compares with equals, which StudentInfoBean does not override, so
     * it returns this bean's own position.
     */
    private void dealSlideBarData(LinkedList<StudentInfoBean> list) {
        for (StudentInfoBean bean : list) {
            if (bean.isFrist()) {
                int index = list.indexOf(bean);
                Info info = new Info();
                info.pName = bean.getpName();
                info.listIndex = index;
                TextView textView = makeTextView(bean.getpName());
                info.slideView = textView;
                llStuiSlide.addView(textView);
                pNameInfoMap.put(bean.getpName(), info);
                textView.setTag(info);
                pNameList.add(bean.getpName());
            }
        }
        // Entries are stacked 19dp apart: if dp2px gives 38px, the third entry (i = 2) gets
        // offsetTop 76 and offsetBottom 114.
        int height = DisplayUtils.dp2px(this, 19);
        for (int i = 0; i < pNameList.size(); i++) {
            pNameInfoMap.get(pNameList.get(i)).offsetTop = height * i;
            pNameInfoMap.get(pNameList.get(i)).offsetBottom = pNameInfoMap.get(pNameList.get(i)).offsetTop + height;
        }
    }

    /**
     * Counts students whose flag for the type is "1" (monitorFlag for type 0, highlightFlag
     * otherwise). It writes the count line at size 14 and the expiry line at size 12. For example,
     * type 0 with three students whose monitorFlag is "1" gives a first line ending in 3.
     */
    private void doUpdateAudioText(String timeInfo, int type) {
        int openCount = 0;
        for (StudentInfoBean bean : stuList) {
            if (type == 0 ?  "1".equals(bean.getMonitorFlag()) : "1".equals(bean.getHighlightFlag())) {
                openCount++;
            }
        }
        String staticString = String.format("本班已开通%s视频人数:", type ==0 ? "监控" : "高光");
        SpanUtils.create()
                .addAbsSizeSection(staticString + openCount + "\n", 14)
                .addAbsSizeSection("有效期至" + timeInfo, 12)
                .showIn(tvStuiAudioText);
    }

    /**
     * Builds a centred grey entry, 14dp square, with 2dp top and bottom margins. Its tag is the
     * text until dealSlideBarData replaces it with the Info.
     */
    private TextView makeTextView(String letter) {
        TextView slideView = new TextView(this);
        slideView.setTextColor(0xFF666666);
        slideView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        itemLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 14), DisplayUtils.dp2px(this, 14));
        itemLayoutParams.topMargin = DisplayUtils.dp2px(this, 2);
        itemLayoutParams.bottomMargin = DisplayUtils.dp2px(this, 2);
        slideView.setLayoutParams(itemLayoutParams);
        slideView.setGravity(Gravity.CENTER);
        slideView.setText(letter);
        slideView.setTag(letter);
        return slideView;
    }

    /**
     * True between a down and an up or cancel on the side bar; onScroll reads it to avoid changing
     * the selection.
     */
    boolean isTouching;

    /**
     * Maps the finger's y on the side bar to an entry by dividing by 18dp: y = 100px with 18dp at
     * 36px gives index 2. Moves onto the same entry or past the last entry are ignored. Otherwise
     * the highlight moves, the list jumps to that group's first row, and the header may update.
     * Returning true for every event keeps the move events coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            isTouching = true;
        }
        // A negative y, above the bar's top, selects nothing.
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() >= 0) {
            int slideIndex = (int) (event.getY() / DisplayUtils.dp2px(this, 18));
            if (slideIndex == lastSlideIndex) {
                return true;
            }
            if (slideIndex > pNameList.size() - 1) {
                return true;
            }
            selectedSlideView.setBackground(null);
            selectedSlideView.setTextColor(0xFF666666);
            pNameInfoMap.get(pNameList.get(slideIndex)).slideView.setBackground(selectedBackground);
            pNameInfoMap.get(pNameList.get(slideIndex)).slideView.setTextColor(0xFFFFFFFF);
            selectedSlideView = pNameInfoMap.get(pNameList.get(slideIndex)).slideView;
            lvStui.setSelection(pNameInfoMap.get(pNameList.get(slideIndex)).listIndex);
            if (lvStui.canScrollList(pNameInfoMap.get(pNameList.get(slideIndex)).listIndex)) {
                tvStuiTitle.setText(pNameInfoMap.get(pNameList.get(slideIndex)).pName);
            }
            lastSlideIndex = slideIndex;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        return true;
    }

    /**
     * Type 0 writes monitorFlag and any other type writes highlightFlag, as a string such as "1"
     * for flag 1. The panel recount reuses the stored timeInfo.
     */
    @Override
    public void onUpdateStudentSuccess(int position, int flag, int type) {
        if (type == 0) {
            stuList.get(position).setMonitorFlag("" + flag);
        } else {
            stuList.get(position).setHighlightFlag("" + flag);
        }
        adapter.notiySetDataChange(stuList);
        doUpdateAudioText(timeInfo,type);
    }

    /**
     * One side-bar entry: the group name, the list position of its first student, its view, and
     * its vertical span set in dealSlideBarData.
     */
    class Info {
        String pName;
        int listIndex;
        TextView slideView;
        int offsetTop;
        int offsetBottom;
    }
}
