/*
 * Collects a feedback category and up to 140 characters of text, then submits them through
 * FeedBackPresenter. initView binds the views and initPresenter creates the presenter. initData
 * then styles the form, asks the presenter for the category list, and starts a FeedBackPostBean
 * holding the user type and the stored user id. The presenter replies through onEnumGetSuccess,
 * which shows the form and builds a three-column category grid with a single selection.
 * onSubmitClick validates the text and sends the bean, and the result comes back through
 * doFeedbackSuccess or onHandleFailed.
 */
package com.uni.baselib.activity.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.uni.baselib.R;
import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.utils.drawable.PackageDrawable;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.utils.span.SpanUtils;
import com.uni.baselib.view.dialog.DialogSingle;
import com.uni.baselib.view.rewrite.BlueTextWatcher;

import java.util.Iterator;
import java.util.List;

/**
 * Feedback form opened through the router. userType is injected by name and is passed to both
 * presenter calls.
 */
@Route(path = "/base/activity/feedback/FeedBackActivity")
public class FeedBackActivity extends BaseActivity implements IFeedBackContract.IFeedbackView {
    /**
     * The same value is also copied into postBean in initData, so the category request and the
     * submitted bean carry the same user type.
     */
    @Autowired(desc = "1", name = "userType")
    public String userType;
    private LinearLayout llRoot;
    private RecyclerView rvFeedback;
    private TextView tvFeedbackTitle;
    private EditText etFeedback;
    private TextView tvFeedbackNum;
    private TextView tvFeedbackSubmit;
    private FeedBackPresenter presenter;
    private FeedBackPostBean postBean;
    /**
     * Value of the selected category; it stays 0 if the category list arrives null or empty, and
     * that 0 is then what gets submitted.
     */
    private int feedbackType;
    /**
     * Restyles the input after every edit. Above 140 characters the border turns red and the count
     * is drawn with red digits, e.g. "141/140"; at 140 or fewer the border is grey and the count
     * is plain text, e.g. "12/140".
     */
    BlueTextWatcher textWatcher = new BlueTextWatcher() {
        @Override
        public void reAfter(Editable editable) {
            if (editable.length() > 140) {
                etFeedback.setBackground(new PackageDrawable().setStrokeWidth(1).setStroke(true).setColor(0xFFE03333).setConer(3).setStrockBackGroundColor(Color.WHITE).lock(FeedBackActivity.this).Package());
                SpanUtils.create().addForeColorSection(editable.length() + "", 0xFFE03333).addSection("/140").showIn(tvFeedbackNum);
            } else {
                etFeedback.setBackground(new PackageDrawable().setStrokeWidth(1).setStroke(true).setColor(0xFFCCCCCC).setConer(3).setStrockBackGroundColor(Color.WHITE).lock(FeedBackActivity.this).Package());
                tvFeedbackNum.setText(editable.length() + "/140");
            }
        }
    };
    View.OnClickListener submitClickListener = v -> onSubmitClick(v);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initData() {
        tvTitleTb.setText("意见反馈");
        ivLeftTb.setVisibility(View.VISIBLE);
        ivLeftTb.setImageResource(R.mipmap.album_back);
        ivLeftTb.setOnClickListener(v -> onBackClick(v));

        SpanUtils.create().addSection("问题与建议").addForeColorSection("*", 0xFFE03333).showIn(tvFeedbackTitle);
        // Same grey border the watcher applies at 140 characters or fewer, so the box looks
        // unchanged until the limit is crossed.
        etFeedback.setBackground(new PackageDrawable().setStrokeWidth(1).setConer(3).setStroke(true).setColor(0xFFCCCCCC).setStrockBackGroundColor(Color.WHITE).lock(this).Package());
        tvFeedbackSubmit.setBackground(new PackageDrawable().setConer(45).setColor(0xFFFF911D).lock(this).Package());
        // The reply arrives in onEnumGetSuccess, which is also what makes llRoot visible.
        presenter.getEnum(userType);
        etFeedback.addTextChangedListener(textWatcher);
        postBean = new FeedBackPostBean();
        postBean.setUserType(userType);
        tvFeedbackSubmit.setOnClickListener(submitClickListener);
        // The user id is the int "id" that the login stores in the "Person" preferences.
        postBean.setUserId(SPUtils.getInstance("Person").getInt("id") + "");
        showLoading();
    }

    private void finishAfterError() {
        finish();
    }

    private void finishAfterSubmit() {
        finish();
    }

    @Override
    protected void initPresenter() {
        presenter = new FeedBackPresenter();
    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        llRoot = findViewById(R.id.ll_feedback_root);
        rvFeedback = findViewById(R.id.rv_feedback);
        tvFeedbackTitle = findViewById(R.id.tv_feedback_title);
        etFeedback = findViewById(R.id.et_feedback);
        tvFeedbackNum = findViewById(R.id.tv_feedback_num);
        tvFeedbackSubmit = findViewById(R.id.tv_feedback_submit);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Keeps at most one entry chosen: it clears the first chosen flag it finds, marks the tapped
     * position, records its value as feedbackType and redraws the whole grid.
     */
    private void onFeedbackTypeChosen(List list, BaseQuickAdapter baseQuickAdapter, BaseQuickAdapter adapter, View view, int position) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            FeedBackEnumBean bean = (FeedBackEnumBean) it.next();
            if (bean.isChoose()) {
                bean.setChoose(false);
                // Stopping at the first match is enough because onEnumGetSuccess and this method
                // never leave more than one entry chosen.
                break;
            }
        }
        feedbackType = ((FeedBackEnumBean) list.get(position)).getVal();
        ((FeedBackEnumBean) list.get(position)).setChoose(true);
        baseQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order, first the length limit and then emptiness, so only text of 1 to 140
     * characters reaches the presenter; 150 characters shows the limit toast and leaves postBean
     * untouched.
     */
    private void onSubmitClick(View v) {
        if (etFeedback.getText().toString().length() > 140) {
            showToast("最多输入140个字");
            return;
        }
        if (etFeedback.getText().toString().length() == 0) {
            showToast("请输入您的反馈");
            return;
        }
        // The bean is reused across taps, so each submission overwrites the type and text set by
        // the previous one.
        postBean.setFeedbackType(feedbackType);
        postBean.setFeedbackContext(etFeedback.getText().toString());
        presenter.doFeedback(postBean, userType);
    }

    @Override
    public void onEnumGetSuccess(List<FeedBackEnumBean> list) {
        llRoot.setVisibility(View.VISIBLE);
        // Preselecting the first category means a submission without any tap still carries a value
        // taken from the list.
        if (list != null && list.size() > 0) {
            list.get(0).setChoose(true);
            feedbackType = list.get(0).getVal();
        }
        rvFeedback.setLayoutManager(new GridLayoutManager(this, 3));
        BaseQuickAdapter<FeedBackEnumBean, BaseViewHolder> adapter = new BaseQuickAdapter<FeedBackEnumBean, BaseViewHolder>(R.layout.item_feedback_rv, list) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FeedBackEnumBean bean) {
                baseViewHolder.setText(R.id.tv_item_feedback, bean.getName());
                // convert runs for every bound cell, so after notifyDataSetChanged each cell is
                // restyled from its choose flag: an orange outline on a light fill when chosen, a
                // plain grey fill otherwise.
                if (bean.isChoose()) {
                    TextView view = baseViewHolder.getView(R.id.tv_item_feedback);
                    view.setBackground(new PackageDrawable().setConer(30).setStroke(true).setStrokeWidth(1).setStrockBackGroundColor(0xFFFFF2E3).setColor(0xFFFF911D).lock(FeedBackActivity.this).Package());
                    view.setTextColor(0xFFFF911D);
                } else {
                    baseViewHolder.getView(R.id.tv_item_feedback).setBackground(new PackageDrawable().setConer(30).setColor(0xFFF2F2F2).lock(FeedBackActivity.this).Package());
                    baseViewHolder.setTextColor(R.id.tv_item_feedback, 0xFF333333);
                }
                // Registering the child click here is what routes taps on the label to the
                // setOnItemChildClickListener set below.
                baseViewHolder.addOnClickListener(R.id.tv_item_feedback);
            }
        };
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onFeedbackTypeChosen(list, adapter, baseQuickAdapter, view, position));
        rvFeedback.setAdapter(adapter);
    }

    @Override
    public void onHandleFailed(String desc, int code) {
        // Code 0 shows a dialog whose confirm button closes the screen; any other code only shows
        // a failure toast and leaves the form open for another try.
        if (code == 0) {
            DialogSingle dialogSingle = new DialogSingle(this);
            dialogSingle.setContent(desc);
            dialogSingle.setOnConfirmListener(() -> finishAfterError());
            dialogSingle.show();
        } else {
            showToast("提交失败");
        }
    }

    @Override
    public void doFeedbackSuccess() {
        DialogSingle dialogSingle = new DialogSingle(this);
        // The dialog cannot be dismissed without confirming, and confirming finishes the activity.
        dialogSingle.setCancelable(false);
        dialogSingle.setContent("提交成功！\n仔仔快马加鞭处理").setOnConfirmListener(() -> finishAfterSubmit()).show();
    }
}
