/*
 * Holds one progress update that UploadImgService posts over EventBus after each upload; error
 * flags a failed request and last flags the event that ends the batch.
 */
package com.uni.huluzai_teacher.album.upload;

public class UploadImageEvent {

    private boolean refresh;
    /**
     * Images still left, copied from lastNum, not images already done.
     */
    private int num;
    private boolean error;

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    private boolean last;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }
}
