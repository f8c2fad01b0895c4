/*
 * Exercises NetClient's get and post against the test server and records what reaches a
 * BaseObserver. The four cases are a plain success, an HTTP error, an error code inside an
 * answered reply, and a code that sends a ToLoginEvent. Recorder keeps the last data, error text
 * and HTTP exception, and whether finish ran. The tests wait on ended(), which is true after
 * finish or after any error.
 */
package com.uni.baselib.okhttp;

import com.uni.baselib.base.BaseObserver;
import com.uni.baselib.event.ToLoginEvent;
import com.uni.huluzai_teacher.host.AppHost;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.Map;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetClientTest extends AppTestCase {
    static class Recorder extends BaseObserver<Object> {
        Object data;
        String error;
        BaseHttpException httpError;
        boolean finished;

        public void _onStart(Disposable d) {
        }

        public void _onNext(Object o) {
            data = o;
        }

        public void _onError(String msg) {
            error = msg;
        }

        @Override
        public void _onError(BaseHttpException e) {
            httpError = e;
            // Hands the exception on to BaseObserver's own handling. The assertions below expect
            // its text form in error as well, so this call must stay.
            super._onError(e);
        }

        public void _onFinish() {
            finished = true;
        }

        boolean ended() {
            // An error alone also counts as ended, because a failed request does not reach
            // _onFinish, as httpErrorCarriesStatus checks.
            return finished || error != null;
        }
    }

    /**
     * EventBus calls only public subscriber methods, so the handler must stay public and
     * annotated.
     */
    public static class LoginEvents {
        ToLoginEvent event;

        @Subscribe
        public void onEvent(ToLoginEvent e) {
            event = e;
        }
    }

    @Test
    public void placeholderHostReachesServerAndDataArrives() {
        Recorder r = new Recorder();
        // The host is a placeholder, yet the request still reaches the test server, which answers
        // with version 2.
        NetClient.getInstance().get("https://center.app-service.example/gourdbaby/app/v1/api/teacher/privacy/version", null, r, Map.class);
        AppHost.await(r::ended);

        // The number comes back as a double in the untyped Map, so it is compared with 2.0, not 2.
        assertEquals(2.0, ((Map) r.data).get("privacyVersion"));
        assertTrue(r.finished);
    }

    @Test
    public void httpErrorCarriesStatus() {
        Recorder r = new Recorder();
        NetClient.getInstance().get("https://api.example/no/such/path", null, r, Map.class);
        AppHost.await(r::ended);

        assertEquals("404", r.httpError.getHttpCode());
        // The error text is a message, a newline and "code 404", the same shape as the envelope
        // case below.
        assertTrue(r.error.endsWith("\ncode 404"));
        assertFalse(r.finished);
    }

    @Test
    public void envelopeCodeIsAnErrorWithServerText() {
        Recorder r = new Recorder();
        NetClient.getInstance().post("https://api.example/service/teacher/app/v2/api/user/login/passwd",
                "{\"mobile\":\"13800000009\",\"password\":\"x\",\"platform\":\"2\"}", r, Map.class);
        AppHost.await(r::ended);

        // The reply arrived, but its envelope carries code 908. That code is treated as an error,
        // and no data is delivered.
        assertEquals("908", r.httpError.getCode());
        assertEquals("账号或密码错误\ncode 908", r.error);
        assertNull(r.data);
    }

    @Test
    public void refusedLoginPostsToLoginEvent() {
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        Recorder r = new Recorder();
        // A null reply type is passed because only the error code and the posted event are
        // checked.
        NetClient.getInstance().get("https://center.example/gourdbaby/teacher/app/v1/api/show/student?id=7", null, r, null);
        AppHost.await(r::ended);

        assertEquals("10010", r.httpError.getCode());
        assertEquals("登录已失效，请重新登录", events.event.getMsg());
    }
}
