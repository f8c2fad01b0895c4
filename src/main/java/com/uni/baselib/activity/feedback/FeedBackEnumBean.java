package com.uni.baselib.activity.feedback;

/**
 * One feedback type as the server lists it; choose marks the one picked on the screen.
 */
public class FeedBackEnumBean {
    private int val;
    private String name;
    private boolean choose;

    public int getVal() {
        return val;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
