/*
 * Shows a student's published videos as a paged, pull-to-refresh list and reloads from the first
 * page when a release-time filter event arrives. initData builds one request object (child id from
 * the arguments, page 1 of size 8), fires the first load, and wires up the adapter and refresh
 * listener. That same object is changed in place for every later refresh, load-more and filter
 * change. Results return through onVideoListGetSuccess, where RefreshHelper's callbacks replace
 * the list, append to it or show the empty view. Failures stop both refresh animations and roll
 * back a load-more page.
 */
package com.uni.huluzai_teacher.studentpage.page_v2.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.baselib.view.RefreshHelper;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.studentpage.page_v2.StuPageV2Event;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/teacher/student/page_v2/video/StuPageVideoFragment")
public class StuPageVideoFragment extends BaseFragment implements IStuPageVideoContract.IStuPageVideoView {

    private NoneDataView ndv;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;

    /**
     * Public so the injector can assign it from the "id" argument.
     */
    @Autowired(name = "id")
    public int id;

    private StuPageVideoPresenter presenter;
    private RefreshHelper refreshHelper;

    StuPageVideoAdapter adapter;
    StuPageVideoPostBean postBean;
    /**
     * Holds the first page's response; later pages append their records into its list, and
     * openVideo looks up tapped records in it.
     */
    StuPageVideoBean videoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_stu_page_v2;
    }

    @Override
    protected void initView(View view) {
        // Registered here and removed in onDestroy; getTime needs postBean, which initData
        // creates.
        EventBus.getDefault().register(this);

        ndv = view.findViewById(R.id.ndv_frag_stu_page);
        refreshLayout = view.findViewById(R.id.refresh_layout_frag_stu_page);
        rv = view.findViewById(R.id.rv_frag_stu_page);

        ndv.setNoticeString("该宝宝还没有发布过视频\n要加油审核哦～");
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();

        refreshHelper = new RefreshHelper();
        postBean = new StuPageVideoPostBean();

        // Reads the id as a string argument and parses it; a missing or non-numeric value makes
        // parseInt throw.
        postBean.setChildId(Integer.parseInt(bundle.getString("id")));
        StuPageVideoPostBean.PagerBean pagerBean = new StuPageVideoPostBean.PagerBean();
        pagerBean.setPageNum(1);
        // This page size is passed to RefreshHelper with every result, together with the current
        // page number.
        pagerBean.setPageSize(8);
        postBean.setPager(pagerBean);
        // presenter is assigned only in initPresenter(), which must run before this line.
        presenter.getVideoList(postBean);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts with no list; rows appear once the first page with data is handed over.
        adapter = new StuPageVideoAdapter(null, getActivity());
        rv.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(refreshListener);
        // A row tap opens the video at that position in videoBean's records.
        adapter.setOnClickListener(this::openVideo);
    }

    @Override
    protected void initPresenter() {
        presenter = new StuPageVideoPresenter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * A non-empty release time switches the empty-view text to a no-results message. Either way
     * the search time is stored, paging resets to 1, and autoRefresh leads to onRefresh, which
     * sends the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTime(StuPageV2Event event) {
        if (!TextUtils.isEmpty(event.getReleaseTime())) {
            ndv.setNoticeString("无搜索结果");
        } else {
            ndv.setNoticeString("该宝宝还没有发布过视频\n要加油审核哦～");
        }

        postBean.setSearchTime(event.getReleaseTime());
        postBean.getPager().setPageNum(1);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        super.onHandleFailed(msg, code);
        // The failed request may have been a refresh or a load-more; a failed load-more gives its
        // page back, so the next one asks for it again.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Page 1 is never stepped back, so a failed refresh stays on page 1, while a failed
        // request for page 3 sets it back to 2.
        if (postBean.getPager().getPageNum() > 1) {
            postBean.getPager().setPageNum(postBean.getPager().getPageNum() - 1);
        }
    }

    @Override
    public void onVideoListGetSuccess(StuPageVideoBean result) {
        refreshHelper.setList(result.getRecords());
        refreshHelper.setSize(postBean.getPager().getPageSize());
        // The request object still holds the page number of the request that just finished,
        // because every change to it is followed at once by a request.
        refreshHelper.setPage(postBean.getPager().getPageNum());
        refreshHelper.setSwitchListener(new RefreshHelper.SwitchListener() {
            @Override
            public void onFirstPageWithDate() {
                ndv.setVisibility(View.GONE);
                rv.setVisibility(View.VISIBLE);

                // Only a first page with data replaces videoBean, which gives later pages a list
                // to append to.
                videoBean = result;
                adapter.notifySetDateChanged(videoBean.getRecords());
            }

            @Override
            public void onFirstPageWithNoDate() {
                ndv.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }

            @Override
            public void onMorePageWithDate() {
                // Appends into the first page's record list, which the adapter also holds, then
                // rebinds every row.
                videoBean.getRecords().addAll(result.getRecords());
                adapter.notifySetDateChanged(videoBean.getRecords());
            }

            @Override
            public void onMorePageWithNoDate() {

            }
        });
        refreshHelper.finishLoad(refreshLayout);

    }

    private void openVideo(int position) {
        // Sends the tapped record's video id plus two true flags to the video screen.
        ARouter.getInstance().build("/teacher/video/VideoActivity")
                .withInt("videoId", videoBean.getRecords().get(position).getVideoId())
                .withBoolean("change", true)
                .withBoolean("checkResult", true)
                .navigation();
    }

    OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            // Moves to the next page before requesting it; onHandleFailed steps back if the
            // request fails.
            postBean.getPager().setPageNum(postBean.getPager().getPageNum() + 1);


            presenter.getVideoList(postBean);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            // Back to page 1, so the response is handled as a first page and replaces the list.
            postBean.getPager().setPageNum(1);
            presenter.getVideoList(postBean);
        }
    };

    public class StuAdapter extends BaseQuickAdapter<StuPageVideoBean.RecordsBean, BaseViewHolder> {
        public StuAdapter(int layoutResId, @Nullable List<StuPageVideoBean.RecordsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StuPageVideoBean.RecordsBean item) {
            // Shows the title and the full check time as text, and loads the cover without adding
            // the token query.
            helper.setText(R.id.tv_item_stu_page_video_title, item.getVideoTitle())
                    .setText(R.id.tv_item_stu_page_video_date, item.getCheckTime());

            View view = helper.itemView;
            ImageView ivCover = view.findViewById(R.id.iv_item_stu_page_video);
            GlideUtils.setImg(getActivity(),
                    item.getVideoImg(), 3, R.mipmap.app_pic_image_placeholder_s,
                    ivCover);
        }
    }
}
