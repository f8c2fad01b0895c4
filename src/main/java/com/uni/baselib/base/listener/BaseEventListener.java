/*
 * A callback with no arguments, fired for a bare event.
 */
package com.uni.baselib.base.listener;

public interface BaseEventListener {
    void onEvent();
}
