/*
 * Hosts one student's page: an avatar loaded from the "head" extra, a two-page pager (pictures
 * first, videos second) and a date filter. Both pages are created through the router and receive
 * the "id" extra as their own "id" argument. Picking a date, clearing it or switching tabs posts a
 * StuPageV2Event on the default EventBus. The event carries the chosen date text, or an empty
 * string when there is no filter, and the page fragments subscribe to it. The segmented buttons
 * and the pager follow each other in both directions. initListener uses the views found in
 * initView and the injected id, so it must run after both.
 */
package com.uni.huluzai_teacher.studentpage.page_v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.baselib.view.popup.CalendarPopup;
import com.uni.baselib.view.rewrite.BlueOnPageChangeListener;
import com.uni.baselib.view.rewrite.ScrollViewPager;
import com.uni.baselib.view.segmentedbutton.SegmentedButton;
import com.uni.baselib.view.segmentedbutton.SegmentedButtonGroup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.studentpage.page_v2.img.StuPageImgFragment;
import com.uni.huluzai_teacher.studentpage.page_v2.video.StuPageVideoFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 学生页面
 */
@Route(path = "/teacher/student/page_v2/StudentPageV2Activity")
public class StudentPageV2Activity extends BaseActivity {
    /**
     * Filled by the generated injector from the "head" extra and passed to GlideUtils in initView.
     */
    @Autowired(name = "head")
    public String head;
    /**
     * Student id from the "id" extra. It is forwarded unchanged as the "id" argument of both page
     * fragments.
     */
    @Autowired(name = "id")
    public String id;

    private ImageView ivHead, ivBack, ivDateClear;
    private RelativeLayout rlTab, rlDate;
    private SegmentedButtonGroup sbg;
    private SegmentedButton sbtnPic;
    private SegmentedButton sbtnVideo;
    private TextView tvDate;
    /**
     * Created in initListener; the date and reset callbacks below assume it already exists.
     */
    private CalendarPopup popup;
    private ScrollViewPager vp;

    /**
     * List order fixes the pager and segmented-button positions: index 0 is pictures, index 1 is
     * videos.
     */
    private ArrayList<BaseFragment> fragments;
    private StuPageImgFragment imgFragment;
    private StuPageVideoFragment videoFragment;

    /**
     * 日历回调
     */
    CalendarPopup.OnCheckListener dateCheckListener = new CalendarPopup.OnCheckListener() {
        @Override
        public void onCheck(String date) {
            // Shows the picked date, reveals the clear button and sends the same text as the
            // filter.
            tvDate.setText(date);
            ivDateClear.setVisibility(View.VISIBLE);
            sendEvent(date);
        }

        @Override
        public void onReset() {
            // Reset only closes the popup. The shown date and the active filter stay as they were,
            // and no event is sent.
            popup.dismiss();
        }
    };

    View.OnClickListener showPopupListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popup.showPopupWindow();
        }
    };

    View.OnClickListener clearDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Restores the placeholder "选择日期". switchPage compares against this exact text to
            // detect "no date", so the two strings must stay identical.
            ivDateClear.setVisibility(View.GONE);
            tvDate.setText("选择日期");
            // An empty release time means no date filter; the picture page then shows its default
            // empty message.
            sendEvent("");
        }
    };

    private void onBackClick(View v) {
        finish();
    }

    /**
     * description: 切换视频、图片
     */
    private void switchPage(int position) {
        vp.setCurrentItem(position);
        // Re-sends the current filter whenever the tab changes. While the placeholder is shown, ""
        // is sent; after a pick, the picked text is sent.
        sendEvent(tvDate.getText().equals("选择日期") ? "" : tvDate.getText().toString());
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this::onBackClick);
        tvDate.setBackground(new PackageDrawable()
                .setStroke(true)
                .setStrockBackGroundColor(0xfff3f3f3)
                .setColor(0xffe7e7e7)
                .setConer(14)
                .setStrokeWidth(1)
                .lock(this)
                .Package());
        // Built before the date row gets its click listener, so a tap can never reach a null
        // popup.
        popup = new CalendarPopup(this);
        popup.setOnCheckListener(dateCheckListener);
        rlDate.setOnClickListener(showPopupListener);
        ivDateClear.setOnClickListener(clearDateListener);

        fragments = new ArrayList<>();

        // The router returns fragment instances for these paths, cast here to the concrete types.
        // Both receive the same student id.
        videoFragment = (StuPageVideoFragment) ARouter.getInstance()
                .build("/teacher/student/page_v2/video/StuPageVideoFragment")
                .withString("id", id)
                .navigation();

        imgFragment = (StuPageImgFragment) ARouter.getInstance()
                .build("/teacher/student/page_v2/img/StuPageImgFragment")
                .withString("id", id)
                .navigation();
        // Pictures are added before videos to match position 0 and 1 of the segmented group.
        fragments.add(imgFragment);
        fragments.add(videoFragment);


        // With this behavior only the visible page is moved to the resumed state; the other page
        // stays started. The adapter reads the fragments list, so that list is filled first.
        vp.setAdapter(new VpAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        vp.addOnPageChangeListener(new BlueOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the segmented group on the same position when the user swipes the pager.
                sbg.setPosition(position);
            }
        });

        // A tab click moves the pager and re-sends the date filter through switchPage.
        sbg.setOnPositionChangedListener(this::switchPage);
    }

    @Override
    protected void initView() {
        useCustomImm = true;
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();

        ivHead = findViewById(R.id.iv_stu_page_v2_head);
        rlTab = findViewById(R.id.rl_stu_page_v2_tab);
        sbg = findViewById(R.id.sbg_stu_page_v2);
        sbtnPic = findViewById(R.id.sbtn_stu_page_v2_pic);
        sbtnVideo = findViewById(R.id.sbtn_stu_page_v2_video);
        rlDate = findViewById(R.id.rl_stu_page_v2_date);
        tvDate = findViewById(R.id.tv_stu_page_v2_date);
        ivDateClear = findViewById(R.id.iv_stu_page_v2_date_clear);
        vp = findViewById(R.id.vp_stu_page_v2);
        ivBack = findViewById(R.id.iv_iv_stu_page_v2_back);

        // Loads the avatar from head into ivHead, with the given placeholder resource.
        GlideUtils.setImg(this, head, 50, R.mipmap.stui_placeholder, ivHead);
    }

    /**
     * Pages come straight from the activity's fragments list; the count is its size, here 2.
     */
    class VpAdapter extends FragmentPagerAdapter {

        public VpAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * description: 给fragment发送时间
     */
    public void sendEvent(String releaseTime) {
        // Posts to the default bus, so every registered subscriber of StuPageV2Event receives it.
        // The picture fragment is one of them.
        StuPageV2Event event = new StuPageV2Event();
        event.setReleaseTime(releaseTime);
        EventBus.getDefault().post(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_page_v2;
    }

    @Override
    protected BasePresenter getPresenter() {
        // The activity has no presenter of its own; data loading lives in the page fragments.
        return null;
    }

    /**
     * Left empty; setup happens in initView and initListener.
     */
    @Override
    protected void initData() {

    }
}
