/*
 * Shows per-child statistics as a column of rows built by StatisticsView. A segmented control
 * picks the data type and tabs pick the time range. One shared StatisticsPostBean holds the
 * teacher id, data type and time type; each control changes one field and resends the bean through
 * StatisticsPresenter. After a tab or segment change, the controls stay disabled until
 * onListGetSuccess finishes its timed row sequence or onHandleFailed reports a failure. Each
 * result clears the column and rebuilds it.
 */
package com.uni.huluzai_teacher.statistices;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.utils.timer.TimerUtils;
import com.uni.baselib.view.rewrite.BlueTabSelectListener;
import com.uni.baselib.view.segmentedbutton.SegmentedButtonGroup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.view.StatisticsView;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/teacher/statistics/StatisticsActivity")
public class StatisticesActivity extends BaseActivity implements IStatisticesContract.IStatisticesView {

    private StatisticsRvAdapter adapter;
    private View vStaticBlue;
    private View vStaticYellow;
    private TabLayout tlStatic;
    private SegmentedButtonGroup sgStatic;
    private LinearLayout llStaticContent;
    private LinearLayout llColor;
    private RecyclerView rvStatic;


    /**
     * Indexed by segment position: position 0 sends "1", position 1 sends "3" and position 2 sends
     * "2". The initial "3" in initData matches position 1, which initView selects.
     */
    private String[] types = {"1", "3", "2"};
    /**
     * Indexed by tab position, so tab 0 sends "1", which matches the initial time type set in
     * initData.
     */
    private String[] dates = {"1", "2", "3"};

    /**
     * 点击退出
     */
    private void onBackClick(View view) {
        finish();
    }

    private void setTabEnable(boolean enable) {
        // Treats the TabLayout's first child as the strip that holds one view per tab. Making
        // those views unclickable blocks new selections without changing the current tab.
        LinearLayout tabStrip = (LinearLayout) tlStatic.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                if (enable)
                    tabView.setClickable(true);
                else
                    tabView.setClickable(false);
            }
        }
    }

    /**
     * Set to false when a row sequence subscribes, and to true when it completes or errors.
     */
    private boolean isFinish;


    /**
     * One bean is reused for every request, so a tab change keeps the current data type and a
     * segment change keeps the current time type. For example, segment 2 followed by tab 1 sends
     * data type "2" with time type "2".
     */
    StatisticsPostBean postBean;
    /**
     * Tabs and segments stay disabled from here until the last row is added in onListGetSuccess,
     * or the request fails (onHandleFailed), so only one request and one row sequence run at a time.
     */
    private void loadDataByType(int index) {
        showLoading();
        postBean.setCensusDataType(types[index]);
        presenter.getList(postBean);
        setTabEnable(false);
        sgStatic.setEnabled(false);
        // The colour legend is shown only for segment 1, which is data type "3".
        if(index == 1){
            llColor.setVisibility(View.VISIBLE);
        }else {
            llColor.setVisibility(View.GONE);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns the presenter built in initPresenter, so it is null until initPresenter has run.
        return presenter;
    }


    @Override
    protected void initData() {
        tvTitleTb.setText("数据统计");
        tvTitleTb.setTextColor(Color.parseColor("#FF000000"));
        rlTb.setBackgroundColor(Color.WHITE);
        vStatus.setBackgroundColor(Color.WHITE);
        ivLeftTb.setVisibility(View.VISIBLE);
        ivLeftTb.setImageResource(R.mipmap.toolbar_left);
        ivLeftTb.setOnClickListener(v -> onBackClick(v));
        // Both listeners below write into this bean, so it must exist before either of them can
        // fire.
        postBean = new StatisticsPostBean();
        // The teacher id is read from the "Person" preferences under the key "id".
        postBean.setTeacherId(SPUtils.getInstance("Person").getInt("id"));
        postBean.setCensusDataType("3");
        postBean.setCensusTimeType("1");
        presenter.getList(postBean);

        sgStatic.setOnPositionChangedListener(index -> loadDataByType(index));
        tlStatic.addOnTabSelectedListener(new BlueTabSelectListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                showLoading();
                // Only the time type changes here; the colour legend visibility last set by
                // loadDataByType is left as it was.
                postBean.setCensusTimeType(dates[tab.getPosition()]);
                presenter.getList(postBean);
                setTabEnable(false);
                sgStatic.setEnabled(false);
            }
        });
    }

    StatisticsPresenter presenter;
    @Override
    protected void initPresenter() {
        presenter = new StatisticsPresenter();
    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        useCustomImm = true;
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .statusBarDarkFont(true)
                .init();


        tlStatic = findViewById(R.id.tl_static);
        sgStatic = findViewById(R.id.sg_static);
        vStaticBlue = findViewById(R.id.v_static_blue);
        vStaticYellow = findViewById(R.id.v_static_yellow);
        llColor = findViewById(R.id.ll_statistices_color);
        rvStatic = findViewById(R.id.rv_static);
        llStaticContent = findViewById(R.id.ll_static_content);
        // Selects segment 1 to match the initial data type "3" sent in initData.
        sgStatic.setPosition(1);
        // Blue and yellow swatches for the colour legend that loadDataByType shows for segment 1.
        vStaticBlue.setBackground(new PackageDrawable().setColor(0xFF6C7EFF).setConer(1)
                .lock(this).Package());

        vStaticYellow.setBackground(new PackageDrawable().setColor(0xFFFAD079).setConer(1)
                .lock(this).Package());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_statistices;
    }



    @Override
    public void onHandleFailed(String msg, int code) {
        super.onHandleFailed(msg, code);
        // Re-enables both controls after a failure so the user can choose again; without this the
        // screen would stay locked.
        setTabEnable(true);
        sgStatic.setEnabled(true);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onListGetSuccess(List<StatisticsBean> beanList) {
        dismissLoading();
        // Clears the old rows first, so switching type or range replaces the column instead of
        // stacking results below it.
        llStaticContent.removeAllViews();
        // add one row every 30 ms so the rows fade in one after another
        TimerUtils.doCircle(0,30,beanList.size(), TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        isFinish = false;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long num) {

                        // Each row fades in over 90 ms, three times the 30 ms step, so one row is
                        // still fading when the next one appears.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
                        alphaAnimation.setDuration(90);
                        // The emitted number is turned into a string, parsed back to an int and
                        // used as the index into beanList, so emission n shows bean n.
                        String numString = num + "";
                        LinearLayout view = new StatisticsView(StatisticesActivity.this)
                                .setDate(beanList.get(Integer.parseInt(numString)),postBean.getCensusDataType());
                        llStaticContent.addView(view);
                        view.startAnimation(alphaAnimation);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // An error in the sequence also unlocks the controls, so the screen is not
                        // left disabled.
                        isFinish = true;
                        setTabEnable(true);
                        sgStatic.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        // The last row has been added, so tabs and segments accept input again.
                        isFinish = true;
                        setTabEnable(true);
                        sgStatic.setEnabled(true);

                    }
                });
    }
}
