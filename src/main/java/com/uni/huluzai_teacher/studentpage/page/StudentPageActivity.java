/*
 * Hosts a student's page: a header with photo, name, gender icon, id and an unpublished-count
 * badge, above two tabs paged by a ViewPager. initView binds the views and registers for EventBus
 * events. initData then reads the student id from the Intent, builds the unpublished and published
 * fragments with that id and attaches them to the pager. The header and badge are filled from
 * StudentPageEvent posts until onDestroy ends the subscription. Tapping the photo opens the detail
 * screen for the same id, and the back icon closes the page.
 */
package com.uni.huluzai_teacher.studentpage.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.glide.GlideRoundTransform;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.myclass.detail.StudentDetailActivity;
import com.uni.huluzai_teacher.studentpage.page.publish.StuPublishFragment;
import com.uni.huluzai_teacher.studentpage.page.unpublish.StuUnPublishFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生页
 */
@Deprecated
public class StudentPageActivity extends BaseActivity {

    private ImageView ivStupBack;//返回
    private ImageView ivStupHeader;//头像
    private TextView tvStupName;//名字
    private TextView tvNum;//数量
    private ImageView ivStupGender;//性别
    private TextView tvStupId;//id
    private TabLayout tlStup;//tab
    private ViewPager vpStup;//viewpager

    /**
     * Tab titles by position: index 0 is the unpublished list and 1 the published one, matching
     * the order fragList is filled in and what getPageTitle returns.
     */
    private String[] tabs = new String[]{"未发布","已发布"};
    private BaseFragment unPublishFrag;
    private BaseFragment publishFrag;
    /**
     * Student id taken from the launching Intent, or 0 when the extra is absent; it is passed on
     * to both fragments and to the detail screen.
     */
    private int id;
    private ArrayList<BaseFragment> fragList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_page;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // Relies on initView having run first, since the tab and pager fields used below are
        // assigned there.
        id = getIntent().getIntExtra("id",0);
        tlStup.addTab(tlStup.newTab().setText(tabs[0]));
        tlStup.addTab(tlStup.newTab().setText(tabs[1]));
        // One Bundle is shared by both fragments, and each reads the same "id" key from it.
        Bundle bundle = new Bundle();
        bundle.putInt("id",id);
        publishFrag = new StuPublishFragment();
        publishFrag.setArguments(bundle);
        unPublishFrag = new StuUnPublishFragment();
        unPublishFrag.setArguments(bundle);
        fragList = new ArrayList<>();
        fragList.add(unPublishFrag);
        fragList.add(publishFrag);
        // The adapter's getCount reads fragList, so it is attached only after the list holds both
        // fragments.
        vpStup.setAdapter(pagerAdapter);
        // Passing false keeps the tabs from being rebuilt when the adapter's data changes; tab
        // titles come from getPageTitle.
        tlStup.setupWithViewPager(vpStup,false);
    }


    @Override
    protected void initView() {
        // Registered before any fragment can post a StudentPageEvent.
        EventBus.getDefault().register(this);
        ivStupBack = findViewById(R.id.iv_stup_back);
        ivStupHeader = findViewById(R.id.iv_stup_header);
        tvStupName = findViewById(R.id.tv_stup_name);
        tvNum = findViewById(R.id.tv_stup_unpublish_num);
        ivStupGender = findViewById(R.id.iv_stup_gender);
        tvStupId = findViewById(R.id.tv_stup_id);
        tlStup = findViewById(R.id.tl_stup);
        vpStup = findViewById(R.id.vp_stup);
        ivStupBack.setOnClickListener(backClickListener);
        ivStupHeader.setOnClickListener(headerClickListener);
        tvNum.setBackground(new PackageDrawable().setConer(15).setColor(0xFFF64949).lock(this).Package());
    }

    @Override
    protected void initListener() {

    }

    /**
     * Runs on the main thread because it writes to views, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseInfoGetSuccess(StudentPageEvent event){
        // The header is filled only while the name view still shows the text "null", so once an
        // event sets a real name, later events leave the photo, gender, name and id as they are.
        if(tvStupName.getText().toString().equals("null")){
            Glide.with(this)
                    .load(event.head)
                    .transform(new GlideRoundTransform(this,70))
                    .error(R.mipmap.stui_placeholder)
                    .placeholder(R.mipmap.stui_placeholder)
                    .into(ivStupHeader);
            // Gender 1 picks the boy icon; every other value picks the girl icon.
            ivStupGender.setImageResource(event.gender==1?R.mipmap.boy:R.mipmap.girl);
            tvStupName.setText(event.name);
            tvStupId.setText(event.number);
        }

        // Events with un false change only the header. With un true, a size of 3 shows the badge
        // reading "3", while 0 or below hides it.
        if (!event.un)
            return;
        if(event.size>0){
            tvNum.setVisibility(View.VISIBLE);
            tvNum.setText(event.size + "");
        }else {
            tvNum.setVisibility(View.GONE);
        }



    }

    //头像点击
    View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(StudentPageActivity.this, StudentDetailActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
        }
    };

    //返回点击
    View.OnClickListener backClickListener = v -> onBackClick(v);

    //返回点击
    private void onBackClick(View v) {
        finish();
    }

    /**
     * Created along with the activity object, but getCount and getItem only work after initData
     * has filled fragList.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragList.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragList.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position];
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in initView, so events posted after destruction no longer
        // reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
