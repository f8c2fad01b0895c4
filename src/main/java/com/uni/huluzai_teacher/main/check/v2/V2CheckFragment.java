/*
 * Shows the teacher's video-check list in a pull-to-refresh, swipeable list where each row can be
 * passed or rejected from its right-hand swipe menu. initData builds one reusable request (page
 * size 8, page 1, user id from the Person preferences) and sends it through V2CheckPresenter,
 * which calls back getVideoListSuccess. There RefreshHelper, given the page number, picks whether
 * the reply replaces the list, extends it or shows the empty view. listType, read from the "his"
 * argument, chooses the today (1) or history (2) list and whether the checkNum preference is kept
 * current; each change posts the shared MainGetNumEvent. A MainSendEvent copies the filter from
 * V2CheckPostBeanHelper into the request and reloads page 1.
 */
package com.uni.huluzai_teacher.main.check.v2;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.RefreshHelper;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.MainGetNumEvent;
import com.uni.huluzai_teacher.main.MainSendEvent;
import com.uni.huluzai_teacher.video.VideoCheckPostBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class V2CheckFragment extends BaseFragment implements IV2CheckContract.IV2CheckView {
    private SwipeRecyclerView swrv;
    private NoneDataView ndv;
    V2CheckPresenter presenter;
    private SmartRefreshLayout srefresh;
    RefreshHelper refreshHelper;
    private V2CheckRvAdapter adapter;
    /**
     * The one request object for every load. Its pager page number is the cursor that load-more
     * raises, refresh and filter changes reset to 1, and a failed list load past page 1 lowers
     * again.
     */
    private V2ListPostBean postBean;
    /**
     * Set from a page-1 reply with records. Later pages and checks change its records list in
     * place, and openVideo and the menu listener index into it, so it must be set before any row
     * exists.
     */
    private CheckBean checkBean;
    /**
     * A single event reused for every post; only its show flag changes between posts.
     */
    MainGetNumEvent checkNumEvent;
    /**
     * 1 asks for the today list and 2 for history, as V2CheckModel maps it.
     */
    int listType;

    OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            // Raised before sending, so RefreshHelper sees this page number when the reply comes
            // back and treats it as a further page.
            postBean.getPager().setPageNum(postBean.getPager().getPageNum()+1);
            presenter.doGetVideoList(postBean,listType);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            postBean.getPager().setPageNum(1);
            presenter.doGetVideoList(postBean,listType);
        }
    };
    OnItemMenuClickListener menuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int menuPosition=menuBridge.getPosition();
            // menu item 1 passes the video, any other rejects it
            VideoCheckPostBean postBean = new VideoCheckPostBean();
            // adapterPosition indexes the records list directly. This holds because onCheckSuccess
            // removes from the list and the adapter at the same index.
            CheckBean.PageInfoBean.RecordsBean bean=checkBean.getPageInfo().getRecords().get(adapterPosition);
            postBean.setCategory(bean.getCategory());
            // menuCreator adds reject first and pass second. Tapping reject gives position 0 and
            // result 2; tapping pass gives position 1 and result 1.
            postBean.setCheckResult(menuPosition==1?1:2);
            postBean.setChildList(VideoCheckPostBean.change2CheckList(bean.getChildList()));
            postBean.setUserId(SPUtils.getInstance("Person").getInt("id"));
            postBean.setVideoId(bean.getVideoId());
            postBean.setVideoTitle(bean.getVideoTitle());
            // The row stays until the server replies true; then onCheckSuccess removes it at this
            // same position.
            presenter.doCheckVideo(postBean,adapterPosition);

        }

    };

    /**
     * Opens the video screen for the row's videoId with change set to false, as a request for a
     * result; the reload on return happens in onActivityResult.
     */
    private void openVideo(int position){
        CheckBean.PageInfoBean.RecordsBean bean=checkBean.getPageInfo().getRecords().get(position);
        ARouter.getInstance()
                .build("/teacher/video/VideoActivity")
                .withInt("videoId",bean.getVideoId())
                .withBoolean("change", false)
                .navigation(getActivity(), 100);
    }

    /**
     * The order of addMenuItem sets the menu positions: reject is 0 and pass is 1, which
     * menuClickListener uses to pick the check result.
     */
    SwipeMenuCreator menuCreator = (leftMenu, rightMenu, viewType) -> {

        SwipeMenuItem reject = new SwipeMenuItem(getActivity());
        reject.setText("不通过");
        reject.setTextColor(Color.WHITE);
        reject.setBackgroundColor(0xff777070);
        reject.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reject.setWidth(DisplayUtils.dp2px(getActivity(), 75));
        rightMenu.addMenuItem(reject); // 在Item右侧添加一个菜单。
        SwipeMenuItem pass = new SwipeMenuItem(getActivity());
        pass.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setText("通过")
                .setBackgroundColor(0xfff0af43)
                .setTextColor(Color.WHITE)
                .setWidth(DisplayUtils.dp2px(getActivity(), 75));
        rightMenu.addMenuItem(pass);


    };




    @Override
    protected int getLayoutId() {
        return R.layout.frag_confirm;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        checkNumEvent=new MainGetNumEvent();
        // The arguments must carry an int "his"; it becomes listType for every request this
        // fragment sends.
        listType=getArguments().getInt("his");
        postBean=new V2ListPostBean();
        V2ListPostBean.PagerBean page=new V2ListPostBean.PagerBean();
        // Eight rows per page; load-more raises pageNum, never the size.
        page.setPageSize(8);
        page.setPageNum(1);
        postBean.setPager(page);
        postBean.setId(SPUtils.getInstance("Person").getInt("id"));

        presenter.doGetVideoList(postBean,listType);
        adapter = new V2CheckRvAdapter(getActivity());
        swrv.setAdapter(adapter);
        adapter.setOnItemClick(position -> {
            openVideo(position);
        });


    }

    @Override
    protected void initPresenter() {
        presenter=new V2CheckPresenter();
    }

    @Override
    protected void initView(View view) {
        // Registered here and removed in onDestroy; onMainSendEvent only receives events between
        // the two.
        EventBus.getDefault().register(this);
        swrv = view.findViewById(R.id.swrv_confirm);
        ndv = view.findViewById(R.id.ndv_confirm);
        srefresh = view.findViewById(R.id.srefresh_confirm);
        swrv.setSwipeMenuCreator(menuCreator);
        swrv.setOnItemMenuClickListener(menuClickListener);
        swrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        srefresh.setOnRefreshLoadMoreListener(refreshListener);
        refreshHelper=new RefreshHelper();
        ndv.setNoticeString("超级勤奋！继续保持哇～");
    }

    @Override
    public void getVideoListSuccess(CheckBean data) {
        // RefreshHelper gets the new records and the requested page. finishLoad then picks which
        // callback below runs.
        refreshHelper.setList(data.getPageInfo().getRecords());
        refreshHelper.setPage(postBean.getPager().getPageNum());
        refreshHelper.setSwitchListener(new RefreshHelper.SwitchListener() {

            @Override
            public void onFirstPageWithDate() {
                ndv.setVisibility(View.GONE);
                swrv.setVisibility(View.VISIBLE);
                checkBean=data;
                adapter.notifySateDateChange(checkBean);
                // Today list: total is stored as checkNum and show is set true. History list: show
                // is true only while the stored filter position is 0, the value
                // V2CheckPostBeanHelper.clear() writes.
                if(listType==1){
                    SPUtils.getInstance("v2check").put("checkNum",data.getPageInfo().getTotal());
                    checkNumEvent.setShow(true);
                }else {
                    if(SPUtils.getInstance("v2check").getInt("position")==0){
                        checkNumEvent.setShow(true);
                    }else {
                        checkNumEvent.setShow(false);
                    }

                }
                EventBus.getDefault().post(checkNumEvent);

            }

            @Override
            public void onFirstPageWithNoDate() {
                ndv.setVisibility(View.VISIBLE);
                swrv.setVisibility(View.GONE);
                // Only the today list zeroes checkNum and posts; an empty history page changes no
                // count.
                if(listType==1){
                    SPUtils.getInstance("v2check").put("checkNum",0);
                    checkNumEvent.setShow(false);
                    EventBus.getDefault().post(checkNumEvent);
                }

            }

            @Override
            public void onMorePageWithDate() {
                // Extends the page-1 records in place, so checkBean grows with each load-more and
                // new rows take the positions after the earlier ones.
                checkBean.getPageInfo().getRecords().addAll(data.getPageInfo().getRecords());
                adapter.notifySateDateChange(checkBean);

            }

            @Override
            public void onMorePageWithNoDate() {

            }
        });
        refreshHelper.finishLoad(srefresh);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from page 1, whatever request or result code came back, so the reply replaces
        // the list instead of adding the current page to it again.
        postBean.getPager().setPageNum(1);
        presenter.doGetVideoList(postBean,listType);

    }

    @Override
    public void onCheckSuccess(int position) {
        checkBean.setTodoCount(checkBean.getTodoCount()-1);
        // The row is dropped locally, without reloading. notifyItemRangeChanged rebinds the rows
        // that moved up: with 5 records and position 1, 4 remain and rows 1 to 3 are rebound, so
        // their click positions match the list again.
        checkBean.getPageInfo().getRecords().remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position,checkBean.getPageInfo().getRecords().size()-position);
        if(listType==1){
            // Today list only: checkNum drops by one per check, for example from 12 to 11,
            // matching the removed row.
            SPUtils.getInstance("v2check").put("checkNum",SPUtils.getInstance("v2check").getInt("checkNum")-1);
            checkNumEvent.setShow(true);
        }else {
            checkNumEvent.setShow(false);

        }
        EventBus.getDefault().post(checkNumEvent);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHandleFailed(String msg, int status) {
        // Both are finished because either a refresh or a load-more may be running. status 0 is
        // the list: a failed load-more gives its page back, so the next one asks for it again.
        srefresh.finishRefresh();
        srefresh.finishLoadMore();
        if (status == 0 && postBean.getPager().getPageNum() > 1) {
            postBean.getPager().setPageNum(postBean.getPager().getPageNum() - 1);
        }
        showToast(msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSendEvent(MainSendEvent mainSendEvent){
        // A new filter always starts again from page 1, so the reply replaces the current rows.
        postBean.getPager().setPageNum(1);
        ndv.setNoticeString(V2CheckPostBeanHelper.getInstance().getNdvStr());
        postBean.setCategory(V2CheckPostBeanHelper.getInstance().getCategory());
        postBean.setChildId(V2CheckPostBeanHelper.getInstance().getChildId());
        postBean.setPublishTime(V2CheckPostBeanHelper.getInstance().getPublishTime());
        postBean.setVideoTitle(V2CheckPostBeanHelper.getInstance().getTitle());
        presenter.doGetVideoList(postBean,listType);

    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
