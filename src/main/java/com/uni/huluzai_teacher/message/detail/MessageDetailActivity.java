/*
 * Shows a single message. The message id arrives as an Intent extra. initData sets up the back
 * button and title, then asks the presenter for that message. onMessageDetailGetSuccess fills the
 * header icon, sender name, time, title and body from the returned record.
 */
package com.uni.huluzai_teacher.message.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.glide.GlideUtils;
import com.uni.huluzai_teacher.R;
import com.uni.huluzai_teacher.message.MessageListBean;

@Route(path = "/teacher/message/detail/MessageDetailActivity")
public class MessageDetailActivity extends BaseActivity implements IMessageDetailContract
        .IMessageDetailView {

    /**
     * The field is public because the injector assigns it directly. It stays 0 when the launching
     * Intent carries no messageId.
     */
    @Autowired(name = "messageId")
    public int messageId;

    private MessageDetailPresenter presenter;
    private ImageView ivMessageHeader;
    private TextView tvMessageHeader;
    private TextView tvMessageTime;
    private TextView tvMessageTitle;
    private TextView tvMessageContent;

    @Override
    protected BasePresenter getPresenter() {
        // Hands the presenter to BaseActivity. It is null until initPresenter runs.
        return presenter;
    }

    @Override
    protected void initData() {
        ivLeftTb.setImageResource(R.mipmap.album_back);
        ivLeftTb.setOnClickListener(this::onBackClick);
        tvTitleTb.setText("消息详情");
        // Relies on initPresenter having already created the presenter; if the presenter were
        // still null, this call would throw.
        presenter.doGetMessageDetail(messageId);
    }

    @Override
    protected void initPresenter() {
        presenter = new MessageDetailPresenter();
    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        ivMessageHeader = findViewById(R.id.iv_message_header);
        tvMessageHeader = findViewById(R.id.tv_message_header);
        tvMessageTime = findViewById(R.id.tv_message_time);
        tvMessageTitle = findViewById(R.id.tv_message_title);
        tvMessageContent = findViewById(R.id.tv_message_content);
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void onMessageDetailGetSuccess(MessageListBean.RecordsBean recordsBean) {

        // Message types "10" and "30" each show a fixed bundled icon. Every other type loads the
        // sender's head image from its URL through GlideUtils.
        if (recordsBean.getMessageType().equals("10")) {
            Glide.with(this)
                 .load(R.mipmap.message_system)
                 .into(ivMessageHeader);
        } else if (recordsBean.getMessageType().equals("30")) {
            Glide.with(this)
                 .load(R.mipmap.message_company)
                 .into(ivMessageHeader);
        } else {
            GlideUtils.setImg(this, recordsBean.getHeadImageUrl(), ivMessageHeader);
        }
        tvMessageHeader.setText(recordsBean.getSendName());
        tvMessageTime.setText(recordsBean.getCreateTime());
        tvMessageTitle.setText(recordsBean.getMessageTitle());
        tvMessageContent.setText(recordsBean.getMessageContext());
    }
}
