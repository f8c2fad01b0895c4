/*
 * Offers a bottom popup with a non-cyclic wheel of strings and reports the chosen index and string
 * through OnConfrimClickListener. The caller passes the list to setList, which feeds both the
 * wheel and the list field. Confirm reads the wheel's current position and looks up that index in
 * the same list, so the two must stay in step. Cancel and confirm both dismiss.
 */
package com.uni.baselib.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aigestudio.wheelpicker.WheelPicker;
import com.uni.baselib.R;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SinglePickerPopup extends BasePopupWindow {
    private Context context;

    /**
     * Must be the same list given to the wheel, because onConfirmClick indexes it by the wheel
     * position.
     */
    private List<String> list;
    private String text;
    private TextView tvPopupSinglePickerCancel;
    private TextView tvPopupSinglePickerConfirm;
    private WheelPicker wpSinglePickerConfirm;

    private OnConfrimClickListener confrimClickListener;

    private int position;

    public SinglePickerPopup(Context context) {
        super(context);
        this.context = context;
        setPopupGravity(Gravity.BOTTOM);
        setContentView(R.layout.popup_single_picker);
    }

    private void initView(View contentView) {
        tvPopupSinglePickerCancel = contentView.findViewById(R.id.tv_popup_single_picker_cancel);
        tvPopupSinglePickerConfirm = contentView.findViewById(R.id.tv_popup_single_picker_confirm);
        wpSinglePickerConfirm = contentView.findViewById(R.id.wp_single_picker_confirm);
        // With cyclic off, the wheel stops at the first and last items instead of wrapping.
        wpSinglePickerConfirm.setCyclic(false);

        tvPopupSinglePickerConfirm.setOnClickListener(this::onConfirmClick);
        tvPopupSinglePickerCancel.setOnClickListener(this::onCancelClick);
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

    public void setConfrimClickListener(OnConfrimClickListener confrimClickListener) {
        this.confrimClickListener = confrimClickListener;
    }

    /**
     * Writes straight into the wheel found in initView, so call it after onViewCreated. The stored
     * reference is used later by confirm.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
        wpSinglePickerConfirm.setData(list);
    }

    /**
     * Requires an earlier setList call with a non-empty list, because the wheel position is used
     * as an index into list. For example, wheel position 2 reports 2 together with list.get(2).
     */
    private void onConfirmClick(View view) {
        if (confrimClickListener != null) {
            confrimClickListener.onChoose(wpSinglePickerConfirm.getCurrentItemPosition(),list.get(wpSinglePickerConfirm.getCurrentItemPosition()));
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Shows the window first, then moves the wheel to position. The position should be a valid
     * index into the list set earlier.
     */
    public void showPopupWindow(int position) {
        this.showPopupWindow();
        wpSinglePickerConfirm.setSelectedItemPosition(position);
    }

    /**
     * onChoose gets the wheel index and the string at that index; despite its name, the second
     * parameter carries whatever item the list holds.
     */
    public interface OnConfrimClickListener {
        void onChoose(int position,String date);
    }
}
