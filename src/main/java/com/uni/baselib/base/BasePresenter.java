/*
 * Gives presenters a nullable view reference and a map of named Disposables. Callbacks check
 * isViewAttached before calling getView, and detachView clears the view and disposes every stored
 * request that is still live. getJustMsg and getJustCode split the "text\ncode N" strings that
 * BaseObserver passes to _onError.
 */
package com.uni.baselib.base;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Holds the view between attach and detach, and the requests it started, which are disposed on
 * detach.
 */
public class BasePresenter<V> {
    /**
     * lastIndexOf is used with this separator, so only the last "\ncode " counts and any earlier
     * one stays part of the text.
     */
    private static final String CODE_LINE = "\ncode ";
    private V view;
    private final Map<String, Disposable> ds = new HashMap<>();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        for (Disposable d : ds.values()) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
        // Cleared so that a later attachView starts without stale entries.
        ds.clear();
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public Map<String, Disposable> getDs() {
        return ds;
    }

    /**
     * "text\ncode 908" gives "text".
     */
    public String getJustMsg(String raw) {
        if (raw == null) {
            return "";
        }
        int i = raw.lastIndexOf(CODE_LINE);
        return i < 0 ? raw : raw.substring(0, i);
    }

    /**
     * "text\ncode 908" gives 908; text without a code gives 0.
     */
    public int getJustCode(String raw) {
        int i = raw == null ? -1 : raw.lastIndexOf(CODE_LINE);
        if (i < 0) {
            return 0;
        }
        try {
            // Anything after the separator that is not an int, such as "code abc", yields 0, the
            // same as a missing code.
            return Integer.parseInt(raw.substring(i + CODE_LINE.length()).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
