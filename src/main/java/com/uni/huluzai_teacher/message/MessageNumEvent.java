package com.uni.huluzai_teacher.message;

/**
 * The teacher's unread message count, posted on EventBus for the main screen's tab badge.
 */
public class MessageNumEvent {
    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
