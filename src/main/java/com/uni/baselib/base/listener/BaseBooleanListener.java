/*
 * A callback that receives any number of boolean values.
 */
package com.uni.baselib.base.listener;

public interface BaseBooleanListener {
    void onBoolean(boolean... v);
}
