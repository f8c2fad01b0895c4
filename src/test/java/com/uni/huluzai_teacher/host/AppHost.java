package com.uni.huluzai_teacher.host;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.uni.baselib.okhttp.NetClient;
import com.uni.baselib.utils.sp.SPUtils;
import com.uni.huluzai_teacher.login.ILoginContact;
import com.uni.huluzai_teacher.login.LoginBean;
import com.uni.huluzai_teacher.login.LoginPresenter;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's side of a run: the replacement server with the app's NetClient pointed at it, a
 * fresh process for each test (library singletons start over, as a new process would), and
 * waiting for the app's background work.
 */
public final class AppHost {
    private static StubServer server;

    private AppHost() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(NetClient.SERVER, server.address());
        }
        // A test class with its own Robolectric config (graphics mode, instrumented packages) runs
        // in a sandbox of its own, with its own server: point the process back at this one.
        System.setProperty(NetClient.SERVER, server.address());
        return server;
    }

    /**
     * Ends the work a test leaves running, as the end of its process would, so that none of it
     * reaches the main looper of the next test: the replies still on their way land now, and the
     * timers and Glide's loads stop.
     */
    public static void endWork() {
        try {
            Field client = NetClient.class.getDeclaredField("client");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(NetClient.getInstance())).dispatcher();
            await(() -> requests.runningCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Schedulers.shutdown();
        Schedulers.start();
        Glide.tearDown();
    }

    /**
     * Forgets what a process keeps in static fields of the libraries: the router's state and the
     * event bus's subscribers.
     */
    public static void newProcess() {
        try {
            setStatic(Class.forName("com.alibaba.android.arouter.launcher.ARouter"), "hasInit", false);
            setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            setStatic(EventBus.class, "defaultInstance", null);
            setStatic(razerdp.basepopup.BasePopupSDK.class, "mApplicationContext", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Logs in through the app's LoginPresenter, as the login screen does, and waits until the
     * profile is stored.
     */
    public static void login(String phone, String password) {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(new ILoginContact.ILoginView() {
            public void onLoginWithoutChild(int msgId) {
            }

            public void onLoginSuccess(LoginBean bean) {
            }

            public void showLoading() {
            }

            public void dismissLoading() {
            }

            public void showToast(String msg) {
            }

            public void onHandleFailed(String msg, int code) {
                throw new AssertionError(msg);
            }
        });
        presenter.doLogin(phone, password);
        await(() -> !SPUtils.getInstance("Person").getString("phone").isEmpty());
    }
}
