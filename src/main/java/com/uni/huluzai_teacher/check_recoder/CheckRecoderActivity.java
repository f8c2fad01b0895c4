/*
 * Lists the teacher's checked videos page by page through RecorderModel, using one CheckPostBean
 * whose page number load() rewrites before each request. A page-1 reply replaces the kept
 * CheckBean, and later pages append their records to it. The adapter, empty view and refresh
 * footer are then updated from the combined list. A row click routes to the video screen for the
 * record at that position. A CheckRecoderEvent reloads from page 1; the activity is a bus
 * subscriber from initView until onDestroy.
 */
package com.uni.huluzai_teacher.check_recoder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.GsonUtils;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The check records: the teacher's reviewed videos (list type "checked"), page by page. A row opens
 * the video screen in change mode; CheckRecoderEvent, posted after a rename, reloads the list.
 */
@Route(path = "/teacher/recoder/CheckRecoderActivity")
public class CheckRecoderActivity extends BaseActivity {
    /**
     * Records asked for per request; a reply with fewer records than this is taken as the last
     * page.
     */
    private static final int PAGE_SIZE = 8;
    private SmartRefreshLayout refresh;
    private NoneDataView ndv;
    private RecorderRvAdapter adapter;
    /**
     * Built once in initData and reused for every request. The load-more listener reads it, so
     * initData must have run first.
     */
    private CheckPostBean postBean;
    /**
     * All records loaded so far. It is null until the first reply arrives, and openVideo reads
     * from it.
     */
    private CheckBean checkBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_recoder;
    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        refresh = findViewById(R.id.srefresh_check_recoder);
        ndv = findViewById(R.id.ndv_check_recoder);
        RecyclerView rv = findViewById(R.id.rv_check_recoder);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecorderRvAdapter(this);
        rv.setAdapter(adapter);
        adapter.setOnItemClick(this::openVideo);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the one last requested, read back from postBean.
                load(postBean.getPager().getPageNum() + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(1);
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        tvTitleTb.setText("审核记录");
        ivLeftTb.setImageResource(R.mipmap.back_black);
        ivLeftTb.setOnClickListener(v -> finish());
        postBean = new CheckPostBean();
        // The teacher id comes from the "Person" preferences; SPUtils returns 0 if it was never
        // stored.
        postBean.setId(SPUtils.getInstance("Person").getInt("id"));
        postBean.setListType("checked");
        CheckPostBean.PagerBean pager = new CheckPostBean.PagerBean();
        pager.setPageSize(PAGE_SIZE);
        postBean.setPager(pager);
        load(1);
    }

    private void load(int page) {
        // Set on the shared postBean before serialising, so the JSON carries this page number.
        postBean.getPager().setPageNum(page);
        NetConnect.request(RecorderModel.class)
                .params(GsonUtils.GsonToString(postBean))
                .execute(new BaseObserver<CheckBean>() {
                    @Override
                    public void _onStart(Disposable d) {
                    }

                    @Override
                    public void _onNext(CheckBean data) {
                        // page is captured per request, so each reply is handled as the page it
                        // asked for, even if pageNum has changed since.
                        onPage(page, data);
                    }

                    @Override
                    public void _onError(String msg) {
                        // The observer does not know whether it served a refresh or a load-more,
                        // so both spinners are ended.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                        onHandleFailed(msg, 0);
                    }

                    @Override
                    public void _onFinish() {
                    }
                });
    }

    private void onPage(int page, CheckBean data) {
        List<CheckBean.PageInfoBean.RecordsBean> records = data.getPageInfo().getRecords();
        // A page-1 reply (first load, pull-to-refresh or the reload event) replaces the list, and
        // any other page is appended. For example, two full pages give 16 rows.
        if (page == 1) {
            checkBean = data;
        } else {
            checkBean.getPageInfo().getRecords().addAll(records);
        }
        adapter.notifySateDateChange(checkBean);
        // Decided from the combined list, so an empty later page keeps the empty view hidden.
        ndv.setVisibility(checkBean.getPageInfo().getRecords().isEmpty() ? View.VISIBLE : View.GONE);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // Set again on every reply. For example, 8 records keep load-more on, while 5 or 0 turn it
        // off until a refresh brings a full page.
        refresh.setNoMoreData(records.size() < PAGE_SIZE);
    }

    private void openVideo(int pos) {
        CheckBean.PageInfoBean.RecordsBean bean = checkBean.getPageInfo().getRecords().get(pos);
        // checkResult is false only for check status 2, and every other status passes true; change
        // opens the screen in change mode.
        ARouter.getInstance().build("/teacher/video/VideoActivity")
                .withInt("videoId", bean.getVideoId())
                .withBoolean("change", true)
                .withBoolean("checkResult", bean.getCheckStatus() != 2)
                .navigation(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoderEvent(CheckRecoderEvent event) {
        // Loading page 1 replaces every row, so pages loaded beyond the first are dropped.
        load(1);
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initView; without it, the bus would keep this finished activity
        // as a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
