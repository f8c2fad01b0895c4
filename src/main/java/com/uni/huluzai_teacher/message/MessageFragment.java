/*
 * Shows the message list, paging through it ten at a time for the mobile number from UserHelper.
 * It keeps the message count in step by posting MessageNumEvent on EventBus. Pull-to-refresh
 * resets pageBean to page 1 and load-more advances it. messageListBean and the adapter share one
 * records list: opening, deleting or marking all read edits that list in place, then notifies the
 * adapter. A long press opens a delete popup placed at the last touch event that MainActivity
 * reports.
 */
package com.uni.huluzai_teacher.message;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elnoria.library.CommonMotionEventPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.uni.baselib.base.BaseFragment;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.view.RefreshHelper;
import com.uni.baselib.view.custom.NoneDataView;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.login.UserHelper;
import com.uni.huluzai_teacher.main.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

public class MessageFragment extends BaseFragment implements IMessageContract.IMessageView {

    private RefreshHelper refreshHelper;
    /**
     * Shared request state: pageNum moves with refresh, load-more and failure, while pageSize and
     * tel stay fixed after initData.
     */
    private MessagePageBean pageBean;
    private MessageAdapter adapter;
    OnRefreshLoadMoreListener refreshListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Asks for the next page; if that fails, onHandleFailed takes the step back.
            pageBean.setPageNum(pageBean.getPageNum() + 1);
            presenter.doGetMessage(pageBean);
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageBean.setPageNum(1);
            presenter.doGetMessage(pageBean);
            // A refresh also reloads the message count.
            presenter.doGetMessageNum();
        }
    };
    private RecyclerView rvFragMessage;
    private MessagePresenter presenter;
    private NoneDataView ndvFragMessage;
    private SmartRefreshLayout refreshFragMessage;
    /**
     * Set only when a first page arrives with records. Later pages append to its list, which is
     * the same list the adapter holds.
     */
    private MessageListBean messageListBean;
    private RefreshHelper helper;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_message;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        helper = new RefreshHelper();
        pageBean = new MessagePageBean();
        pageBean.setPageNum(1);
        pageBean.setPageSize(10);
        pageBean.setTel(UserHelper.getInstance().getMobile());
        presenter.doGetMessage(pageBean);
        adapter = new MessageAdapter();
        rvFragMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFragMessage.setAdapter(adapter);
        ArrayList<String> options = new ArrayList<>();
        options.add("删除");
        // The first listener handles taps and the second handles long presses, matching the
        // indexes MessageAdapter uses. Each one reads the position as pos[0].
        adapter.setIntListeners((pos) -> {
            openMessageDetail(pos);
        }, (pos) -> {
            showOptionsPopup(options, pos);
        });
    }

    private void openMessageDetail(int[] pos) {
        ARouter.getInstance().build("/teacher/message/detail/MessageDetailActivity").withInt("messageId", messageListBean.getRecords().get(pos[0]).getMessageId()).navigation();
        // The local status becomes "1" and the row is rebound, so its red marker goes away without
        // reloading the list.
        messageListBean.getRecords().get(pos[0]).setMessageStatus("1");
        adapter.notifyItemChanged(pos[0]);
    }

    private void showOptionsPopup(ArrayList<String> options, int[] pos) {
        // ev is the last touch event handed over by MainActivity through setMotionEvent and places
        // the popup; it stays null until one arrives.
        new CommonMotionEventPopupWindow(getActivity())
                .showOptions(options)
                .setOnClickItemOptionsListener((position, text) -> {
                    deleteMessage(pos, position, text);
                    return null;
                }).showMotionEventPopupWindow(rvFragMessage, ev);
    }

    private Unit deleteMessage(int[] pos, Integer position, String text) {
        // The chosen option's position and text are not read, so any pick deletes the message at
        // pos[0]. Its id and row position go to the presenter.
        presenter.doDeleteMessage(messageListBean.getRecords().get(pos[0]).getMessageId(), pos[0]);
        return null;
    }

    @Override
    protected void initPresenter() {
        presenter = new MessagePresenter();
    }

    @Override
    protected void initView(View root) {
        ndvFragMessage = root.findViewById(R.id.ndv_frag_message);
        refreshFragMessage = root.findViewById(R.id.refresh_frag_message);
        rvFragMessage = root.findViewById(R.id.rv_frag_message);
        refreshFragMessage.setOnRefreshLoadMoreListener(refreshListener);
        ((TextView) root.findViewById(R.id.tv_vt_right)).setText("全部已读");
        ((TextView) root.findViewById(R.id.tv_vt_right)).setTextColor(0xffffffff);
        ((TextView) root.findViewById(R.id.tv_vt_title)).setText("消息");
        ((MainActivity) getActivity()).setObjectListener(this::setMotionEvent);
        root.findViewById(R.id.tv_vt_right).setOnClickListener(this::onAllReadClick);
    }

    private MotionEvent ev;

    private void setMotionEvent(Object[] objects) {
        ev = (MotionEvent) objects[0];
    }

    private void onAllReadClick(View view) {
        presenter.doAllRead();
    }

    @Override
    public void onAllReadSuccess() {
        // The guard covers the case where no page with records has loaded yet. Otherwise every
        // held record is set to "1" and all rows rebind.
        if (messageListBean != null && messageListBean.getRecords() != null) {
            for (MessageListBean.RecordsBean record : messageListBean.getRecords()) {
                record.setMessageStatus("1");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteMessageSuccess(int pos) {
        messageListBean.getRecords().remove(pos);
        // Rows after pos are rebound too, because their click lambdas captured old positions. With
        // 5 records and pos 1, 4 remain and positions 1 to 3 rebind.
        adapter.notifyItemRemoved(pos);
        adapter.notifyItemRangeChanged(pos, messageListBean.getRecords().size() - pos);
        presenter.doGetMessageNum();

    }

    @Override
    public void onGetMessageSuccess(MessageListBean data) {
        // RefreshHelper gets the new records with the current page and size, and the switch
        // callbacks below decide what is shown. It is then asked to finish loading on
        // refreshFragMessage.
        helper.setList(data.getRecords());
        helper.setSize(pageBean.getPageSize());
        helper.setPage(pageBean.getPageNum());
        helper.setSwitchListener(new RefreshHelper.SwitchListener() {
            @Override
            public void onFirstPageWithNoDate() {
                ndvFragMessage.setVisibility(View.VISIBLE);
                rvFragMessage.setVisibility(View.GONE);
            }

            @Override
            public void onFirstPageWithDate() {
                ndvFragMessage.setVisibility(View.GONE);
                rvFragMessage.setVisibility(View.VISIBLE);
                // A first page replaces messageListBean, dropping rows from any earlier load.
                messageListBean = data;
                adapter.setRecords(data.getRecords());
            }

            @Override
            public void onMorePageWithNoDate() {

            }

            @Override
            public void onMorePageWithDate() {
                // Appends into the shared list, then hands the same list to the adapter for a full
                // rebind.
                messageListBean.getRecords().addAll(data.getRecords());
                adapter.setRecords(messageListBean.getRecords());
            }
        });
        helper.finishLoad(refreshFragMessage);
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        // Both are stopped because the failure may come from either a refresh or a load-more.
        refreshFragMessage.finishLoadMore();
        refreshFragMessage.finishRefresh();
        if (code == 1 && pageBean.getPageNum() > 1) {
            // A failed load-more gives its page back, so the next one asks for it again.
            pageBean.setPageNum(pageBean.getPageNum() - 1);
        }
        showToast(msg);
    }

    @Override
    public void onMessageCountGetSuccess(int data) {
        MessageNumEvent messageNumEvent = new MessageNumEvent();
        messageNumEvent.setNum(data);
        // The count leaves this screen only as a MessageNumEvent on the default EventBus.
        EventBus.getDefault().post(messageNumEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count reloads on every resume, as well as after a refresh or a delete.
        presenter.doGetMessageNum();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
