/*
 * Shows a dialog that lists photo requirements for adding a student, with a close icon that
 * dismisses it. The constructor sets the content view before initView runs findViewById, because
 * that lookup only finds views after the layout is set.
 */
package com.uni.huluzai_teacher.myclass.add;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.uni.huluzai_teacher.R;

/**
 * 添加学生操作简要介绍弹窗
 */
public class AddStuIntroDialog extends Dialog {

    private ImageView ivAddStuDialogClose;
    private TextView ivAddStuDialogContent;

    public AddStuIntroDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_add_stu);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initView(context);
    }

    private void closeDialog(View view) {
        dismiss();
    }

    private void initView(Context context) {
        ivAddStuDialogClose = (ImageView) findViewById(R.id.iv_add_stu_dialog_close);
        ivAddStuDialogContent = (TextView) findViewById(R.id.iv_add_stu_dialog_content);
        // The three numbered rules are hard-coded here, not read from string resources.
        ivAddStuDialogContent.setText("1、近期正面照，要求五官全部露出，头部至少占照片尺寸的三分之一，背景干净，无其他目标人物；\n" +
                "2、照片像素大小不应超过1080*1440，格式为jpg或png，文件大小在20kb至500kb之间；\n" +
                "3、照片拍摄角度为平视正向拍摄，不能进行旋转，画质清晰，光线明亮。");
        ivAddStuDialogClose.setOnClickListener((view) -> closeDialog(view));
    }
}
