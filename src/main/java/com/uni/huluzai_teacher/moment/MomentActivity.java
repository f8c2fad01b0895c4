/*
 * Shows one class's photo feed in two tabs: growth moments and class activities. The feed is paged
 * and can be filtered by date. One MomentPostBean, built in initData, is the only request state.
 * Tab switches, the date picker, the clear icon, pull-to-refresh, load-more and MomentEvent all
 * change it and then ask MomentPresenter again. Results come back through onListGetSuccess,
 * onStudentInfoGetsuccess and onHandleFailed. initPresenter and initView must run before initData,
 * because it uses momentPresenter and the bound RecyclerView.
 */
package com.uni.huluzai_teacher.moment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.utils.timer.TimerUtils;
import com.uni.baselib.view.RefreshHelper;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.baselib.view.custom.ToolBarView;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.baselib.view.popup.CalendarPopup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.MainActivity;
import com.uni.huluzai_teacher.allpic.AllPicActivity;
import com.uni.huluzai_teacher.myclass.list.StudentInfoActivity;
import com.uni.huluzai_teacher.myclass.list.StudentInfoBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 班级相框
 */

@Route(path = "/teacher/moment/MomentActivity")
public class MomentActivity extends BaseActivity implements View.OnClickListener, IMomentContract.IMomentView {
    
    /**
     * Values sent as the request's imageCategory. MOMENT is the starting tab and ACT is the
     * activity tab.
     */
    public static final int MOMENT = 1;
    public static final int ACT = 2;
    private MomentPresenter momentPresenter;
    private SmartRefreshLayout refreshLayoutMoment;
    private LinearLayout llMomentMember;
    private ImageView ivMomentClassAlbum;
    private RelativeLayout ivMomentClassMemeber;
    private TextView tvMomentInfo;
    private ImageView ivMomentSlideBar;
    private TextView tvMomentMoment;
    private TextView tvMomentAct;
    private TextView tvMomentDate;
    private RecyclerView rvMoment;
    private MomentRvAdapter rvAdapter;
    private NoneDataView ndv;
    /**
     * Rows now in the adapter. A first page replaces this list and a later page appends to it.
     * picClickListener reads it by row position.
     */
    private ArrayList<MomentListBean> momentListBeans;
    private MomentPostBean postBean;
    /**
     * Once initData attaches it, this is the same object as postBean.getPager(). So a page change
     * through either reference changes the page sent next.
     */
    private MomentPostBean.PagerBean pagerBean;
    private int page;
    private RefreshHelper helper;
    private CalendarPopup calendarPopup;
    private ImageView ivDateClear;
    /**
     * Removes the date filter. It restores the default empty-state notice, resets the label and
     * hides the clear icon. It then reloads from page 1 with an empty releaseTime.
     */
    View.OnClickListener clearDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ndv.setNoticeString("您的班级相片还空空哦～");
            tvMomentDate.setText("选择日期");
            ivDateClear.setVisibility(View.GONE);
            page = 1;
            postBean.getPager().setPageNum(1);
            postBean.setReleaseTime("");
            refreshLayoutMoment.autoRefresh();
        }
    };
    /**
     * True while the activity tab is shown. onClick flips it only after autoRefresh accepts the
     * switch. It also picks the title passed to the network gallery.
     */
    boolean actTabSelected;
    /**
     * Handles a tap on picture index of row pos. If the row has more than 8 pictures, a tap on
     * index 7 opens AllPicActivity with every URL. Any other tap opens the gallery at that index.
     * For example, with 12 pictures index 7 opens AllPicActivity and index 3 opens the gallery.
     * With exactly 8 pictures, index 7 opens the gallery.
     */
    MomentRvAdapter.OnPicClick picClickListener = new MomentRvAdapter.OnPicClick() {
        @Override
        public void picClick(int pos, int index) {
            netPic = new ArrayList<>();
            for (MomentListBean.ImageListBean imageListBean : momentListBeans.get(pos).getImageList()){
                netPic.add(imageListBean.getImageUrl());
            }
            if (index == 7 && netPic.size() > 8){
                Intent intent = new Intent(MomentActivity.this, AllPicActivity.class);
                String releaseTime;
                String time = "00:00";
                try {
                    // Expects releaseTime shaped like "yyyy-MM-dd HH:mm". The part before the
                    // space is split on '-', and its month and day fields become the label, with 月
                    // and 日 appended.
                    releaseTime = momentListBeans
                            .get(pos)
                            .getReleaseTime()
                            .split(" ")[0]
                            .split("-")[1]+"月"+momentListBeans
                            .get(pos)
                            .getReleaseTime()
                            .split(" ")[0]
                            .split("-")[2]+"日";
                    // The part after the space becomes time. If there is no time part, this
                    // throws, so the catch replaces the date label already built and time stays
                    // "00:00".
                    time = momentListBeans
                            .get(pos)
                            .getReleaseTime()
                            .split(" ")[1];
                } catch (Exception e) {
                    releaseTime = "null年null日";
                }
                intent.putExtra("img", netPic);
                intent.putExtra("date", releaseTime);
                intent.putExtra("time", time);
                // Tells AllPicActivity which category, MOMENT or ACT, is being requested now.
                intent.putExtra("type", postBean.getImageCategory());
                startActivity(intent);
            }else {
                new AlbumUtils(MomentActivity.this).openNetGallery(netPic, false, false, index, actTabSelected ? "班级活动" : "成长瞬间");
            }
        }
    };
    /**
     * Load-more asks for the next page and refresh asks for page 1. Both go through the shared
     * postBean.
     */
    OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            pagerBean.setPageNum(pagerBean.getPageNum()+1);
            postBean.setPager(pagerBean);
            momentPresenter.doGetList(postBean);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            pagerBean.setPageNum(1);
            postBean.setPager(pagerBean);
            momentPresenter.doGetList(postBean);
        }
    };
    private ToolBarView tbv;

    /**
     * Called on each timer tick from slideBar. tempMargin keeps the offset from startMargin across
     * ticks: forward ticks add step and backward ticks subtract it. The bar's left margin is
     * always startMargin plus that running offset.
     */
    private void updateSlideBarMargin(boolean direction, float step, LinearLayout.LayoutParams layoutParams, Long aLong) throws Exception {
        if (direction){
            tempMargin += step;
        }else {
            tempMargin -= step;
        }
        layoutParams.leftMargin = (int)tempMargin + startMargin;
        ivMomentSlideBar.setLayoutParams(layoutParams);
    }

    /**
     * Places the slide bar under the moment tab. measure(0,0) passes UNSPECIFIED specs, so each
     * view reports its natural width even before layout. startMargin lines the bar's right edge up
     * with the moment tab's right edge. endMargin adds the act tab's width and 20dp. For example,
     * moment 100px, act 100px, 20dp as 60px and a 40px bar give start 60 and end 220.
     */
    private void calSlideBar() {
        tvMomentMoment.measure(0,0);
        tvMomentAct.measure(0,0);
        ivMomentSlideBar.measure(0,0);
        int moment = tvMomentMoment.getMeasuredWidth();
        int act = tvMomentAct.getMeasuredWidth();
        int bar = ivMomentSlideBar.getMeasuredWidth();
        startMargin = (moment - bar);
        endMargin = (moment + act + DisplayUtils.dp2px(this,20) - bar);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivMomentSlideBar.getLayoutParams();
        layoutParams.leftMargin = startMargin;
        ivMomentSlideBar.setLayoutParams(layoutParams);
    }

    /**
     * Makes selectedTab the selected tab: bold, growing from 16 to 20sp over 200ms. unselectedTab
     * goes normal and shrinks from 20 to 16sp. The final setTextSize calls give the same end sizes
     * as the animation.
     */
    private void initAnim(TextView selectedTab, TextView unselectedTab) {
        selectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unselectedTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ValueAnimator shrinkAnimator = ObjectAnimator.ofFloat(unselectedTab, "textSize", 20,16);
        ValueAnimator growAnimator = ObjectAnimator.ofFloat(selectedTab, "textSize", 16,20);
        growAnimator.setDuration(200);
        shrinkAnimator.setDuration(200);
        growAnimator.start();
        shrinkAnimator.start();
        selectedTab.setTextSize(20);
        unselectedTab.setTextSize(16);
    }

    /**
     * Picture URLs of the row last tapped, rebuilt on each tap in picClickListener.
     */
    private ArrayList<String> netPic;

    /**
     * Picking a date sets it as the releaseTime filter and switches the empty-state notice to the
     * no-results text. It then refreshes, which goes through refreshListener's page-1 path, and
     * shows the clear icon.
     */
    private void initPopup() {
        calendarPopup = new CalendarPopup(this);
        calendarPopup.setCancelText("取消");
        calendarPopup.setOnCheckListener(new CalendarPopup.OnCheckListener() {
            @Override
            public void onCheck(String result) {
                ndv.setNoticeString("无搜索结果");
                tvMomentDate.setText(result);
                postBean.setReleaseTime(result);
                refreshLayoutMoment.autoRefresh();
                ivDateClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReset() {
            }
        });
    }

    /**
     * Lets the member avatars be built only once. It is cleared after the first non-empty student
     * list.
     */
    boolean firstLoad;
    /**
     * Slide bar offsets in px, computed by calSlideBar.
     */
    private int startMargin;
    private int endMargin;
    private float tempMargin;

    /**
     * Builds one 25dp avatar, rounded by GlideRoundTransform. A non-zero pad gives a -5dp left
     * margin, so every avatar after the first overlaps the one before. A url of " " loads the
     * header image used as the trailing marker, and "p" loads the placeholder. Any other value
     * loads that URL, with the placeholder shown while loading and on error.
     */
    private ImageView makeImage(String url, int pad) {
        // Null or empty sends the avatar down the placeholder branch.
        if (TextUtils.isEmpty(url))
            url = "p";
        ImageView iv = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtils.dp2px(this,25),DisplayUtils.dp2px(this,25));
        if (pad!=0){
            params.leftMargin = DisplayUtils.dp2px(this, -5);
        }
        iv.setLayoutParams(params);
        if (url.equals(" ")){
            Glide.with(this)
                    .load(R.mipmap.moment_header)
                    .transform(new GlideRoundTransform(this,25, true, 2.0F, Color.WHITE))
                    .error(R.mipmap.stui_placeholder)
                    .placeholder(R.mipmap.stui_placeholder)
                    .into(iv);
        }else if (url.equals("p")){
            Glide.with(this)
                    .load(R.mipmap.stui_placeholder)
                    .transform(new GlideRoundTransform(this,25, true, 2.0F, Color.WHITE))
                    .error(R.mipmap.stui_placeholder)
                    .placeholder(R.mipmap.stui_placeholder)
                    .into(iv);
        }else {
            Glide.with(this)
                    .load(url)
                    .transform(new GlideRoundTransform(this,25, true, 2.0F, Color.WHITE))
                    .error(R.mipmap.stui_placeholder)
                    .placeholder(R.mipmap.stui_placeholder)
                    .into(iv);
        }
        return iv;
    }

    /**
     * Slides the bar toward endMargin when forward is true, back otherwise. The step is
     * (endMargin - startMargin) / 20 in int math, so a 160px gap and a 165px gap both give 8px.
     */
    private void slideBar(boolean forward) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivMomentSlideBar.getLayoutParams();
        float step = (endMargin - startMargin) / 20;
        TimerUtils.doCircle(0,10, 20, TimeUnit.MILLISECONDS).subscribe(aLong -> updateSlideBarMargin(forward, step, layoutParams, aLong));
    }

    private void goBack() {
        finish();
    }

    @Override
    protected BasePresenter getPresenter() {
        return momentPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_moment;
    }

    /**
     * pagerBean is attached to postBean here, which makes the two page references one object. The
     * first list request and the student list request both start here.
     */
    @Override
    protected void initData() {
        firstLoad = true;
        helper = new RefreshHelper();
        pagerBean = new MomentPostBean.PagerBean();
        pagerBean.setPageSize(10);
        pagerBean.setPageNum(1);
        postBean = new MomentPostBean();
        postBean.setClassId(SPUtils.getInstance("Person").getInt("classId"));
        postBean.setPager(pagerBean);
        postBean.setImageCategory(MOMENT);
        rvAdapter = new MomentRvAdapter(this);
        rvMoment.setLayoutManager(new LinearLayoutManager(this));
        rvMoment.setAdapter(rvAdapter);
        momentPresenter.doGetList(postBean);
        momentPresenter.getStudentList(postBean.getClassId());
        rvAdapter.setOnPicClick(picClickListener);
    }

    @Override
    protected void initPresenter() {
        momentPresenter = new MomentPresenter();
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters. The moment tab starts at 20sp and
     * the act tab at 16sp, which match initAnim's end sizes.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        tbv = (ToolBarView)findViewById(R.id.toolbar_moment);
        tvMomentInfo = (TextView)findViewById(R.id.tv_moment_class_info);
        ivMomentClassMemeber = (RelativeLayout) findViewById(R.id.iv_moment_class_memeber);
        llMomentMember = (LinearLayout) findViewById(R.id.ll_moment_member);
        ivMomentClassAlbum = (ImageView)findViewById(R.id.iv_moment_class_album);
        ivMomentSlideBar = (ImageView)findViewById(R.id.iv_moment_slide_bar);
        tvMomentMoment = (TextView)findViewById(R.id.tv_moment_moment);
        tvMomentAct = (TextView)findViewById(R.id.tv_moment_act);
        tvMomentDate = (TextView)findViewById(R.id.tv_moment_date);
        rvMoment = (RecyclerView)findViewById(R.id.rv_moment);
        ndv = (NoneDataView)findViewById(R.id.ndv_moment);
        ivDateClear = (ImageView)findViewById(R.id.iv_moment_date_clear);
        refreshLayoutMoment = (SmartRefreshLayout)findViewById(R.id.refresh_layout_moment);
        tvMomentAct.setOnClickListener(this);
        tvMomentDate.setOnClickListener(this);
        tvMomentMoment.setOnClickListener(this);
        ivMomentClassAlbum.setOnClickListener(this);
        ivMomentClassMemeber.setOnClickListener(this);
        ivDateClear.setOnClickListener(clearDateListener);
        tvMomentMoment.setTextSize(20);
        tvMomentAct.setTextSize(16);
        tbv.setBackEvent(this::goBack);
        findViewById(R.id.drag_moment).setOnClickListener(v -> ARouter.getInstance().build("/teacher/statistics/StatisticsActivity").navigation());
        refreshLayoutMoment.setOnRefreshLoadMoreListener(refreshListener);
        tvMomentDate.setBackground(new PackageDrawable()
                .setStroke(true)
                .setStrockBackGroundColor(0xfff3f3f3)
                .setColor(0xffe7e7e7)
                .setConer(14)
                .setStrokeWidth(1)
                .lock(this)
                .Package());
        // calSlideBar needs the tab views bound above. initPopup must run before the date label
        // can be tapped.
        calSlideBar();
        initPopup();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_moment_class_album:
                // FLAG_ACTIVITY_CLEAR_TOP returns to a MainActivity already in the task, finishing
                // the activities above it, this one included.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.iv_moment_class_memeber:
                startActivity(new Intent(this, StudentInfoActivity.class));
                break;
            case R.id.tv_moment_date:
                calendarPopup.showPopupWindow();
                break;
            // Sets the category and page first, then asks the layout to refresh. If autoRefresh
            // returns false, the category is put back and nothing animates. On success, the tabs
            // animate, the bar slides and the moment tab is disabled. onListGetSuccess or
            // onHandleFailed enables both tabs again.
            case R.id.tv_moment_act:
                if (!actTabSelected){
                    postBean.setImageCategory(ACT);
                    postBean.getPager().setPageNum(1);
                    if (!refreshLayoutMoment.autoRefresh()){
                        postBean.setImageCategory(MOMENT);
                        return;
                    }
                    initAnim(tvMomentAct, tvMomentMoment);
                    slideBar(true);
                    actTabSelected = !actTabSelected;
                    tvMomentMoment.setEnabled(false);
                }
                break;
            // Mirror of the act case: switches back to MOMENT and slides the bar toward
            // startMargin.
            case R.id.tv_moment_moment:
                if (actTabSelected){
                    postBean.setImageCategory(MOMENT);
                    postBean.getPager().setPageNum(1);
                    if (!refreshLayoutMoment.autoRefresh()){
                        postBean.setImageCategory(ACT);
                        return;
                    }
                    initAnim(tvMomentMoment, tvMomentAct);
                    slideBar(false);
                    actTabSelected = !actTabSelected;
                    tvMomentAct.setEnabled(false);
                }
                break;
        }
    }

    /**
     * A null or empty list shows a one-button dialog and stops. Otherwise the header shows a grade
     * label, the class index and the student count. A stored grade of 0 selects the fourth label.
     * For example, grade 2, classIndex 3 and 25 students give grades[1] + "3班  人数:25".
     */
    @Override
    public void onStudentInfoGetsuccess(LinkedList<StudentInfoBean> studentInfoBeans) {
        if (studentInfoBeans ==null || studentInfoBeans.size() == 0){
            DialogSingle dialogSingle = new DialogSingle(this);
            dialogSingle.setContent("您所在的班级还没有宝宝哦\n请前往网页版添加宝宝");
            dialogSingle.setBtnText("确定");
            dialogSingle.show();
            return;
        }
        int gradeInt;
        if (SPUtils.getInstance("Person").getInt("grade") == 0){
            gradeInt = 4;
        }else {
            gradeInt = SPUtils.getInstance("Person").getInt("grade");
        }
        int classIndexInt = SPUtils.getInstance("Person").getInt("classIndex");
        String[] grades = {"小","中","大","未知"};
        String classInfo = grades[gradeInt - 1]+classIndexInt+"班";
        tvMomentInfo.setText(classInfo+"  人数:"+studentInfoBeans.size());
        // Avatars are built only on the first successful load, so later results update just the
        // header text.
        if (!firstLoad)
            return;
        llMomentMember.removeAllViews();
        if (studentInfoBeans!=null && studentInfoBeans.size()>0){
            // Up to 6 students show every face. With more, the first 5 faces are followed by the
            // header image as a sixth marker. For example, 9 students give 5 faces plus the
            // marker. Passing i as pad keeps only the first avatar without the overlap margin.
            if (studentInfoBeans.size()<=6){
                for (int i = 0; i < studentInfoBeans.size(); i++) {
                    llMomentMember.addView(makeImage(studentInfoBeans.get(i).getFaceImgSlt(), i));
                }
            }else {
                for (int i = 0; i < 5; i++) {
                    llMomentMember.addView(makeImage(studentInfoBeans.get(i).getFaceImgSlt(), i));
                }
                llMomentMember.addView(makeImage(" ",5));
            }
            firstLoad = false;
        }
    }

    @Override
    public void onListGetSuccess(ArrayList<MomentListBean> list) {
        // The helper gets the page size, the list and the current page number, then calls one of
        // the four callbacks below.
        helper.setSize(pagerBean.getPageSize());
        helper.setList(list);
        helper.setPage(postBean.getPager().getPageNum());
        helper.setSwitchListener(new RefreshHelper.SwitchListener() {
            @Override
            public void onFirstPageWithDate() {
                ndv.setVisibility(View.GONE);
                rvMoment.setVisibility(View.VISIBLE);
                // Keeps a reference to the list it was given, so later pages append to that same
                // list object.
                momentListBeans = list;
                rvAdapter.notifySetDateChange(momentListBeans);
            }

            @Override
            public void onMorePageWithDate() {
                momentListBeans.addAll(list);
                rvAdapter.notifySetDateChange(momentListBeans);
            }

            @Override
            public void onFirstPageWithNoDate() {
                ndv.setVisibility(View.VISIBLE);
                rvMoment.setVisibility(View.GONE);
            }

            @Override
            public void onMorePageWithNoDate() {

            }
        });
        helper.finishLoad(refreshLayoutMoment);
        // Ends the tab lock set in onClick once a result arrives.
        tvMomentAct.setEnabled(true);
        tvMomentMoment.setEnabled(true);
    }

    @Override
    public void onHandleFailed(String message, int type) {
        // Handles only type 1. It shows the message, stops both loading indicators and enables the
        // tabs again. Other types are ignored here.
        if (type == 1){
            showToast(message);
            refreshLayoutMoment.finishLoadMore();
            refreshLayoutMoment.finishRefresh();
            tvMomentAct.setEnabled(true);
            tvMomentMoment.setEnabled(true);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (pagerBean.getPageNum() > 1) {
                pagerBean.setPageNum(pagerBean.getPageNum() - 1);
            }
        }
    }

    /**
     * Delivered on the main thread. Reloads page 1 with the current category and date filter,
     * without the refresh animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentEvent(MomentEvent event){
        postBean.getPager().setPageNum(1);
        momentPresenter.doGetList(postBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
