/*
 * Shows a paged, pull-to-refresh list of videos waiting for review and lets the user pass or
 * reject each one from a swipe menu. The query lives in checkPostBean: refresh, resume and
 * setCheckPostBean reset it to page 1, load-more raises the page, and each then sends it through
 * ConfirmPresenter.getConfirmList. Replies arrive in getVideoListSuccess, which either replaces
 * checkBean or appends to it; the adapter holds that same object. A swipe-menu tap builds a
 * VideoCheckPostBean from the record and calls doCheckVideo, and onCheckSuccess then removes that
 * row and posts a CheckUpdateEvent.
 */
package com.uni.huluzai_teacher.main.check.v1.confirm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.DisplayUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v1.CheckUpdateEvent;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;
import com.uni.huluzai_teacher.video.VideoActivity;
import com.uni.huluzai_teacher.video.VideoCheckPostBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class ConfirmFragment extends BaseFragment implements IConfirmContact.IConfirmView {
    ConfirmPresenter presenter;
    private SwipeRecyclerView swrvConfirm;
    private NoneDataView ndv;
    private SmartRefreshLayout srefreshConfirm;
    private ConfirmRvAdapter adapter;
    /**
     * Last list reply. Page 1 replaces it and later pages append their records to its list. The
     * adapter, openVideo and the menu handler all index into these same records.
     */
    private CheckBean checkBean;
    private CheckPostBean checkPostBean;//给后台的数据
    /**
     * 下拉刷新
     **/
    OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Resetting to page 1 makes getVideoListSuccess replace checkBean instead of appending
            // to it.
            checkPostBean.getPager().setPageNum(1);
            presenter.getConfirmList(checkPostBean);
        }
    };
    /**
     * 上拉加载更多
     **/
    OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Raises the page before sending, for example from 2 to 3; onHandleFailed steps it
            // back if this request fails.
            checkPostBean.getPager().setPageNum(checkPostBean.getPager().getPageNum() + 1);
            presenter.getConfirmList(checkPostBean);
        }
    };

    private void openVideo(int position) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        // position is an index into checkBean's records, the same list the adapter binds rows
        // from.
        intent.putExtra("videoId", checkBean.getPageInfo().getRecords().get(position).getVideoId());
        intent.putExtra("change", false);
        startActivity(intent);
    }

    /**********************************************滑动菜单组件***************************************************/
    /**
     * 创建滑动菜单
     */
    SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, viewType) -> createSwipeMenu(leftMenu, rightMenu, viewType);

    /**
     * Items are added reject first, then pass, each 75dp wide and as tall as the row; this order
     * fixes the menu positions that the click handler reads.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        /**** 添加右侧 ***/
        SwipeMenuItem reject = new SwipeMenuItem(getActivity());
        reject.setText("不通过");
        reject.setTextColor(0xffffffff);
        reject.setBackgroundColor(0xff777070);
        reject.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        reject.setWidth(DisplayUtils.dp2px(getActivity(), 75));
        rightMenu.addMenuItem(reject);

        SwipeMenuItem pass = new SwipeMenuItem(getActivity());
        pass.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pass.setText("通过");
        pass.setBackgroundColor(0xfff0af43);
        pass.setTextColor(0xffffffff);
        pass.setWidth(DisplayUtils.dp2px(getActivity(), 75));
        rightMenu.addMenuItem(pass);
    }

    // 菜单点击监听
    OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            menuBridge.closeMenu();

            int menuPosition = menuBridge.getPosition();
            int action;
            VideoCheckPostBean postBean = new VideoCheckPostBean();
            // adapterPosition indexes the same records list and is passed on, so onCheckSuccess
            // can remove that exact row.
            CheckBean.PageInfoBean.RecordsBean item = checkBean.getPageInfo().getRecords().get(adapterPosition);
            postBean.setCategory(item.getCategory());
            // Menu position 1 gives check result 1; every other position, 0 included, gives 2.
            switch (menuPosition) {
                case 1:
                    action = 1;
                    break;
                case 2:
                default:
                    action = 2;
                    break;
            }
            postBean.setCheckResult(action);
            postBean.setChildList(VideoCheckPostBean.change2CheckList(item.getChildList()));
            postBean.setUserId(SPUtils.getInstance("Person").getInt("id"));
            postBean.setVideoId(item.getVideoId());
            postBean.setVideoTitle(item.getVideoTitle());
            presenter.doCheckVideo(postBean, adapterPosition);
        }
    };

    /****************************************** 别的 *****************************************************/
    @Override
    protected int getLayoutId() {
        return R.layout.frag_confirm;
    }

    @Override
    protected void initData() {
        checkPostBean = new CheckPostBean();
        CheckPostBean.PagerBean pagerBean = new CheckPostBean.PagerBean();
        pagerBean.setPageSize(8);
        pagerBean.setPageNum(1);
        checkPostBean.setPager(pagerBean);
        checkPostBean.setId(SPUtils.getInstance("Person").getInt("id"));
        checkPostBean.setListType("todo");
        adapter = new ConfirmRvAdapter(getActivity());
        swrvConfirm.setAdapter(adapter);
        presenter.getConfirmList(checkPostBean);
        // The row position handed back here is used by openVideo as an index into the records.
        adapter.setOnItemClick(position -> {
            openVideo(position);
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ConfirmPresenter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initView(View view) {
        swrvConfirm = view.findViewById(R.id.swrv_confirm);
        ndv = view.findViewById(R.id.ndv_confirm);
        srefreshConfirm = view.findViewById(R.id.srefresh_confirm);
        // The swipe menu and its click listener are attached here, before initData sets the
        // adapter.
        swrvConfirm.setSwipeMenuCreator(swipeMenuCreator);
        swrvConfirm.setOnItemMenuClickListener(menuItemClickListener);
        swrvConfirm.setLayoutManager(new LinearLayoutManager(getActivity()));

        srefreshConfirm.setRefreshHeader(new ClassicsHeader(getActivity()));
        srefreshConfirm.setRefreshFooter(new ClassicsFooter(getActivity()));
        srefreshConfirm.setOnLoadMoreListener(loadMoreListener);
        srefreshConfirm.setOnRefreshListener(refreshListener);
    }

    /**
     * 获取当前post数据
     **/
    public CheckPostBean getCheckPostBean() {
        return checkPostBean;
    }

    /**
     * Page 1 chooses between the empty view and the list: an empty first page shows ndv, hides the
     * list, ends load-more with no more data and returns without touching the adapter. Later pages
     * append instead. With page size 8, a full page 2 grows the list from 8 to 16 records, while
     * an empty page only stops further load-more.
     */
    @Override
    public void getVideoListSuccess(CheckBean bean) {
        sendEvent();
        srefreshConfirm.finishRefresh();

        if (checkPostBean.getPager().getPageNum() == 1) {
            if (bean == null || bean.getPageInfo().getRecords() == null || bean.getPageInfo().getRecords().size() == 0) {
                ndv.setVisibility(View.VISIBLE);
                swrvConfirm.setVisibility(View.GONE);
                srefreshConfirm.finishLoadMoreWithNoMoreData();
                return;
            } else {
                ndv.setVisibility(View.GONE);
                swrvConfirm.setVisibility(View.VISIBLE);
                srefreshConfirm.finishLoadMore();
                this.checkBean = bean;
            }
        } else {
            if (bean == null || bean.getPageInfo().getRecords() == null || bean.getPageInfo().getRecords().size() == 0) {
                srefreshConfirm.finishLoadMoreWithNoMoreData();
            } else {
                // Appending assumes a page-1 reply has already set checkBean.
                this.checkBean.getPageInfo().getRecords().addAll(bean.getPageInfo().getRecords());
                srefreshConfirm.finishLoadMore();
            }
        }
        adapter.notifySateDateChange(this.checkBean);
    }


    @Override
    public void onCheckSuccess(int position) {
        // Removes the checked record from the shared list, then re-binds the rows after it so
        // their click positions stay current. For example, removing index 2 from 5 records leaves
        // 4, so rows 2 and 3 are re-bound.
        checkBean.setTodoCount(checkBean.getTodoCount() - 1);
        checkBean.getPageInfo().getRecords().remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, checkBean.getPageInfo().getRecords().size() - position);
        CheckUpdateEvent event = new CheckUpdateEvent();
        // Tells EventBus subscribers, with toWhere set to 1, that a check went through.
        event.setToWhere(1);
        EventBus.getDefault().post(event);
        sendEvent();
    }

    /**
     * 网络请求发生错误
     */
    @Override
    public void onHandleFailed(String msg, int requestCode) {
        super.onHandleFailed(msg, requestCode);
        srefreshConfirm.finishRefresh();
        srefreshConfirm.finishLoadMore();
        // Only the list request reports code 1; the check request uses 2, so a failed check never
        // changes the page number.
        if (requestCode == 1 && checkPostBean.getPager().getPageNum() > 1) {
            // A failed load-more gives its page back, so the next one asks for it again.
            checkPostBean.getPager().setPageNum(checkPostBean.getPager().getPageNum() - 1);
        }
    }

    /**
     * Uses checkPostBean, so it relies on initData having already created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, so the reply replaces the list instead of adding the current page
        // to it again.
        checkPostBean.setListType("todo");
        checkPostBean.getPager().setPageNum(1);
        presenter.getConfirmList(checkPostBean);
    }

    /**
     * 设置查询条件并重新加载
     */
    public void setCheckPostBean(CheckPostBean bean) {
        this.checkPostBean = bean;
        checkPostBean.setListType("todo");
        this.checkPostBean.getPager().setPageNum(1);
        presenter.getConfirmList(this.checkPostBean);
    }

    /**
     * Has an empty body, yet it runs after every list reply and every successful check; overriding
     * it adds code at those points.
     */
    public void sendEvent() {

    }
}
