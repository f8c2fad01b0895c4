/*
 * Bottom-anchored popup that lets the user pick one day, from the start of 2018 up to today, and
 * reports it as a string. The constructor sets the layout, and onViewCreated binds the views and
 * installs the listeners. The select listener then keeps selectedDate and the title in step with
 * the calendar. Tapping the title opens the library's year picker, and year changes rewrite the
 * title to the year alone. Confirm, reset and cancel each close the year picker and dismiss;
 * confirm passes selectedDate to the OnCheckListener and reset calls onReset, only when a listener
 * is set.
 */
package com.uni.baselib.view.popup.calendar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.uni.baselib.R;
import com.uni.baselib.utils.ScreenInfoUtils;
import com.uni.baselib.utils.StringUtils;
import com.uni.baselib.utils.date.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

//年月popup
public class ParentCalendarPopup extends BasePopupWindow {

    Context context;

    private CalendarView calendarView;

    private RelativeLayout rlTop;

    private TextView tvDate;

    private TextView tvCancel;

    private TextView tvConfirm;

    private TextView tvReset;

    private String cancelText;

    /**
     * Holds the day to report on confirm; it starts from DateUtils.currentDate("-") in initView,
     * so confirm reports that value if the user never taps a day.
     */
    String selectedDate;

    private OnCheckListener onCheckListener ;

    /**
     * Wired to setOnYearChangeListener, so paging years shows only the year followed by 年, e.g.
     * year 2021 gives "2021年".
     */
    private void showYear(int year) {
        tvDate.setText(year + "年");
    }

    public ParentCalendarPopup(Context context) {
        super(context);
        // Set before setContentView so the field is ready when initView reads it for the screen
        // height.
        this.context = context ;
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popup_calendar_parent);
    }

    /**
     * Wired to the year-view change listener: when the flag is false, the title is reset to the
     * calendar's current year; when it is true, the title is left as is.
     */
    private void updateYearTitle(boolean isYearSelect) {
        if(!isYearSelect){
            tvDate.setText(calendarView.getCurYear() + "年");
        }
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        initView(contentView);
    }

    private void initView(View contentView) {
        calendarView = contentView.findViewById(R.id.popup_calendarView);
        tvDate = contentView.findViewById(R.id.tv_popup_calendar);
        tvCancel = contentView.findViewById(R.id.tv_popup_calendar_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_popup_calendar_confirm);
        tvReset = contentView.findViewById(R.id.tv_popup_calendar_reset);
        rlTop = contentView.findViewById(R.id.rl_popup_calendar_parent);
        // The cast requires rlTop's parent to be a LinearLayout; a top margin of half the real
        // screen height makes the panel start halfway down the screen.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.topMargin = ScreenInfoUtils.getRealHeight(context) / 2;
        rlTop.setLayoutParams(layoutParams);
        tvDate.setOnClickListener(this::onDateClick);

        // The title starts as the current year and month, and selectedDate starts from the current
        // date, before any day is selected.
        selectedDate = DateUtils.currentDate("-");
        Date date = new Date();
        SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月");
        tvDate.setText(yearMonthFormat.format(date));
        tvReset.setOnClickListener(this::onResetClick);
        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
        //设置日期范围
        calendarView.setRange(2018, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        calendarView.setOnYearChangeListener(this::showYear);
        calendarView.setOnYearViewChangeListener(this::updateYearTitle);
        // Out-of-range taps are ignored because onCalendarOutOfRange is empty; each in-range
        // selection rebuilds both the reported date and the title, with month and day passed
        // through StringUtils.completion0.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                selectedDate = calendar.getYear()+"-"+StringUtils.completion0(calendar.getMonth())+"-"+StringUtils.completion0(calendar.getDay());
                tvDate.setText(calendar.getYear() + "年" + StringUtils.completion0(calendar.getMonth()) + "月");
            }
        });
    }

    /**
     * Opens the year picker at the calendar's current year; the year then shown in the title comes
     * back through showYear.
     */
    private void onDateClick(View view) {
        calendarView.showYearSelectLayout(calendarView.getCurYear());
    }

    /**
     * Reset leaves selectedDate unchanged; it only notifies the listener and closes the popup.
     */
    private void onResetClick(View view) {
        calendarView.closeYearSelectLayout();
        if(onCheckListener!=null){
            onCheckListener.onReset();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        calendarView.closeYearSelectLayout();
        dismiss();
    }

    /**
     * Reports whatever selectedDate holds at this moment, then dismisses.
     */
    private void onConfirmClick(View view) {
        calendarView.closeYearSelectLayout();
        if(onCheckListener!=null){
            onCheckListener.onCheck(selectedDate);
        }
        dismiss();
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Result callback: onCheck gets the selected date string on confirm, onReset fires on reset,
     * and cancel calls neither.
     */
    public interface OnCheckListener{
        void onCheck(String date);
        void onReset();
    }
}
