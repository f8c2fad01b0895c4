/*
 * Shows a student's published moments as a paged list with pull-to-refresh, load-more and an
 * optional date filter. One StudentPagePublishPostBean holds the child id, release date and page
 * counter. Every action edits it and asks StudentPublishPresenter to send it again. A successful
 * response either replaces the list on page 1 or is appended to it, and the profile fields go out
 * as a StudentPageEvent for the host page's header. Tapping a picture opens a gallery of its
 * group's image URLs, cached until another group is tapped or a new first page arrives.
 */
package com.uni.huluzai_teacher.studentpage.page.publish;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.baselib.view.popup.CalendarPopup;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.moment.MomentListBean;
import com.uni.huluzai_teacher.moment.MomentRvAdapter;
import com.uni.huluzai_teacher.studentpage.page.StudentPageBean;
import com.uni.huluzai_teacher.studentpage.page.StudentPageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class StuPublishFragment extends BaseFragment implements IStuPublishContract.IStuPageView {

    private int id;
    private LinearLayout llList;


    /**
     * Request sent on every load; its pager is the same object as pagerBean, so both fields reach
     * one page counter.
     */
    private StudentPagePublishPostBean postBean;
    private StudentPagePublishPostBean.PagerBean pagerBean;
    private SmartRefreshLayout refreshLayoutFragPublish;//刷新
    private NoneDataView ndvFragPublish;//无数据状态
    private StudentPublishPresenter presenter;
    private RecyclerView rvFragPublish;//宝宝作品列表
    private MomentRvAdapter adapter;
    private ImageView ivDateClear;
    private TextView tvDate;
    private CalendarPopup calendarPopup;
    /**
     * Image URLs of the group last opened in the gallery, reused while taps stay in that group.
     */
    private ArrayList<String> netPic;
    /**
     * Data behind the adapter: replaced on page 1 and grown in place on later pages.
     */
    private StudentPageBean stuBean;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_stu_publish;
    }

    @Override
    protected BasePresenter getPresenter() {
        // Returns the instance made in initPresenter, so that must run before this is called.
        return presenter;
    }

    @Override
    protected void initData() {
        // Uses the views from initView and the presenter from initPresenter, so both must have run
        // before this method.
        id = getArguments().getInt("id",0);
        postBean = new StudentPagePublishPostBean();
        pagerBean = new StudentPagePublishPostBean.PagerBean();
        // Starts at page 1 with 5 groups per page. The release time is empty, which is also what
        // the clear button sets to drop the date filter.
        pagerBean.setPageNum(1);
        pagerBean.setPageSize(5);
        postBean.setChildId(id + "");
        postBean.setPager(pagerBean);
        postBean.setReleaseTime("");
        presenter.getList(postBean);
        refreshLayoutFragPublish.setOnRefreshLoadMoreListener(refreshListener);
        adapter = new MomentRvAdapter(getActivity());
        rvFragPublish.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFragPublish.setAdapter(adapter);
        adapter.setOnPicClick(picClickListener);
        netPic = new ArrayList<>();
    }
    @Override
    protected void initPresenter() {
        presenter = new StudentPublishPresenter();
    }

    private int lastGroup;

    @Override
    protected void initView(View root) {
        // 99 marks that no group's URLs are cached yet, so the first picture tap builds netPic.
        lastGroup = 99;
        ndvFragPublish = root.findViewById(R.id.ndv);
        tvDate = root.findViewById(R.id.tv_frag_publish_date);
        llList = root.findViewById(R.id.ll_frag_publish_list);
        ivDateClear = root.findViewById(R.id.iv_frag_publish_date_clear);
        refreshLayoutFragPublish = root.findViewById(R.id.refresh_layout_frag_publish);
        rvFragPublish = (RecyclerView)root.findViewById(R.id.rv_frag_publish);
        initPopup();
        ivDateClear.setOnClickListener(clearListener);
        tvDate.setBackground(new PackageDrawable()
                .setStroke(true)
                .setStrockBackGroundColor(0xfff3f3f3)
                .setColor(0xffe7e7e7)
                .setConer(14)
                .setStrokeWidth(1)
                .lock(getActivity())
                .Package());
        tvDate.setOnClickListener(dateClickListener);
    }


    @Override
    public void onImageListGetSuccess(StudentPageBean stuBean) {
        // Only a null batchList on page 1 counts as empty; an empty list, or null on a later page,
        // keeps the list visible.
        if (postBean.getPager().getPageNum() == 1 && stuBean.getBatchList()==null){
            refreshLayoutFragPublish.setVisibility(View.GONE);
            ndvFragPublish.setVisibility(View.VISIBLE);
            // The empty message depends on the filter: with a date picked it says nothing was
            // posted that day, without one it says the child has posted nothing yet.
            if(!TextUtils.isEmpty(postBean.getReleaseTime())){
                ndvFragPublish.setNoticeString("这一天没有发布信息哦~");
            }else {
                ndvFragPublish.setNoticeString("该宝宝还没有发布过图片\n要加油赶上哦～");
            }

        }else {
            refreshLayoutFragPublish.setVisibility(View.VISIBLE);
            ndvFragPublish.setVisibility(View.GONE);
        }
        refreshLayoutFragPublish.finishLoadMore();
        refreshLayoutFragPublish.finishRefresh();
        // Example: with page 2 loaded, its groups are appended after those of page 1; an empty or
        // null page adds nothing and the list stays as it was.
        if(postBean.getPager().getPageNum()>1){
            if (stuBean.getBatchList() != null && stuBean.getBatchList().size() > 0) {
                this.stuBean.getBatchList().addAll(stuBean.getBatchList());
            }
        }else{
            this.stuBean = stuBean;
            // The groups are new, so the next tap rebuilds netPic.
            lastGroup = 99;
        }

        adapter.notifySetDateChange((ArrayList<MomentListBean>)this.stuBean.getBatchList());
        // Posted after every successful response, so the host header is offered the profile each
        // time.
        initPageEvent();
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        super.onHandleFailed(msg, code);
        refreshLayoutFragPublish.finishLoadMore();
        refreshLayoutFragPublish.finishRefresh();
        // A failed load-more gives its page back, so the next one asks for it again.
        if (pagerBean.getPageNum() > 1) {
            pagerBean.setPageNum(pagerBean.getPageNum() - 1);
        }
    }

    /**
     * Copies the profile of the current stuBean into a new event. un stays false and size stays 0,
     * so the host updates only its header from it.
     */
    private void initPageEvent(){
        StudentPageEvent studentPageEvent = new StudentPageEvent();
        // A response without sex leaves gender 0, which the page shows as not a boy.
        studentPageEvent.gender = stuBean.getSex() == null ? 0 : stuBean.getSex();
        studentPageEvent.head = stuBean.getHeadImg();
        studentPageEvent.name = stuBean.getName();
        studentPageEvent.number = stuBean.getNumber();
        EventBus.getDefault().post(studentPageEvent);
    }

    /**
     * Picking a date sets it as the release time and reloads from page 1; onReset leaves
     * everything as it is.
     */
    private void initPopup() {
        calendarPopup = new CalendarPopup(getActivity());
        calendarPopup.setCancelText("取消");
        calendarPopup.setOnCheckListener(new CalendarPopup.OnCheckListener() {
            @Override
            public void onCheck(String date) {
                ivDateClear.setVisibility(View.VISIBLE);
                tvDate.setText(date);
                postBean.setReleaseTime(date);
                postBean.getPager().setPageNum(1);
                presenter.getList(postBean);
            }

            @Override
            public void onReset() {

            }
        });
    }


    /**
     * 图片点击
     */
    MomentRvAdapter.OnPicClick picClickListener = new MomentRvAdapter.OnPicClick() {
        @Override
        public void picClick(int group, int picPosition) {
            // The URL list is rebuilt only when the tapped group differs from the cached one.
            // group indexes stuBean's batchList, and picPosition indexes that group's images.
            if(group!=lastGroup){
                netPic.clear();
                List<MomentListBean.ImageListBean> imageListBeans = stuBean.getBatchList().get(group).getImageList();
                for (MomentListBean.ImageListBean bean : imageListBeans) {
                    netPic.add(bean.getImageUrl());
                }
                lastGroup = group;
            }
            new AlbumUtils((BaseActivity) getActivity())
                    .openNetGallery(netPic, false, false, picPosition, "已发布照片");
        }
    };
    //取消日历选择
    View.OnClickListener clearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Undoes a date pick: hides the icon, restores the prompt text, empties the release
            // time and reloads page 1.
            ivDateClear.setVisibility(View.GONE);
            tvDate.setText("请选择日期");
            postBean.setReleaseTime("");
            postBean.getPager().setPageNum(1);
            presenter.getList(postBean);
        }
    };
    //打开日历选择
    View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Keeps the popup from being opened a second time while it is still showing.
            if(!calendarPopup.isShowing()){
                calendarPopup.showPopupWindow();
            }
        }
    };
    //下拉刷新与加载更多
    OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Example: after page 2 it asks for page 3; the counter moves before the answer
            // arrives.
            postBean.getPager().setPageNum(pagerBean.getPageNum() + 1);
            presenter.getList(postBean);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Refresh restarts at page 1 and keeps the current date filter, so the response
            // replaces the list.
            postBean.getPager().setPageNum(1);
            presenter.getList(postBean);
        }
    };

}
