/*
 * Ends a SmartRefreshLayout refresh or load-more cycle from the latest page result and tells an
 * optional SwitchListener which of four cases happened. The caller sets list, page and size before
 * each finishLoad call. Page 1 counts as a refresh and any other page as a load-more, and lastPage
 * records the page just handled.
 */
package com.uni.baselib.view;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class RefreshHelper {

    public interface SwitchListener{
         void onFirstPageWithNoDate();
         void onFirstPageWithDate();
         void onMorePageWithNoDate();
         void onMorePageWithDate();
    }

    public void setSwitchListener(SwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    private  SwitchListener switchListener;
    List list;

    int page;

    /**
     * Expected page size; 0 or less turns off the short-page check, so load-more stays enabled
     * whenever data arrived.
     */
    public int size;

    public int lastPage;

    public void setList(List list) {
        this.list = list;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void finishLoad(SmartRefreshLayout refreshLayout) {
        // The refresh is always finished first, even when this call ends a load-more.
        refreshLayout.finishRefresh();
        if (list != null && list.size() != 0) {//刷新
            if (page == 1){
                lastPage = 1;
                    if (size > 0) {
                        // A page shorter than size means the end: with size 20 and 15 items,
                        // further load-more is disabled.
                        if (list.size() < size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }else{
                        refreshLayout.finishLoadMore();
                    }
                if(switchListener!=null){
                    switchListener.onFirstPageWithDate();
                }
            } else {//加载
                    if (size > 0) {
                        if (list.size() < size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                lastPage = page;
                if(switchListener!=null){
                    switchListener.onMorePageWithDate();
                }
            }
        } else {
            // A null or empty list disables load-more on any page.
            if (page == 1) {
                lastPage = 1;

                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                if(switchListener!=null){
                    switchListener.onFirstPageWithNoDate();
                }
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                lastPage = page;
                if(switchListener!=null){
                    switchListener.onMorePageWithNoDate();
                }
            }
        }
    }


}
