package com.uni.baselib.base;

/**
 * What every screen offers its presenter.
 */
public interface BaseView {
    void showLoading();

    void dismissLoading();

    void showToast(String msg);

    /**
     * Every failure of a request ends here, with the server's text and its code.
     */
    void onHandleFailed(String msg, int code);
}
