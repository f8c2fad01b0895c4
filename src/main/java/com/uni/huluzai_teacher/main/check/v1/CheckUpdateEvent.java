/*
 * Deprecated event carrying one int, toWhere, which is 0 unless set.
 */
package com.uni.huluzai_teacher.main.check.v1;

@Deprecated
public class CheckUpdateEvent {
    private int toWhere;

    public int getToWhere() {
        return toWhere;
    }

    public void setToWhere(int toWhere) {
        this.toWhere = toWhere;
    }
}
