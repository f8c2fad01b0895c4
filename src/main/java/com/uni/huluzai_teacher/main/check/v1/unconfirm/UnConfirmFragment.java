/*
 * Shows a paged, pull-to-refresh list of video records for the user id stored in the "Person"
 * preferences. The fragment owns one CheckPostBean whose pager page number is the shared state:
 * refresh, resume and setCheckPostBean reset it to 1, load-more raises it, and a failed load-more
 * lowers it again. Requests go through UnConfirmPresenter, and replies come back in
 * getVideoListSuccess, which uses that page number to decide whether to replace or extend the list
 * held in checkBean before handing it to the adapter.
 */
package com.uni.huluzai_teacher.main.check.v1.unconfirm;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.main.check.v1.CheckPostBean;
import com.uni.huluzai_teacher.main.check.v2.CheckBean;
import com.uni.huluzai_teacher.video.VideoActivity;

@Deprecated
public class UnConfirmFragment extends BaseFragment implements IUnConfirmContact.IUnConfirmView {
  private RecyclerView              rv;
  private UnConfirmPresenter        presenter;
  private UnConfirmRvAdapter        adapter;
  private NoneDataView              ndv;
  private SmartRefreshLayout        refreshLayoutUnconfirm;
  /**
   * The shown list. A page-1 reply sets it, later pages are appended to it in place, and it is the
   * same object the adapter renders.
   */
  private CheckBean                 checkBean;
  /**
   * The request shared by every listener and lifecycle call. Its page number tells
   * getVideoListSuccess whether a reply replaces or extends the list.
   */
  private CheckPostBean             checkPostBean;
  OnRefreshListener refreshListener = new OnRefreshListener() {
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
      // Refreshing always restarts at page 1, so the reply takes the replace branch of
      // getVideoListSuccess.
      checkPostBean.getPager().setPageNum(1);
      presenter.getUnConfirmList(checkPostBean);
    }
  };
  OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
      // Advances the shared pager before asking. For example, from page 2 it requests page 3, and
      // that reply is appended because the page number is no longer 1.
      checkPostBean.getPager().setPageNum(checkPostBean.getPager().getPageNum() + 1);
      presenter.getUnConfirmList(checkPostBean);
    }
  };

  /**
   * Builds the request from the user id in the "Person" preferences, list type "checked", and 8
   * records per page starting at page 1. Everything that reads the pager relies on checkPostBean
   * having been set here first.
   */
  private void initCheckBean() {
    checkPostBean = new CheckPostBean();
    checkPostBean.setId(SPUtils.getInstance("Person").getInt("id"));
    checkPostBean.setListType("checked");
    CheckPostBean.PagerBean pagerBean = new CheckPostBean.PagerBean();
    pagerBean.setPageNum(1);
    pagerBean.setPageSize(8);
    checkPostBean.setPager(pagerBean);
  }
  @Override
  protected int getLayoutId() {
      return R.layout.frag_unconfirm;
  }

  @Override
  protected BasePresenter getPresenter() {
      return presenter;
  }

  @Override
  protected void initData() {
    adapter = new UnConfirmRvAdapter(getActivity());
    rv.setLayoutManager(new LinearLayoutManager(getActivity()));
    rv.setAdapter(adapter);
    initCheckBean();
    // Runs the refresh listener, which issues the first request for page 1.
    refreshLayoutUnconfirm.autoRefresh();
    adapter.setOnItemClick(new UnConfirmRvAdapter.OnItemClick() {
      @Override
      public void onClick(int pos) {
        Intent intent = new Intent(getActivity(), VideoActivity.class);
        // pos indexes checkBean's record list, the same list the adapter draws, so a click maps to
        // the record shown in that row.
        intent.putExtra("videoId",  checkBean.getPageInfo().getRecords().get(pos).getVideoId());
        intent.putExtra("change", true);
        // checkResult is true only when the record's check status is exactly 1.
        intent.putExtra("checkResult", (checkBean.getPageInfo().getRecords().get(pos).getCheckStatus() == 1));
        startActivity(intent);
      }
    });
  }

  @Override
  protected void initPresenter() {
      presenter = new UnConfirmPresenter();
  }

  @Override
  protected void initView(View view) {
    rv     = view.findViewById(R.id.swipe_rv_unconfirm);
    ndv    = view.findViewById(R.id.ndv_unconfirm);
    refreshLayoutUnconfirm = view.findViewById(R.id.refresh_layout_unconfirm);
    refreshLayoutUnconfirm.setRefreshHeader(new ClassicsHeader(getActivity()));
    refreshLayoutUnconfirm.setRefreshFooter(new ClassicsFooter(getActivity()));
    refreshLayoutUnconfirm.setOnLoadMoreListener(loadMoreListener);
    refreshLayoutUnconfirm.setOnRefreshListener(refreshListener);


  }


  public CheckPostBean getCheckPostBean() {
    return checkPostBean;
  }

  @Override
  public void getVideoListSuccess(CheckBean checkBean) {
    // The refresh indicator is stopped for every reply, whichever branch runs below.
    refreshLayoutUnconfirm.finishRefresh();
    // Page 1 replaces the list. A null or empty reply shows the empty view, marks that there is no
    // more data, and returns before the adapter is notified.
    if (checkPostBean.getPager().getPageNum()==1) {
      if(checkBean == null || checkBean.getPageInfo().getRecords() == null || checkBean.getPageInfo().getRecords().size() == 0) {
        ndv.setVisibility(View.VISIBLE);
        rv.setVisibility(View.GONE);
        refreshLayoutUnconfirm.finishLoadMoreWithNoMoreData();
        return;
      } else {
        refreshLayoutUnconfirm.finishLoadMore();
        ndv.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
        this.checkBean = checkBean;
      }
    } else if (checkBean == null || checkBean.getPageInfo().getRecords() == null || checkBean.getPageInfo().getRecords().size() == 0){
      refreshLayoutUnconfirm.finishLoadMoreWithNoMoreData();
    } else {
      refreshLayoutUnconfirm.finishLoadMore();
      // Appends to the list the adapter already holds. For example, 8 records plus 8 more give 16
      // rows after the notify below.
      this.checkBean.getPageInfo().getRecords().addAll(checkBean.getPageInfo().getRecords());
    }
    adapter.notifySateDateChange(this.checkBean);
  }

  @Override
  public void onHandleFailed(String message, int type) {
    super.onHandleFailed(message, type);
    // Both indicators are stopped because the failure may follow either a refresh or a load-more.
    refreshLayoutUnconfirm.finishLoadMore();
    refreshLayoutUnconfirm.finishRefresh();
    if (checkPostBean.getPager().getPageNum() > 1) {
      // A failed load-more gives its page back, so the next one asks for it again.
      checkPostBean.getPager().setPageNum(checkPostBean.getPager().getPageNum() - 1);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
      // Forces the list type back to "checked" and requests again from page 1, so the reply
      // replaces the list instead of adding the current page to it again.
      checkPostBean.setListType("checked");
      checkPostBean.getPager().setPageNum(1);
      presenter.getUnConfirmList(checkPostBean);
  }

  /**
   * Adopts a request built elsewhere and reloads from page 1. The caller's object becomes the
   * shared state, so later pager changes are written into it.
   */
  public void setCheckPostBean(CheckPostBean checkPostBean) {
    this.checkPostBean = checkPostBean;
      this.checkPostBean.getPager().setPageNum(1);
      presenter.getUnConfirmList(this.checkPostBean);
  }
}
