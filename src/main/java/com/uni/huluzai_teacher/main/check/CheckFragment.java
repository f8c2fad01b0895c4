/*
 * Hosts a two-page check screen in which a segmented button and a pager drive each other. Every
 * page change stores the position in the "v2check" preferences and posts a shared MainGetNumEvent.
 * Both pages are V2CheckFragment instances, told apart by their "his" argument. A calendar popup
 * and a delete icon set or clear the publish time and Ndv text on the V2CheckPostBeanHelper
 * singleton and then post a MainSendEvent, and the screen icon posts a MainGetEvent. The fragment
 * makes no requests itself, so it uses no presenter.
 */
package com.uni.huluzai_teacher.main.check;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.custom.ToolBarView;
import com.uni.baselib.view.popup.CalendarPopup;
import com.uni.baselib.view.rewrite.CustomOnPageChangeListener;
import com.uni.baselib.view.rewrite.ScrollViewPager;
import com.uni.baselib.view.segmentedbutton.SegmentedButtonGroup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.MainGetEvent;
import com.uni.huluzai_teacher.main.MainGetNumEvent;
import com.uni.huluzai_teacher.main.MainSendEvent;
import com.uni.huluzai_teacher.main.check.v2.V2CheckFragment;
import com.uni.huluzai_teacher.main.check.v2.V2CheckPostBeanHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CheckFragment extends BaseFragment {

    @Override
    protected void initPresenter() {

    }

    /**
     * Returns null because initPresenter creates nothing; the fragment only relays events.
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    private SegmentedButtonGroup sbg;
    private ScrollViewPager vp;
    private BaseFragment todayFragment, historyFragment;
    private ArrayList<BaseFragment> fragList;
    /**
     * A single instance is reused for every page change, and its show flag is updated before each
     * post.
     */
    private MainGetNumEvent numEvent;
    private ToolBarView tbv;
    private ImageView tvCheckScreen;
    private LinearLayout llCheckScreen;
    private TextView tvCheckScreenTime;
    private ImageView ivCheckScreenDelete;
    private CalendarPopup popup;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_check;
    }

    @Override
    protected void initData() {
        // Uses vp, sbg and the other views, so initView must have run before this.
        numEvent = new MainGetNumEvent();
        fragList = new ArrayList<>();
        todayFragment = new V2CheckFragment();
        Bundle todayArgs = new Bundle();
        // The "his" argument is 1 for the today page and 2 for the history page, and list order
        // makes today index 0.
        todayArgs.putInt("his",1);
        todayFragment.setArguments(todayArgs);
        fragList.add(todayFragment);

        historyFragment = new V2CheckFragment();
        Bundle historyArgs = new Bundle();
        historyArgs.putInt("his",2);
        historyFragment.setArguments(historyArgs);
        fragList.add(historyFragment);
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed.
        vp.setAdapter(new CheckVpAdapter(getChildFragmentManager(), 1));
        // Reset to 0 to match the pager's starting page, since the listener below writes only when
        // the page changes.
        SPUtils.getInstance("v2check").put("position",0);
        sbg.setOnClickedButtonListener(position -> {
            switchPage(position);
        });
        vp.addOnPageChangeListener(new CustomOnPageChangeListener() {
            @Override
            public void onPageSelectedImpl(int position) {
                // Keeps the segmented button in step with the pager and stores the new index under
                // "position".
                sbg.setPosition(position);
                SPUtils.getInstance("v2check").put("position",position);
                // The date filter shows on the history page only. The show flag is true for page
                // 0, false otherwise.
                if(position==0){
                    llCheckScreen.setVisibility(View.GONE);
                    numEvent.setShow(true);
                }
                else{
                    llCheckScreen.setVisibility(View.VISIBLE);
                    numEvent.setShow(false);
                }
                EventBus.getDefault().post(numEvent);
            }
        });
        tvCheckScreen.setOnClickListener(v -> {
            EventBus.getDefault().post(new MainGetEvent());
        });
    }

    @Override
    protected void initView(View view) {
        sbg = view.findViewById(R.id.sbg_check);
        vp = view.findViewById(R.id.vp_check);
        tbv = view.findViewById(R.id.toolbar_check);
        tvCheckScreen = view.findViewById(R.id.tv_check_screen);
        vp.setScanScroll(false);
        llCheckScreen = view.findViewById(R.id.ll_check_screen);
        tvCheckScreenTime = view.findViewById(R.id.tv_check_screen_time);
        tvCheckScreenTime.setBackground(new PackageDrawable().setConer(2).setColor(0xFFEDEEF1).lock(getActivity()).Package());
        ivCheckScreenDelete = view.findViewById(R.id.iv_check_screen_delete);

        popup = new CalendarPopup(getActivity());
        popup.setOnCheckListener(new CalendarPopup.OnCheckListener() {
            @Override
            public void onCheck(String date) {
                // The date is padded with one space on each side before display.
                tvCheckScreenTime.setText(" "+date+" ");
                // The filter is written into the helper singleton before the event is posted, so
                // any MainSendEvent handler sees the new publish time.
                V2CheckPostBeanHelper.getInstance().setPublishTime(date);
                V2CheckPostBeanHelper.getInstance().setNdv("无搜索结果");//搜索无结果
                ivCheckScreenDelete.setVisibility(View.VISIBLE);
                sendEvent();
            }

            @Override
            public void onReset() {

            }
        });

        ivCheckScreenDelete.setOnClickListener(this::onScreenDeleteClick);
        llCheckScreen.setOnClickListener(this::onScreenClick);

        // The toolbar's right action opens the record screen through its ARouter path.
        tbv.setRightEvent(() -> ARouter.getInstance().build("/teacher/recoder/CheckRecoderActivity").navigation());
    }

    @Override
    public void onHandleFailed(String msg, int type) {

    }

    private void switchPage(int pos) {
        vp.setCurrentItem(pos);
    }

    public class CheckVpAdapter extends FragmentPagerAdapter {
        public CheckVpAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            // This is 2, the size of the fragList that initData builds.
            return fragList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragList.get(position);
        }
    }

    // -----------------------------------------------------------------
    // 搜索区域的代码
    // -----------------------------------------------------------------

    private void onScreenDeleteClick(View v) {
        // Undoes onCheck step by step: it hides the icon, empties the text and the publish time,
        // and sets the Ndv text back to the unfiltered message before posting the same event.
        ivCheckScreenDelete.setVisibility(View.GONE);
        tvCheckScreenTime.setText("");
        V2CheckPostBeanHelper.getInstance().setPublishTime("");
        V2CheckPostBeanHelper.getInstance().setNdv("超级勤奋！继续保持哇～");
        sendEvent();
    }

    private void onScreenClick(View v) {
        // Opens the calendar; choosing a date calls onCheck, which was set in initView.
        popup.showPopupWindow();
    }

    private void sendEvent() {
        EventBus.getDefault().post(new MainSendEvent());
    }
}
