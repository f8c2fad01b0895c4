package com.uni.baselib.base;

import com.uni.baselib.okhttp.BaseHttpException;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Receives one request: _onStart at subscribe time, _onNext with the reply's data on the main
 * thread, then _onFinish on success or an _onError. A server or HTTP error goes to
 * _onError(BaseHttpException), which hands its text ("message\ncode N") on to _onError(String)
 * unless the observer was made with handleSelf true; other failures go to _onError(String).
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final boolean handleSelf;

    public BaseObserver() {
        this(false);
    }

    public BaseObserver(boolean handleSelf) {
        this.handleSelf = handleSelf;
    }

    public static <T> ObservableTransformer<T, T> thread_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public abstract void _onStart(Disposable d);

    public abstract void _onNext(T t);

    public abstract void _onError(String msg);

    public abstract void _onFinish();

    public void _onError(BaseHttpException e) {
        e.printStackTrace();
        if (!handleSelf) {
            _onError(e.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        _onStart(d);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof BaseHttpException) {
            _onError((BaseHttpException) e);
        } else {
            _onError(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
        _onFinish();
    }
}
