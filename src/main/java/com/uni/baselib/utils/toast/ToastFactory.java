/*
 * Supplies toast helpers through one lazily created factory whose constructor configures the
 * Toasty library globally and initializes ToastUtils with the application, so any helper obtained
 * through getInstance() runs after that setup. Each use method returns a fresh helper: CustomToast
 * and TopToast inflate their own layouts into a platform Toast per call, CenterToast forwards to
 * ToastUtils' shared settings, DebugToast adds Toasty styling and text prefixes, and NativeToast
 * wraps Toast.makeText. showToastAsync pairs a normal Toasty message with a callback fired after a
 * fixed delay.
 */
package com.uni.baselib.utils.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.uni.baselib.BaseLibSdk;
import com.uni.baselib.R;
import com.uni.baselib.utils.timer.TimerUtils;

import es.dmoral.toasty.Toasty;

import java.util.concurrent.TimeUnit;

/**
 * Toast相关类
 */
public class ToastFactory {
    public static final int dShort = Toast.LENGTH_SHORT;
    public static final int dLong = Toast.LENGTH_LONG;
    private static Toast mToast;
    private static ToastFactory instance;

    private ToastFactory() {
        // Global library setup runs once, when the single instance is built, before any helper can
        // be handed out.
        initDebugToast();
    }

    public static ToastFactory getInstance() {
        // Created on the first call with no locking; the static field then keeps the same instance
        // for the life of the process.
        if (instance == null) {
            instance = new ToastFactory();
        }
        return instance;
    }

    /**
     * 初始化弹框配置
     */
    private void initDebugToast() {
        // allowQueue and tintIcon apply to every later Toasty call until
        // DebugToast.clearDebugToastConfig resets them.
        Toasty.Config.getInstance()
                .allowQueue(true)
                .tintIcon(true)
                .apply();
        ToastUtils.init(BaseLibSdk.app);
    }


    /**
     * @param message 文字
     */
    @SuppressLint("CheckResult")
    public void showToastAsync(String message, ToastFinish finish) {
        // Goes through DebugToast.showNormal, so an empty message shows nothing, yet finish is
        // still scheduled below.
        ToastFactory.getInstance()
                .userDebugToast()
                .showNormal(message, ToastFactory.dShort);
        // The callback runs once, 1100 ms after the toast was requested, whether or not a toast
        // was shown; the returned subscription is not kept.
        TimerUtils.doDelay(1100, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> finish.onToastFinish());

    }

    /**
     * 使用自定义toast
     */
    public CustomToast useDeepToast() {
        return new CustomToast();
    }

    /**
     * 使用自定义toast
     */
    public TopToast useTopToast() {
        return new TopToast();
    }

    /**
     * 使用中间toast
     */
    public CenterToast userCenterToast(){
       return new CenterToast();
    }

    /**
     * 使用三方库框
     */
    public DebugToast userDebugToast() {
        return new DebugToast();
    }

    /**
     * 使用原生库框
     */
    public NativeToast userNativeToast() {
        return new NativeToast();
    }

    /**
     * 自定义toast
     */
    public class CustomToast {
        public void show(Context package_context, String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            Toast toast = new Toast(package_context);
            // The layout is inflated with no parent, so its root layout params are dropped and the
            // Toast decides the size.
            View view = LayoutInflater.from(package_context).inflate(R.layout.layout_toast, null);
            TextView textView = view.findViewById(R.id.tv_custom_toast);
            textView.setText(value);

            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // 显示在底部，距底部300px
            toast.setGravity(Gravity.BOTTOM, 0, 300);
            toast.show();
        }
    }

    /**
     * 自定义toast
     */
    public class TopToast {
        public void show(Context package_context, String value) {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            Toast toast = new Toast(package_context);
            View view = LayoutInflater.from(package_context).inflate(R.layout.toast_top, null);
            TextView textView = view.findViewById(R.id.tv_toast_top);
            textView.setText(value);

            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            // 显示在顶部
            toast.setGravity(Gravity.TOP, 0, 0);
            toast.show();
        }
    }

    /**
     * 自定义toast
     */
    public class CenterToast {
        public CenterToast setGravity(int gravity, int xOffset, int yOffset){
            // Changes the ToastUtils gravity shared by every later ToastUtils toast, not only this
            // helper; returns this for chaining.
            ToastUtils.setGravity(gravity, xOffset, yOffset);
            return this;
        }

        public CenterToast setView(int layoutId){
            ToastUtils.setView(layoutId);
            return this;
        }

        public void show(String text){
            ToastUtils.show(text);
        }

        public Toast getToast(){
            return ToastUtils.getToast();
        }

    }


    /**
     * 调试版toast
     */
    public class DebugToast {
        /**
         * Captured when the helper is built, so BaseLibSdk.app must already be set when
         * userDebugToast() is called.
         */
        Context context = BaseLibSdk.app;

        public void showSuccess(String message, int duration) {
            Toasty.success(context, "BRAVO~ " + message, Toast.LENGTH_SHORT, true).show();
        }

        public void showError(String message, int duration) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // The message is prefixed and moved onto a second line by the newline.
            Toasty.error(context, "!!ERROR!! \nmsg:  " + message, Toast.LENGTH_SHORT, true).show();
        }

        public void showInfo(String message, int duration) {
            Toasty.info(context, "INFO: " + message, duration, true).show();
        }

        public void showWarn(String message, int duration) {
            Toasty.warning(context, "WARIN: " + message, duration, true).show();
        }

        public void showNormal(String message, int duration) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Toasty.normal(context, message).show();
        }

        /**
         * 清空设置
         */
        public void clearDebugToastConfig() {
            // Resets Toasty's global config, undoing the queue and tint settings made in
            // initDebugToast for all later Toasty calls.
            Toasty.Config.reset();
        }
    }

    /**
     * 简配版toast
     */
    public class NativeToast {
        Toast toast;

        public void showShortToast(String message) {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            // Uses the application context, so this works without an Activity.
            Toast.makeText(BaseLibSdk.app, message, Toast.LENGTH_SHORT).show();
        }

        public void showLongToast(String message) {
            if (toast == null) {
                return;
            }
            toast.setText(message);
            toast.show();
        }
    }


    public interface ToastFinish {
        void onToastFinish();
    }
}
