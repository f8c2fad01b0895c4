/*
 * Event whose single flag tells MainActivity whether the video-check count badge may show.
 */
package com.uni.huluzai_teacher.main;

/**
 * 用于返回一个判断是否显示数字提醒的bool值
 */
public class MainGetNumEvent {

    /**
     * 是否显示
     */
    boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
