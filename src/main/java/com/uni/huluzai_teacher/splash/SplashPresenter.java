/*
 * Controls the splash timing and the policy-version check. doGetPolicy starts the two-second delay
 * first and then fetches the server version. If that version is newer than the stored one, the
 * pending delay is cancelled and the view shows the update dialog. Otherwise, or on a network
 * error, the delay runs out and the view routes onward.
 */
package com.uni.huluzai_teacher.splash;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.base.BasePresenter;
import com.uni.baselib.base.NetConnect;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.baselib.utils.timer.TimerUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<ISplashContact.ISplashView> implements ISplashContact.ISplashPresenter {
    @Override
    public void doGetPolicy() {
        doDelay();
        NetConnect.request(PolicyModel.class).execute(new BaseObserver<Map<String, Integer>>() {
            @Override
            public void _onNext(Map<String, Integer> response) {
                if (!isViewAttached()) return;
                DecimalFormat df = new DecimalFormat("0");
                // Gson's raw Map holds numbers as Double, so the value is formatted with no
                // decimals before parsing; 2.0 becomes "2" and then 2.
                int tempVersion = Integer.parseInt(df.format(response.get("privacyVersion")));
                // A stored 2 with a server value of 3 goes on to the dialog; a stored 3 with a
                // server value of 3 returns and lets the delay route.
                if (SPUtils.getInstance("SYSTEM").getInt("privacyVersion") >= tempVersion) {
                    return;
                }
                // The "delay" entry exists here because doDelay, called at the top, stores it in
                // onSubscribe during subscription.
                Disposable d = getDs().get("delay");
                d.dispose();
                getView().onPolicyGetSuccess(true, tempVersion);
            }

            @Override
            public void _onError(String msg) {
            }

            @Override
            public void _onFinish() {
            }

            @Override
            public void _onStart(Disposable d) {
            }
        });
    }

    @Override
    public void doDelay() {
        TimerUtils.doDelay(2, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The entry under "delay" is what doGetPolicy disposes to cancel routing.
                getDs().put("delay", d);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                if (!isViewAttached()) {
                    return;
                }
                getView().toRouter();
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
