/*
 * Shows one student's picture moments in a pull-to-refresh list that loads five moments per page.
 * initData builds a single request object: the child id from the "id" argument, an empty release
 * time, page 1 and size 5. Refresh, load-more, date events and failure rollback all mutate that
 * same object before asking the presenter again. The presenter answers with onImageListGetSuccess
 * or onHandleFailed. In the success case, RefreshHelper uses the page number, the page size and
 * the returned list to choose which SwitchListener callback runs. initData uses the presenter and
 * the views, so initPresenter and initView must run before it.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.img;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.album.AlbumUtils;
import com.uni.baselib.view.RefreshHelper;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.moment.MomentListBean;
import com.uni.huluzai_teacher.studentpage.page_v2.StuPageV2Event;
import com.uni.huluzai_teacher.studentpage.page_v2.StudentPageV2Bean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 学生页面图片Fragment
 */
@Route(path = "/teacher/student/page_v2/img/StuPageImgFragment")
public class StuPageImgFragment extends BaseFragment implements IStuPageImgContract.IStuPageImgView {

    /**
     * Filled by the generated injector; initData reads the same argument directly from the bundle.
     */
    @Autowired(name = "id")
    public String id;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private NoneDataView ndv;
    private StuPageImgPresenter presenter;
    /**
     * The one request object shared by every load path. Its page number is what the success
     * handler reports to the helper.
     */
    private StuPageImgPostBean postBean;
    private StuPageImgRvAdapter adapter;
    private RefreshHelper helper;
    private ArrayList<String> netPic;
    /**
     * Replaced only when a first page has data, and extended in place by later pages.
     * openPicViewer indexes its batchList by adapter row, so the two must stay in step.
     */
    private StudentPageV2Bean stuBean;

    OnRefreshLoadMoreListener refreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Asks for the next page; for example, after page 2 the request goes out with page 3.
            postBean.getPager().setPageNum(postBean.getPager().getPageNum() + 1);
            presenter.getList(postBean);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // A refresh restarts at page 1 but keeps whatever release time is set.
            postBean.getPager().setPageNum(1);
            presenter.getList(postBean);
        }
    };
    /**
     * position is the moment's row in the list; index is the picture within that moment.
     */
    StuPageImgRvAdapter.OnPicClick picClickListener = (position, index) -> openPicViewer(position, index);

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        helper = new RefreshHelper();
        postBean = new StuPageImgPostBean();
        // The request reads the child id straight from the arguments bundle.
        postBean.setChildId(arguments.getString("id"));
        postBean.setReleaseTime("");
        StuPageImgPostBean.PagerBean pagerBean = new StuPageImgPostBean.PagerBean();
        // Five moments per page; the helper is told this size to judge whether more pages exist.
        pagerBean.setPageSize(5);
        pagerBean.setPageNum(1);
        postBean.setPager(pagerBean);
        presenter.getList(postBean);

        // The adapter starts empty and is filled through notifySetDateChange in the success
        // callback.
        adapter = new StuPageImgRvAdapter(getActivity());
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        adapter.setOnPicClick(picClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_stu_page_v2;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initPresenter() {
        presenter = new StuPageImgPresenter();
    }

    @Override
    protected void initView(View v) {
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
        refreshLayout = v.findViewById(R.id.refresh_layout_frag_stu_page);
        rv = v.findViewById(R.id.rv_frag_stu_page);
        ndv = v.findViewById(R.id.ndv_frag_stu_page);
        refreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener);
        // Default empty message for when no date filter is set; getTime swaps it for a date
        // search.
        String noticeStr = "该宝宝还没有发布过图片" +
                "\n" +
                "要加油赶上哦～";
        ndv.setNoticeString(noticeStr);
    }

    /**
     * Runs on the main thread because it changes views and starts a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTime(StuPageV2Event stuPageV2Event) {
        // A non-empty release time means a date search, so an empty result reads "无搜索结果".
        // Otherwise the default message is restored.
        if (!TextUtils.isEmpty(stuPageV2Event.getReleaseTime())) {
            ndv.setNoticeString("无搜索结果");
        } else {
            String noticeStr = "该宝宝还没有发布过图片" +
                    "\n" +
                    "要加油赶上哦～";
            ndv.setNoticeString(noticeStr);
        }
        // Page and release time are set before autoRefresh. autoRefresh goes through the refresh
        // listener above, which sends the request with this state.
        postBean.getPager().setPageNum(1);
        postBean.setReleaseTime(stuPageV2Event.getReleaseTime());
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleFailed(String message, int code) {
        showToast(message);
        // Both indicators are ended because either a refresh or a load-more may have been running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed load-more gives its page back, so the next one asks for it again.
        if (postBean.getPager().getPageNum() > 1) {
            // For example, if page 3 fails, the page goes back to 2, and the next load-more asks
            // for 3 again. A failed page 1 stays at 1.
            postBean.getPager().setPageNum(postBean.getPager().getPageNum() - 1);
        }
    }

    /**
     * description: 开启大图浏览
     */
    private void openPicViewer(int position, int index) {
        // Rebuilt on every tap from the tapped moment's images, in list order.
        netPic = new ArrayList<>();
        for (MomentListBean.ImageListBean item : stuBean.getBatchList().get(position).getImageList()) {
            netPic.add(item.getImageUrl());
        }
        // Only index 7 with more than 8 images opens the all-pictures screen. Everything else
        // goes to the gallery.
        if (index == 7 && netPic.size() > 8) {
            // Stays "00:00" if parsing fails before the time part is read.
            String time = "00:00";
            String date;
            try {
                // For a release time shaped like Y-M-D h:m, the date becomes "M月D日" and the time
                // "h:m".
                String[] dateParts = stuBean.getBatchList().get(position).getReleaseTime().split(" ")[0].split("-");
                date = dateParts[1] + "月" + dateParts[2] + "日";
                time = stuBean.getBatchList().get(position).getReleaseTime().split(" ")[1];
            } catch (Exception e) {
                // Any failure, such as a null release time or missing parts, gives this fixed
                // text. The time keeps its default.
                date = "null年null日";
            }
            // The type comes from the first image's category, parsed with Integer.parseInt. The
            // moment must have at least one image and a numeric category string.
            ARouter.getInstance().build("/teacher/allpic/AllPicActivity")
                    .withInt("type", Integer.parseInt(stuBean.getBatchList().get(position).getImageList().get(0).getImageCategory()))
                    .withStringArrayList("img", netPic)
                    .withString("date", date)
                    .withString("time", time)
                    .navigation();
        }else {
            // The gallery opens at the tapped index. The host activity must be a BaseActivity for
            // this cast.
            new AlbumUtils((BaseActivity) getActivity())
                    .openNetGallery(netPic, false, false, index, "成长瞬间");

        }
    }

    @Override
    public void onImageListGetSuccess(StudentPageV2Bean bean) {
        // Tells the helper which page and size this answer belongs to, read from the shared
        // request object.
        helper.setPage(postBean.getPager().getPageNum());
        helper.setSize(postBean.getPager().getPageSize());
        helper.setList(bean.getBatchList());
        helper.setSwitchListener(new RefreshHelper.SwitchListener() {
            @Override
            public void onFirstPageWithDate() {
                // A first page replaces the held bean, so moments from earlier loads are dropped.
                stuBean = bean;
                rv.setVisibility(View.VISIBLE);
                ndv.setVisibility(View.GONE);
                // The cast needs the parsed batch list to be an ArrayList at runtime.
                adapter.notifySetDateChange((ArrayList<MomentListBean>) bean.getBatchList());
            }

            @Override
            public void onMorePageWithDate() {
                // Appends the new moments to the first page's list and hands that same list back
                // to the adapter.
                stuBean.getBatchList().addAll(bean.getBatchList());
                adapter.notifySetDateChange((ArrayList<MomentListBean>) stuBean.getBatchList());
            }

            @Override
            public void onFirstPageWithNoDate() {
                // Hides the list and shows the empty view with whichever notice text was set last.
                rv.setVisibility(View.GONE);
                ndv.setVisibility(View.VISIBLE);
            }

            // A later page with no data changes nothing on screen.
            @Override
            public void onMorePageWithNoDate() {

            }
        });
        // finishLoad chooses which of the callbacks above runs.
        helper.finishLoad(refreshLayout);
    }
}
