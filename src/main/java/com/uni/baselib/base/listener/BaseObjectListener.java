/*
 * A callback that receives any number of Object values.
 */
package com.uni.baselib.base.listener;

public interface BaseObjectListener {
    void onObject(Object... v);
}
