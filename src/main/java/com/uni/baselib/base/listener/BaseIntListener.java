/*
 * A callback that receives any number of int values.
 */
package com.uni.baselib.base.listener;

public interface BaseIntListener {
    void onInt(int... v);
}
