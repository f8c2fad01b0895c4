package com.uni.baselib.utils.timer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Timers that deliver on the main thread.
 */
public class TimerUtils {
    /**
     * Emits 0 once after the delay, then completes.
     */
    public static Observable<Long> doDelay(long delay, TimeUnit unit) {
        return Observable.timer(delay, unit).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits 0 up to count - 1, the first after initialDelay and then one each period, then
     * completes.
     */
    public static Observable<Long> doCircle(long initialDelay, long period, long count, TimeUnit unit) {
        return Observable.intervalRange(0, count, initialDelay, period, unit).observeOn(AndroidSchedulers.mainThread());
    }
}
