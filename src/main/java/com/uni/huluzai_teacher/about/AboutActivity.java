/*
 * Shows the installed version name. A tap on the update line asks the server for its newest
 * version and writes the outcome into that same line. initView wires the views and the tap,
 * initData fills the toolbar and the version, and checkVersion compares the reply with the version
 * read in initData.
 */
package com.uni.huluzai_teacher.about;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.uni.baselib.base.BaseActivity;
import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.update.UpdateUtils;
import com.uni.huluzai_teacher.R;

import io.reactivex.disposables.Disposable;

/**
 * About: the installed version, and a check whether the server has a newer one.
 */
public class AboutActivity extends BaseActivity {
    private TextView tvAboutVersion, tvAboutUpdate;
    /**
     * Stays empty if the package lookup fails. The label then reads 当前版本 V, and the comparison
     * runs against an empty string.
     */
    private String version = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        userCustomToolBar = true;
        tvAboutVersion = findViewById(R.id.tv_about_version);
        tvAboutUpdate = findViewById(R.id.tv_about_update);
        tvAboutUpdate.setOnClickListener(v -> checkVersion());
    }

    @Override
    protected void initData() {
        tvTitleTb.setText("关于我们");
        ivLeftTb.setImageResource(R.mipmap.album_back);
        ivLeftTb.setOnClickListener(v -> finish());
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvAboutVersion.setText("当前版本 V" + version);
    }

    private void checkVersion() {
        NetConnect.request(UpdateModel.class).execute(new BaseObserver<UpdateBean>() {
            @Override
            public void _onStart(Disposable d) {
            }

            @Override
            public void _onNext(UpdateBean bean) {
                // Only a positive comparison counts as newer; an equal or lower server version
                // shows 已是最新版本. Only the label changes here, and no download starts.
                boolean newer = new UpdateUtils().compareAppVersion(bean.getVersion(), version) > 0;
                tvAboutUpdate.setText(newer ? "发现新版本 V" + bean.getVersion() : "已是最新版本");
            }

            @Override
            public void _onError(String msg) {
                // Failures go to the base activity's handler, and the update line keeps its
                // previous text.
                onHandleFailed(msg, 0);
            }

            @Override
            public void _onFinish() {
            }
        });
    }
}
