/*
 * Lets the user pick a date from a calendar in a bottom popup and reports it through
 * OnCheckListener. initView shows the current date in the header, then updates the header whenever
 * the calendar reports a selection. Confirm sends the header text to onCheck and cancel calls
 * onReset, and both then dismiss. The header TextView is the shared state, so confirm reports
 * whatever the header last displayed.
 */
package com.uni.baselib.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.uni.baselib.R;
import com.uni.baselib.utils.StringUtils;
import com.uni.baselib.utils.date.DateUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class CalendarPopup extends BasePopupWindow {

    private CalendarView calendarView;
    private TextView tvDate;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * Holds the last selected date in the same form as the header; confirm reads the header rather
     * than this field.
     */
    String selectedDate;//选择的日期
    private String cancelText;
    private OnCheckListener onCheckListener;

    public CalendarPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popup_calendar);
    }

    /**
     * A cancelText set before the content view is created is applied here; setCancelText applies
     * a later one.
     */
    private void initView(View contentView) {
        calendarView = contentView.findViewById(R.id.popup_calendarView);
        tvDate = contentView.findViewById(R.id.tv_popup_calendar);
        tvCancel = contentView.findViewById(R.id.tv_popup_calendar_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_popup_calendar_confirm);
        // Until the user taps a day, confirm reports this initial current date joined with "-".
        tvDate.setText(DateUtils.currentDate("-"));

        if (!TextUtils.isEmpty(cancelText)){
            tvCancel.setText(cancelText);
        }

        // Cancel calls onReset before dismissing; with no listener set it only dismisses.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckListener!=null){
                    onCheckListener.onReset();
                }
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(this::onConfirmClick);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                //这里不进行操作
            }
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Builds year, month and day joined by "-", with month and day passed through
                // StringUtils.completion0. It mirrors the result into the header so that confirm
                // picks it up.
                selectedDate =  calendar.getYear() + "-" +
                        StringUtils.completion0(calendar.getMonth()) + "-" +
                        StringUtils.completion0(calendar.getDay());
                tvDate.setText(selectedDate);
            }
        });
    }

    @Override
    protected Animation onCreateDismissAnimation(){
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation(){
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        initView(contentView);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (tvCancel != null && !TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
    }

    /**
     * Callbacks for the two buttons: onCheck gets the header's date text on confirm, and onReset
     * is called on cancel.
     */
    public interface OnCheckListener {
        void onCheck(String date);

        void onReset();
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Sends the displayed text rather than selectedDate, so a popup where no day was picked still
     * reports the initial date.
     */
    private void onConfirmClick(View view) {
        if (onCheckListener != null) {
            onCheckListener.onCheck(tvDate.getText().toString());
        }
        dismiss();
    }


}
