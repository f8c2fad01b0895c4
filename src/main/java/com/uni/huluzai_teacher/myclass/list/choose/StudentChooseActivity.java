/*
 * Shows the current class's students as a checkable list grouped by pinyin initial, with a
 * vertical index bar of group letters beside it. initData asks the presenter for the class list.
 * onStudentInfoGetsuccess then builds the index state (infoMap keyed by group name, pNameList in
 * display order) and gives the rows to the adapter. Scrolling the list highlights the group of the
 * top visible row, while a drag on the index bar jumps the list and blocks that scroll sync
 * through the touching flag. Save returns the checked students as an id-to-name map with result
 * code 2, and a StudentInfoEvent from the event bus triggers a reload.
 */
package com.uni.huluzai_teacher.myclass.list.choose;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.myclass.list.StudentInfoEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/teacher/student/info/choose/StudentChooseActivity")
public class StudentChooseActivity extends BaseActivity implements IStudentChooseContract.IStudentInfoView,View.OnTouchListener{
    private ImageView ivStuiBack;
    private ListView lvStui;
    private TextView tvStuiSave;
    StudentChooseLvAdapter adapter;
    private LinearLayout llStuiSlide;
    private TextView tvStuiTitle;
    StudentChoosePresenter presenter;
    /**
     * The last list delivered by the presenter; openStudentDetail reads the tapped student's bean
     * from it by row position.
     */
    private LinkedList<StudentChooseInfoBean> stuList;
    /**
     * One Info per group name, filled in dealSlideBarData; every pName in stuList has an entry
     * because the first row of each group creates one.
     */
    HashMap<String,Info> infoMap;
    /**
     * Group names in the order their first rows appear, so entry i matches the i-th label added to
     * the index bar.
     */
    LinkedList<String> pNameList;
    //普通的添加按钮
    private ImageView ivAdd;
    /**
     * The group shown in the title; reset to null on each load so the first onScroll always sees a
     * change and repaints.
     */
    private String currentPName;
    LinearLayout.LayoutParams layoutParams;
    GradientDrawable selectedBackground;
    /**
     * The index-bar label that is highlighted now; null until the first highlight.
     */
    TextView currentSlideView;
    //用来判断是否是用户点击的导航条
    boolean touching;
    //普通的添加学生FootView
    View footerView;
    private NoneDataView ndv;
    /**
     * Ids of the students that should start checked.
     */
    @Autowired(name = "idList")
    public ArrayList<Integer> idList;
    @Override
    protected BasePresenter getPresenter() {
       return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_choose;
    }
    @Override
    protected void initPresenter() {
        presenter = new StudentChoosePresenter();
    }

    @Override
    protected void initData() {
        // Read straight from the intent, so the preselection is present whether or not route
        // injection has filled the field.
        idList = getIntent().getIntegerArrayListExtra("idList");
        adapter = new StudentChooseLvAdapter(this);
        lvStui.setAdapter(adapter);
        // onStudentInfoGetsuccess, onHandleFailed or the presenter's finish callback dismisses
        // this loading state.
        showLoading();
        presenter.getStudentList(UserHelper.getInstance().getClassId());
        tvStuiSave.setVisibility(View.VISIBLE);
        lvStui.setOnItemClickListener((parent, view, position, id) -> openStudentDetail(parent, view, position, id));
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so onNewStu only runs while the activity
        // exists.
        EventBus.getDefault().register(this);
        ivStuiBack = (ImageView) findViewById(R.id.iv_stui_back);
        ivAdd = (ImageView)findViewById(R.id.iv_stui_add);
        lvStui = (ListView) findViewById(R.id.rv_stui);
        llStuiSlide = (LinearLayout) findViewById(R.id.ll_stui_slide);
        tvStuiTitle = (TextView) findViewById(R.id.tv_stui_title);
        ndv = (NoneDataView) findViewById(R.id.ndv_stui);
        // Background for the selected index label: rounded corners of 14dp and an orange fill.
        selectedBackground = new PackageDrawable().setConer(DisplayUtils.dp2px(this,14)).setColor(0xffff911d).lock(this).Package();
        tvStuiSave = (TextView) findViewById(R.id.tv_stui_save);
        ivStuiBack.setOnClickListener(backClickListener);
        tvStuiSave.setOnClickListener(saveClickListener);
        //设置返回
        ivStuiBack.setOnClickListener(view -> onBackIconClicked(view));
        ndv.setNoticeString("班级还没有学生，快来添加吧～");
    }

    /**
     * A position equal to stuList.size() lies past the last bean, as a footer row would, so it has
     * no student and is ignored.
     */
    private void openStudentDetail(AdapterView<?> parent, View view, int position, long id) {
        if (position == stuList.size()){
            return;
        }
        // Opens the detail screen with the tapped student's id.
        ARouter.getInstance()
                .build("/teacher/myclass/detail/StudentDetailActivity")
                .withInt("id",stuList.get(position).getId()).navigation();
    }

    //返回监听
    View.OnClickListener backClickListener = view -> onBackClicked(view);




    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleFailed(String str, int code) {
        showToast(str);
        dismissLoading();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onStudentInfoGetsuccess(LinkedList<StudentChooseInfoBean> infoLs) {
        stuList = infoLs;
        if(infoLs.size()>0) {
            lvStui.setVisibility(View.VISIBLE);
            ndv.setVisibility(View.GONE);
            tvStuiTitle.setVisibility(View.VISIBLE);
            infoMap = new HashMap<>();
            pNameList = new LinkedList<>();
            // Cleared so that the next onScroll counts as a group change and highlights a label.
            currentPName = null;
            tvStuiTitle.setText(infoLs.get(0).getpName());
            // Old labels are removed first; without this a reload from onNewStu would add a second
            // set of letters.
            llStuiSlide.removeAllViews();
            // Runs before the adapter gets the list because it sets the checked flags that the
            // rows display.
            dealSlideBarData(infoLs);
            adapter.notiySetDataChange(infoLs);
            lvStui.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    //思路，先判断是不是手指触摸，如果不是再容许onScroll，如果是则不允许
                    if (touching) {
                        return;
                    }
                    // firstVisibleItem indexes infoLs directly. Example: rows 0–4 in group A and
                    // rows 5–9 in group B; when row 6 is at the top, the result is B.
                    String pName = infoLs.get(firstVisibleItem).getpName();
                    // Labels are repainted only when the top row moves into a different group.
                    if (pName.equals(currentPName)) {
                        return;
                    }
                    currentPName = pName;
                    tvStuiTitle.setText(currentPName);
                    infoMap.get(currentPName).slideView.setBackground(selectedBackground);
                    infoMap.get(currentPName).slideView.setTextColor(0xffffffff);
                    if (currentSlideView != null) {
                        currentSlideView.setBackground(null);
                        currentSlideView.setTextColor(0xff666666);
                    }
                    currentSlideView = infoMap.get(currentPName).slideView;
                }
            });

            // Touches on the index bar are handled by onTouch below.
            llStuiSlide.setOnTouchListener(this);
        }else {
            // An empty list hides the list and title and shows the no-data notice instead.
            lvStui.setVisibility(View.GONE);
            ndv.setVisibility(View.VISIBLE);
            tvStuiTitle.setVisibility(View.GONE);
        }
        dismissLoading();
    }
    //用来保存一个手指在导航条的上一个位置
    int currentIndex = 0;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN sets touching so onScroll stops recoloring while the finger drives the selection,
        // and UP or a cancel clears it; returning true consumes the gesture so MOVE events keep
        // arriving.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            touching = true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() >=0){
            // Each slot is 18dp high: a 14dp label plus 2dp margins above and below. Example: at
            // density 2 a slot is 36px, so y = 40px gives index 1.
            int height = DisplayUtils.dp2px(this, 18);
            int index = (int) (event.getY() / height);
            //如果手指还在当前位置，则直接return
            if (index == currentIndex){
                return true;
            }
            // A finger below the last label selects nothing.
            if (index > pNameList.size()-1){
                return true;
            }
            currentSlideView.setBackground(null);
            currentSlideView.setTextColor(0xff666666);
            infoMap.get(pNameList.get(index)).slideView.setBackground(selectedBackground);
            infoMap.get(pNameList.get(index)).slideView.setTextColor(0xffffffff);
            currentSlideView = infoMap.get(pNameList.get(index)).slideView;
            //因为在这里onscroll还没有调用，所以要设置一次
            lvStui.setSelection(infoMap.get(pNameList.get(index)).firstPosition);
            if (lvStui.canScrollList(infoMap.get(pNameList.get(index)).firstPosition)) {
                tvStuiTitle.setText(infoMap.get(pNameList.get(index)).pName);
            }
            // Remembered so that further MOVE events inside the same slot return early.
            currentIndex = index;
        }
        // Lifting the finger, or a cancel, lets list scrolling drive the highlight again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            touching = false;
        }
        return true;
    }


    //退出方法
    private void onBackIconClicked(View view) {
        finish();
    }

    //保存并退出
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Maps student id to name for every checked row.
                HashMap<Integer,String> map = new HashMap<>();
                // If no data has loaded yet, the activity still finishes with an empty map.
                if(adapter.getInfoList()==null){
                    Intent intent = new Intent();
                    intent.putExtra("map",map);
                    StudentChooseActivity.this.setResult(2,intent);
                    StudentChooseActivity.this.finish();
                    return ;
                }
                // Reads the checked flags that the adapter's checkbox clicks write into the beans.
                for (StudentChooseInfoBean studentChooseInfoBean : adapter.getInfoList()) {
                    if(studentChooseInfoBean.isChecked()){
                        map.put(studentChooseInfoBean.getId(),studentChooseInfoBean.getName());
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("map",map);
                StudentChooseActivity.this.setResult(2,intent);
                StudentChooseActivity.this.finish();
            } catch (Exception e) {
            }
        }
    };

    private void onBackClicked(View view) {
        StudentChooseActivity.this.finish();
    }

    /**
     * Marks the preselected students and creates one index entry and label for each group, using
     * the first-row flags set by the presenter.
     */
    private void dealSlideBarData(LinkedList<StudentChooseInfoBean> infoLs) {
        for (StudentChooseInfoBean stuInfo:
                infoLs) {
            //在这里判断是选中还是没选中
            if(idList!=null&& idList.contains(stuInfo.getId())){
                stuInfo.setChecked(true);
            }else {
                stuInfo.setChecked(false);
            }
            if(stuInfo.isFrist()){
                // The bean does not override equals, so indexOf finds this exact object, which is
                // the group's first row.
                int index = infoLs.indexOf(stuInfo);
                Info info = new Info();
                info.pName = stuInfo.getpName();
                info.firstPosition = index;
                TextView textView = makeTextView(stuInfo.getpName());
                info.slideView = textView;
                llStuiSlide.addView(textView);
                infoMap.put(stuInfo.getpName(),info);
                // This replaces the name tag that makeTextView set with the group's Info.
                textView.setTag(info);
                //这样顺序就对了
                pNameList.add(stuInfo.getpName());
            }
        }
        // Gives each slot a 19dp band. Example: at density 2 the third group (i = 2) spans 76px to
        // 114px.
        for (int i=0;i<pNameList.size();i++){
            int height = DisplayUtils.dp2px(this, 19);
            infoMap.get(pNameList.get(i)).top = i*height;
            infoMap.get(pNameList.get(i)).bottom = infoMap.get(pNameList.get(i)).top +height;
        }
    }
    /**
     * Index data for one group: its name, the list position of its first row, its bar label and
     * that label's vertical band.
     */
    class Info {
        String pName;
        int firstPosition;
        TextView slideView;
        int top;
        int bottom;
    }
    /**
     * Builds a 14dp square label with centered grey 10sp text and 2dp vertical margins; the last
     * params built are also kept in the layoutParams field.
     */
    private TextView makeTextView(String name){
        TextView textView = new TextView(this);
        textView.setTextColor(0xff666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
        layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this,14),DisplayUtils.dp2px(this,14));
        layoutParams.topMargin = DisplayUtils.dp2px(this,2);
        layoutParams.bottomMargin = DisplayUtils.dp2px(this,2);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        textView.setText(name);
        textView.setTag(name);
        return textView;
    }

    /**
     * Runs on the main thread. The result comes back through onStudentInfoGetsuccess, which
     * rebuilds the index and the rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewStu(StudentInfoEvent event){
        if(footerView!=null) {
            lvStui.removeFooterView(footerView);
        }
        presenter.getStudentList(UserHelper.getInstance().getClassId());
    }
}
