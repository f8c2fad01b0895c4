package com.uni.baselib.event;

/**
 * Posted when the server refuses the login (codes 10007, 10008, 10010); msg is its reason.
 */
public class ToLoginEvent {
    private final String msg;

    public ToLoginEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
