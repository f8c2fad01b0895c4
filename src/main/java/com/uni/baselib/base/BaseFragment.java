/*
 * Gives each fragment a fixed setup order. The view is inflated from getLayoutId in onCreateView.
 * Once it exists, onViewCreated runs initPresenter, attaches the presenter returned by
 * getPresenter, then calls initView and initData. onDestroyView closes the loading popup and
 * detaches the presenter, which disposes its stored requests, so a fragment whose view is
 * recreated attaches again in the next onViewCreated.
 */
package com.uni.baselib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.uni.baselib.utils.toast.ToastFactory;
import com.uni.baselib.view.popup.LoadingPopup;

/**
 * Base of every tab and page: inflates getLayoutId, then creates and attaches the presenter,
 * binds the views of the root (initView) and loads the data (initData).
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * Kept from onViewCreated so that onDestroyView detaches the same instance. It is null when
     * getPresenter returns null.
     */
    private BasePresenter presenter;
    private LoadingPopup loadingPopup;

    protected abstract int getLayoutId();

    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Runs before getPresenter, so a subclass can create its presenter here and return it from
     * getPresenter.
     */
    protected void initPresenter() {
    }

    protected abstract void initView(View root);

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        presenter = getPresenter();
        if (presenter != null) {
            // The presenter is attached before initView and initData, so requests started in those
            // methods find the view attached.
            presenter.attachView(this);
        }
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // Without an activity there is no window to show the popup in, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (loadingPopup == null) {
            // The popup is created once, bound to the activity present at first use, and reused
            // after that.
            loadingPopup = new LoadingPopup(getActivity());
        }
        if (!loadingPopup.isShowing()) {
            loadingPopup.showPopupWindow();
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingPopup != null && loadingPopup.isShowing()) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastFactory.getInstance().userDebugToast().showNormal(msg, ToastFactory.dShort);
    }

    @Override
    public void onHandleFailed(String msg, int code) {
        // The code is not used here; only the message is shown.
        dismissLoading();
        showToast(msg);
    }
}
