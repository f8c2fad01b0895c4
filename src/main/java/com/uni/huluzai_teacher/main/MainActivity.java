/*
 * Main teacher screen that holds four bottom tabs (video check, class album, messages, person) as
 * fragments in one container, plus a right-side filter drawer. initData either sends the user to
 * login and finishes, or creates the fragments, shows the album tab and registers for EventBus
 * events. The drawer's filter choices are kept in the V2CheckPostBeanHelper singleton and in
 * screenChildId, and confirming posts a MainSendEvent. Fragments drive the screen through events:
 * MainGetEvent opens the drawer, MainGetNumEvent and MessageNumEvent set the badges, and
 * ToLoginEvent and MainLogoutEvent close the activity.
 */
package com.uni.huluzai_teacher.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.barnettwong.dragfloatactionbuttonlibrary.view.DragFloatActionButton;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.listener.BaseObjectListener;
import com.uni.baselib.biz.UpdateHelper;
import com.uni.baselib.event.ToLoginEvent;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.dialog.DialogCheckbox;
import com.uni.baselib.view.rewrite.BlueTextWatcher;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.about.UpdateBean;
import com.uni.huluzai_teacher.album.ClassAlbumFragment;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.main.check.CheckFragment;
import com.uni.huluzai_teacher.main.check.v2.V2CheckPostBeanHelper;
import com.uni.huluzai_teacher.main.person.PersonFragment;
import com.uni.huluzai_teacher.main.screen.MainScreenBean;
import com.uni.huluzai_teacher.message.MessageFragment;
import com.uni.huluzai_teacher.message.MessageNumEvent;
import com.uni.huluzai_teacher.router.TeacherRouterHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/teacher/main/MainActivity")
public class MainActivity extends BaseActivity implements IMainContact.IMainView, View.OnClickListener {
    /**
     * Both icon arrays are indexed by tab type as onClick passes it (0 video, 1 moment, 2 message,
     * 3 person), so their orders must match each other and those calls.
     */
    private int[] iconUnCheckRes = {R.mipmap.main_video_uncheck, R.mipmap.main_moment_uncheck, R.mipmap.mession_icon_uncheck, R.mipmap.main_person_uncheck};
    private int[] iconCheckRes = {R.mipmap.main_video, R.mipmap.main_moment, R.mipmap.message_icon, R.mipmap.main_person};
    private CheckFragment cFrag;
    private ClassAlbumFragment aFrag;
    private PersonFragment pFrag;
    private MessageFragment mFrag;
    private FrameLayout flMain;
    private ImageView ivMainVideo;
    private TextView tvMainVideo;
    private RelativeLayout rlMainVideo;
    private RelativeLayout rlMainMoment;
    private ImageView ivMainMoment;
    private TextView tvMainMoment;
    private RelativeLayout rlMainPerson;
    private RelativeLayout rlMainMessage;
    private ImageView ivMainPerson;
    private TextView tvMainPerson;
    private DrawerLayout drawerMain;
    /**
     * curFrag and lastType/lastIv/lastTv track the selected tab; initData starts them on the album
     * tab (type 1), which must agree with the fragment it adds first.
     */
    private BaseFragment curFrag;
    private int lastType;
    private ImageView lastIv;
    private TextView lastTv;
    private RelativeLayout rlMainDrawer;
    private TextView tvMainDrawerMoment;
    private TextView tvMainDrawerAct;
    private EditText etMainDrawerName;
    private GridView gvMainDrawerUser;
    private TextView tvMainDrawerCancel;
    private TextView tvMainDrawerConfirm;
    private MainScreenAdapter screenAdapter;
    private ImageView ivMainMessage;
    private TextView tvMainMessage;
    private TextView tvMainMessageNum;
    private TextView tvMainVideoNum;
    private DragFloatActionButton dragMain;
    /**
     * These state backgrounds are built once in initView and shared by the drawer buttons, so they
     * must exist before any drawer listener runs.
     */
    private GradientDrawable drawTypeGray;
    private GradientDrawable drawTypeChoose;
    private GradientDrawable drawCancel;
    private GradientDrawable drawReset;
    /**
     * 筛选的孩子id
     */
    private String screenChildId;
    /**
     * Created in initPresenter and handed to the base class through getPresenter; it is null
     * before initPresenter runs.
     */
    MainPresenter presenter;
    /**
     * Set by onScreenDateGetSuccess and read by MainScreenAdapter for the child grid.
     */
    MainScreenBean screenData;

    @Autowired(name = "toLogin")
    public boolean isToLogin;
    @Autowired(name = "msg")
    public String msg;

    /**
     * Lets only the first ToLoginEvent navigate, so a burst of events before finish completes
     * opens login once.
     */
    private boolean isFirstToLogin = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        // When launched with toLogin, the activity redirects and finishes before it builds any
        // fragment or registers for events.
        if (isToLogin) {
            TeacherRouterHelper.toLogin(msg);
            finish();
            return;
        }
        // The helper is a singleton, so filter values from an earlier screen are cleared before
        // the tabs start.
        V2CheckPostBeanHelper.getInstance().clear();
        cFrag = new CheckFragment();
        aFrag = new ClassAlbumFragment();
        mFrag= new MessageFragment();
        pFrag = new PersonFragment();
        // Only the album fragment is added here; changeFragment adds the others the first time
        // their tab is chosen.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_main, aFrag).commit();
        curFrag = aFrag;
        lastType = 1;
        lastIv = ivMainMoment;
        lastTv = tvMainMoment;
        EventBus.getDefault().register(this);
        // Without a baby the person tab is selected through onClick; this relies on initView
        // having already bound rlMainPerson.
        if (!UserHelper.getInstance().hasBaby()) {
            rlMainPerson.performClick();
        }
        // The count comes back through onMessageCountGetSuccess and sets the message badge.
        presenter.doGetMessageNum();
    }


    @Override
    protected void initPresenter() {
        presenter = new MainPresenter();
    }

    @Override
    protected void initView() {
        flMain = findViewById(R.id.fl_main);
        ivMainVideo = findViewById(R.id.iv_main_video);
        tvMainVideo = findViewById(R.id.tv_main_video);
        rlMainVideo = findViewById(R.id.rl_main_video);
        tvMainVideoNum = findViewById(R.id.tv_main_video_num);
        ivMainMoment = findViewById(R.id.iv_main_moment);
        tvMainMoment = findViewById(R.id.tv_main_moment);
        rlMainMoment = findViewById(R.id.rl_main_moment);
        ivMainPerson = findViewById(R.id.iv_main_person);
        tvMainPerson = findViewById(R.id.tv_main_person);
        rlMainPerson = findViewById(R.id.rl_main_person);
        rlMainMessage = findViewById(R.id.rl_main_message);
        ivMainMessage = findViewById(R.id.iv_main_message);
        tvMainMessage = findViewById(R.id.tv_main_message);
        tvMainMessageNum = findViewById(R.id.tv_main_message_num);
        etMainDrawerName = findViewById(R.id.et_main_drawer_name);
        gvMainDrawerUser = findViewById(R.id.gv_main_drawer_user);
        tvMainDrawerCancel = findViewById(R.id.tv_main_drawer_cancel);
        tvMainDrawerConfirm = findViewById(R.id.tv_main_drawer_confirm);
        drawerMain = findViewById(R.id.drawer_main);
        rlMainDrawer = findViewById(R.id.rl_main_drawer);
        tvMainDrawerMoment = findViewById(R.id.tv_main_drawer_moment);
        tvMainDrawerAct = findViewById(R.id.tv_main_drawer_act);
        dragMain = findViewById(R.id.drag_main);


        tvMainDrawerConfirm.setBackground(new PackageDrawable()
                .setColor(0xffff911d)
                .setConer(25)
                .lock(this).Package());

        etMainDrawerName.setBackground(new PackageDrawable()
                .setConer(16)
                .setColor(0xfff7f7f7)
                .lock(this).Package());

        drawTypeGray = new PackageDrawable()
                .setConer(16)
                .setColor(0xfff2f2f2)
                .lock(this).Package();

        drawTypeChoose = new PackageDrawable()
                .setStroke(true)
                .setStrokeWidth(1)
                .setStrockBackGroundColor(0xfffff2e3)
                .setColor(0xffff911d)
                .setConer(16)
                .lock(this).Package();

        drawCancel = new PackageDrawable()
                .setStroke(true)
                .setStrokeWidth(1)
                .setStrockBackGroundColor(Color.WHITE)
                .setColor(0xff666666)
                .setConer(25)
                .lock(this).Package();

        drawReset = new PackageDrawable()
                .setStroke(true)
                .setStrokeWidth(1)
                .setStrockBackGroundColor(Color.WHITE)
                .setColor(0xffff911d)
                .setConer(25)
                .lock(this).Package();

        tvMainDrawerCancel.setBackground(drawCancel);
        tvMainDrawerMoment.setBackground(drawTypeGray);
        tvMainDrawerAct.setBackground(drawTypeGray);
        // Locked closed, the drawer cannot be swiped open; it opens only from openDrawer in
        // onScreenEvent, which still works under this lock.
        drawerMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Consuming every touch on the drawer panel keeps taps from reaching the content behind
        // it.
        rlMainDrawer.setOnTouchListener((view, motionEvent) -> {
            return true;
        });

        rlMainMoment.setOnClickListener(this);
        rlMainVideo.setOnClickListener(this);
        rlMainPerson.setOnClickListener(this);
        rlMainMessage.setOnClickListener(this);
        tvMainDrawerMoment.setOnClickListener(momentTypeListener);
        tvMainDrawerAct.setOnClickListener(actTypeListener);
        tvMainDrawerCancel.setOnClickListener(drawCancelListener);
        tvMainDrawerConfirm.setOnClickListener(drawConfirmListener);
        etMainDrawerName.addTextChangedListener(drawerNameWatcher);
        // The floating button opens the statistics screen; onClick shows it only on the video tab.
        dragMain.setOnClickListener(v -> {
            ARouter.getInstance().build("/teacher/statistics/StatisticsActivity").navigation();
        });

        tvMainVideoNum.setBackground(new PackageDrawable()
                .setConer(15)
                .setColor(0xfff64949)
                .lock(this).Package());

        tvMainMessageNum.setBackground(new PackageDrawable()
                .setConer(15)
                .setColor(0xfff64949)
                .lock(this).Package());

        // Starts an update check as soon as the views are bound.
        UpdateHelper helper = new UpdateHelper(this, 2, "YOUR_UNI_APP_ID");
        helper.getUpdateData(false, "https://center.app.example/kids/app/v1/api/version/update");
    }

    /**
     * 改变 Fragment
     *
     * @param curFrag
     */
    private void changeFragment(BaseFragment curFrag) {
        // Returning when the target is already current avoids an empty hide/show transaction.
        if (this.curFrag == curFrag) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments are hidden and never removed, so each tab keeps its state; a fragment is added
        // only the first time it is shown.
        if (!curFrag.isAdded()) {
            transaction.hide(this.curFrag).add(R.id.fl_main, curFrag).commit();
        } else {
            transaction.hide(this.curFrag).show(curFrag).commit();
        }
        this.curFrag = curFrag;
    }

    /**
     * 改变 底部栏
     *
     * @param curType
     * @param curIv
     * @param curTv
     */
    private void changeStyle(int curType, ImageView curIv, TextView curTv) {
        // Example: going from moment (1) to video (0) sets ivMainVideo to iconCheckRes[0] and
        // ivMainMoment to iconUnCheckRes[1]; choosing the current type changes nothing.
        if (lastType == curType) {
            return;
        }
        curIv.setImageResource(iconCheckRes[curType]);
        curTv.setTextColor(Color.parseColor("#FF911D"));
        lastIv.setImageResource(iconUnCheckRes[lastType]);
        lastTv.setTextColor(Color.parseColor("#B0B3BB"));
        lastIv = curIv;
        lastTv = curTv;
        lastType = curType;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_moment:
                // The album and video tabs need a baby; without one the tab stays unchanged and
                // only a toast appears.
                if(!UserHelper.getInstance().hasBaby()){
                    showToast("请在我的班级添加宝宝");
                    return;
                }
                changeFragment(aFrag);
                dragMain.setVisibility(View.GONE);
                changeStyle(1, ivMainMoment, tvMainMoment);
                break;
            case R.id.rl_main_video:
                if(!UserHelper.getInstance().hasBaby()){
                    showToast("请在我的班级添加宝宝");
                    return;
                }
                // The 24-hour notice shows until the user leaves its checkbox ticked when pressing
                // the dialog button; the tab switch below happens without waiting for the dialog.
                if (!UserHelper.getInstance().getShow24HourInfo()) {
                    DialogCheckbox checkbox = new DialogCheckbox(this);
                    checkbox.setContent("若视频24小时未审核，系统\n将自动审核通过");
                    checkbox.setCheckedChangeListener((buttonView, isChecked) -> {

                    });
                    checkbox.setOnClickListener(v -> {
                        UserHelper.getInstance().setShow24HourInfo(checkbox.cb.isChecked());
                        checkbox.dismiss();
                    });
                    checkbox.show();
                }
                changeFragment(cFrag);
                dragMain.setVisibility(View.VISIBLE);
                changeStyle(0, ivMainVideo, tvMainVideo);

                break;
            // The person and message tabs open whether or not a baby exists.
            case R.id.rl_main_person:
                changeFragment(pFrag);
                dragMain.setVisibility(View.GONE);
                changeStyle(3, ivMainPerson, tvMainPerson);
                break;
            case R.id.rl_main_message:
                changeFragment(mFrag);
                dragMain.setVisibility(View.GONE);
                changeStyle(2, ivMainMessage, tvMainMessage);
                break;
        }
    }

    View.OnClickListener actTypeListener = this::onActTypeClick;

    /**
     * Selecting a type highlights one button, greys the other and stores the category ("2" here,
     * "1" for moment) in the helper, then puts the drawer in reset mode.
     */
    private void onActTypeClick(View view) {
        tvMainDrawerMoment.setBackground(drawTypeGray);
        tvMainDrawerMoment.setTextColor(0xff333333);

        tvMainDrawerAct.setBackground(drawTypeChoose);
        tvMainDrawerAct.setTextColor(0xffff911d);
        V2CheckPostBeanHelper.getInstance().setCategory("2");
        drawSetDate();
    }

    View.OnClickListener momentTypeListener = this::onMomentTypeClick;

    private void onMomentTypeClick(View view) {
        tvMainDrawerMoment.setBackground(drawTypeChoose);
        tvMainDrawerMoment.setTextColor(0xffff911d);

        tvMainDrawerAct.setBackground(drawTypeGray);
        tvMainDrawerAct.setTextColor(0xff333333);
        V2CheckPostBeanHelper.getInstance().setCategory("1");
        drawSetDate();
    }

    View.OnClickListener drawCancelListener = this::onDrawCancelClick;

    /**
     * The cancel button's text holds the drawer state: "重置" means filters were changed and a press
     * clears them; otherwise the press just closes the drawer.
     */
    private void onDrawCancelClick(View view) {
        if (tvMainDrawerCancel.getText().toString().equals("重置")) {
            doDrawReset();
        } else {
            drawerMain.closeDrawer(Gravity.END);
        }
    }

    View.OnClickListener drawConfirmListener = this::onDrawConfirmClick;

    /**
     * The filter values are sent before the drawer closes; closing alone does not apply them.
     */
    private void onDrawConfirmClick(View view) {
        postEvent();
        drawerMain.closeDrawer(Gravity.END);
    }


    /**
     * Acts only while the button is not in "重置" mode: clearing the name resets the drawer and
     * typing a name switches it to reset mode; later edits change nothing here.
     */
    BlueTextWatcher drawerNameWatcher = new BlueTextWatcher() {
        @Override
        public void reAfter(Editable editable) {
            if (!tvMainDrawerCancel.getText().toString().equals("重置")) {
                if (TextUtils.isEmpty(editable.toString())) {
                    doDrawReset();
                } else {
                    drawSetDate();
                }
            }
        }
    };

    /**
     * Clears the name before setting the button back to "取消": the watcher then sees "重置" and
     * skips, whereas the other order would make it call this method again. setText runs only when
     * the field has text, so an empty field triggers no watcher.
     */
    private void doDrawReset() {
        try {
            screenChildId = "";
            if (!TextUtils.isEmpty(etMainDrawerName.getText().toString())) {
                etMainDrawerName.setText("");
            }
            // Clearing the helper also drops the type category; with screenChildId empty, no radio
            // button matches on the redraw that follows.
            V2CheckPostBeanHelper.getInstance().clear();

            tvMainDrawerAct.setBackground(drawTypeGray);
            tvMainDrawerAct.setTextColor(0xff333333);

            tvMainDrawerMoment.setBackground(drawTypeGray);
            tvMainDrawerMoment.setTextColor(0xff333333);

            tvMainDrawerCancel.setText("取消");
            tvMainDrawerCancel.setTextColor(0xff666666);
            tvMainDrawerCancel.setBackground(drawCancel);
            if (screenAdapter != null) {
                screenAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks the drawer as changed: stores the text "无搜索结果" in the helper and turns the cancel
     * button into the reset button.
     */
    private void drawSetDate() {
        V2CheckPostBeanHelper.getInstance().setNdv("无搜索结果");
        tvMainDrawerCancel.setText("重置");
        tvMainDrawerCancel.setTextColor(0xffff911d);
        tvMainDrawerCancel.setBackground(drawReset);
    }

    /**
     * 传递筛选事件
     */
    private void postEvent() {
        // The name and child id go into the helper before posting, because the event gets no
        // fields here; subscribers read the filter from the helper.
        V2CheckPostBeanHelper.getInstance().setTitle(etMainDrawerName.getText().toString());
        V2CheckPostBeanHelper.getInstance().setChildId(screenChildId);
        MainSendEvent event = new MainSendEvent();
        EventBus.getDefault().post(event);
    }

    @Override
    public void onHandleFailed(String message, int code) {
        showToast(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("SetTextI18n")
    public void onNumEvent(MainGetNumEvent event) {
        // The video badge stays hidden when the stored "position" is 1, when the event says not to
        // show, or when checkNum is zero or less. Example: position 0, show true, checkNum 5 shows
        // "5".
        if (SPUtils.getInstance("v2check").getInt("position") == 1) {
            tvMainVideoNum.setVisibility(View.GONE);
            return;
        }
            if (!event.isShow()) {
                tvMainVideoNum.setVisibility(View.GONE);
            } else {
                if (SPUtils.getInstance("v2check").getInt("checkNum") <= 0) {
                    tvMainVideoNum.setVisibility(View.GONE);
                } else {
                    tvMainVideoNum.setVisibility(View.VISIBLE);
                    tvMainVideoNum.setText("" + SPUtils.getInstance("v2check").getInt("checkNum"));
                }
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenEvent(MainGetEvent event) {
        // Reloads the child list each time the drawer is requested; the grid gets a new adapter
        // when the data arrives.
        presenter.getScreenDate();
        drawerMain.openDrawer(Gravity.END);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLogin(ToLoginEvent event) {
        // Every later ToLoginEvent is ignored once the first has started login and finish.
        if (isFirstToLogin) {
            TeacherRouterHelper.toLogin(event.getMsg());
            isFirstToLogin = false;
            finish();
        }
    }

    @Override
    public void onMessageCountGetSuccess(int num) {
        // Routes the count through the same handler as a posted MessageNumEvent, so the badge
        // rules live in one place.
        MessageNumEvent event = new MessageNumEvent();
        event.setNum(num);
        onMessageNumEvent(event);
    }

    @Override
    public void onScreenDateGetSuccess(MainScreenBean screenData) {
        this.screenData = screenData;
        // A new adapter is set for each response, so the grid always reads the latest screenData.
        screenAdapter = new MainScreenAdapter();
        gvMainDrawerUser.setAdapter(screenAdapter);
    }


    @Override
    public void onUpdateInfoGetSuccess(UpdateBean bean) {

    }

    class MainScreenAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or empty child list counts as zero rows, so getView is never asked for a row.
            return screenData.getChildList() == null || screenData.getChildList().size() == 0 ? 0 : screenData.getChildList().size();
        }

        @Override
        public Object getItem(int position) {
            return screenData.getChildList() == null || screenData.getChildList().size() == 0 ? null : screenData.getChildList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh. Its radio button is checked when the child's id as a
            // string equals screenChildId; for example, id 12 matches "12".
            convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_main_screen_gv, null);
            RadioButton rb = convertView.findViewById(R.id.rb_item_main_screen);
            if (("" + screenData.getChildList().get(position).getId()).equals(screenChildId)) {
                rb.setChecked(true);
            }
            rb.setText(screenData.getChildList().get(position).getName());

            // The listener is attached after setChecked, so checking the stored child during the
            // redraw does not call onChildChecked.
            rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                onChildChecked(position, buttonView, isChecked);
            });

            return convertView;
        }

        /**
         * Stores the chosen child's id, switches the drawer to reset mode and redraws the grid so
         * that only the matching button stays checked, which gives single selection across the
         * grid's separate radio buttons.
         */
        private void onChildChecked(int position, CompoundButton buttonView, boolean isChecked) {
            screenChildId = screenData.getChildList().get(position).getId() + "";
            drawSetDate();
            notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageNumEvent(MessageNumEvent event) {
        // Zero hides the badge, and counts above 99 are capped: 150 shows "99+" and 42 shows "42".
        if (event.getNum() == 0) {
            tvMainMessageNum.setVisibility(View.GONE);
        } else {
            tvMainMessageNum.setVisibility(View.VISIBLE);
            if (event.getNum() > 99) {
                tvMainMessageNum.setText("99+");
            } else {
                tvMainMessageNum.setText("" + event.getNum());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop's request code is forwarded to the person fragment.
        if(requestCode == AlbumUtils.REQUEST_CROP){
            pFrag.onAlbumResult(requestCode,resultCode,data);
        }
    }
    /**
     * A single touch observer; setObjectListener replaces any earlier one.
     */
    private BaseObjectListener objectListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(objectListener != null){
            // Every touch event goes to the listener before normal dispatch, and the listener
            // cannot stop or change that dispatch.
            objectListener.onObject(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setObjectListener(BaseObjectListener objectListener) {
        this.objectListener = objectListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutMsg(MainLogoutEvent event){
           // Any posted logout event closes this screen.
           finish();
    }


}
