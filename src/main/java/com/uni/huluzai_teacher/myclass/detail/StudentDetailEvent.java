/*
 * Carries a finish flag; setFinish returns the event so it can be chained.
 */
package com.uni.huluzai_teacher.myclass.detail;

public class StudentDetailEvent {

    boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public StudentDetailEvent setFinish(boolean finish) {
        this.finish = finish;
        return this;
    }
}
