/*
 * Shows the password form and passes the three entered texts, unchecked, to ChangePswPresenter
 * when the commit button is tapped. The presenter answers through the two view callbacks: success
 * closes the screen, and a wrong old password leaves it open with a toast.
 */
package com.uni.huluzai_teacher.password;

import android.widget.EditText;

import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BasePresenter;
import com.uni.huluzai_teacher.R;

/**
 * The change-password form: old password, new password and its repeat, checked by the server.
 */
public class ChangePswActivity extends BaseActivity implements IChangePswContract.IChangePswView {
    private EditText etPswOld, etPswNew, etPswConfirm;
    private ChangePswPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_psw;
    }

    @Override
    protected void initPresenter() {
        presenter = new ChangePswPresenter();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        etPswOld = findViewById(R.id.et_psw_old);
        etPswNew = findViewById(R.id.et_psw_new);
        etPswConfirm = findViewById(R.id.et_psw_confirm);
        // The boxes are read when the button is tapped, not when the view is built, so the
        // presenter gets whatever they hold at that moment. Empty boxes are passed on as empty
        // strings.
        findViewById(R.id.tv_psw_commit).setOnClickListener(v -> presenter.changePsw(etPswOld.getText().toString(),
                etPswNew.getText().toString(), etPswConfirm.getText().toString()));
    }

    @Override
    protected void initData() {
        tvTitleTb.setText("修改密码");
        ivLeftTb.setImageResource(R.mipmap.album_back);
        ivLeftTb.setOnClickListener(v -> finish());
    }

    @Override
    public void onChangePswSuccess() {
        showToast("密码修改成功");
        // The screen closes only on the server's success reply, so a failed change keeps the form
        // on screen.
        finish();
    }

    @Override
    public void onOldPswWrong() {
        // The screen stays open with the typed text kept, so the teacher can correct just the old
        // password.
        showToast("原密码错误");
    }
}
