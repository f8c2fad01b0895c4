package com.uni.huluzai_teacher.host;

import com.uni.baselib.okhttp.NetClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import io.reactivex.plugins.RxJavaPlugins;
import razerdp.basepopup.BasePopupInitializer;
import stubserver.StubServer;

/**
 * A test of the app against the replacement server, which starts each test from its seed data.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = AppHost.server();
        server.reset();
        // Each Robolectric sandbox (e.g. native graphics) loads its own AppHost and server: point the app at this one.
        System.setProperty(NetClient.SERVER, server.address());
        // BasePopup starts from a content provider that a device's merged manifest declares.
        Robolectric.setupContentProvider(BasePopupInitializer.class);
    }

    @After
    public void endProcess() {
        AppHost.endWork();
        // A test may hold requests on a scheduler of its own: the next runs them on their own
        // threads.
        RxJavaPlugins.reset();
        AppHost.newProcess();
    }
}
