/*
 * Checks that the two router paths for web pages each open their own screen, show the title extra,
 * load the url extra into the web view and close on the back button. The open helper turns a route
 * into a running activity. Under Robolectric the router only records a start request, so the
 * helper takes that intent and builds whichever class it names.
 */
package com.uni.baselib.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.uni.baselib.R;
import com.uni.baselib.view.custom.ToolBarView;
import com.uni.huluzai_teacher.host.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {
    private static final String URL = "https://docs.example/doc/app/teacher/agreement.html";

    /**
     * Navigates by the route path with the title and url extras, as the login screen does, and
     * starts the screen the router asked for.
     */
    private Activity open(String path) {
        ARouter.getInstance().build(path).withString("title", "用户服务协议").withString("url", URL).navigation();
        // The router's start request is read back from the application's shadow, because no
        // activity is actually launched.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The screen is built from the class the intent names, so a route that points to the
            // wrong screen still opens, and the class assertions below are what catch it.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // If the router names a class that cannot be loaded, the test fails here instead of
            // going on with no screen.
            throw new AssertionError(e);
        }
    }

    @Test
    public void bothWebScreensLoadTheirUrlUnderTheirTitle() {
        Activity web = open("/base/activity/webview/WebViewActivity");
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("用户服务协议", ((TextView) web.findViewById(R.id.tv_vt_title)).getText().toString());
        assertEquals(URL, ((WebView) web.findViewById(R.id.wv_webview)).getUrl());
        // The left icon is this screen's back button, and tapping it must finish the activity.
        web.findViewById(R.id.iv_vt_left).performClick();
        assertTrue(web.isFinishing());

        Activity parent = open("/base/activity/webview/ParentWebViewActivity");
        assertEquals(ParentWebViewActivity.class, parent.getClass());
        // This screen uses the ToolBarView widget instead of separate title and back views, so its
        // title and back button are reached through the widget's fields.
        ToolBarView bar = parent.findViewById(R.id.tbv_web);
        assertEquals("用户服务协议", bar.titleTv.getText().toString());
        assertEquals(URL, ((WebView) parent.findViewById(R.id.wv_webview)).getUrl());
        bar.leftIv.performClick();
        assertTrue(parent.isFinishing());
    }
}
