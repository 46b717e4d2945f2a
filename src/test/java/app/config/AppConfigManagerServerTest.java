/*
 * Starts an app server on a free port, points NetworkHolder at it through a system property, and
 * runs AppConfigManager.load until its callback answers. It then checks the empty result, the JSON
 * cached under the config key, and that a key absent from the empty config reads as null.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.bean.Result;
import app.net2.NetworkHolder;
import appserver.AppServer;
import kotlin.Unit;
import me.drarebex.leafnote.net.model.AppConfigItemVo;
import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

/** AppConfigManager loads the app config from the stand-in app server through Net and caches it. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerServerTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Initialises UtilsApp only when getApp throws, so an application set up by an earlier
        // test is not replaced.
        try {
            UtilsApp.getApp();
        } catch (IllegalStateException e) {
            UtilsApp.init(RuntimeEnvironment.getApplication());
        }
        server = AppServer.start(0);
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        // Cleared before stopping the server so later tests do not send requests to a dead port.
        System.clearProperty(NetworkHolder.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void loadsConfigFromServerAndCachesIt() throws Exception {
        AtomicReference<Result<List<AppConfigItemVo>>> result = new AtomicReference<>();
        AppConfigManager.load(r -> { result.set(r); return Unit.INSTANCE; });
        // Pumps the main looper, where the callback is delivered, for up to 15000 ms; the sleep
        // gives the network thread time between pumps.
        long end = System.currentTimeMillis() + 15000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer in time", result.get());
        assertTrue(result.get().getCode() + " " + result.get().getMessage(), result.get().isSuccess());
        assertEquals(0, result.get().getData().size()); // the stand-in serves no config items
        // An empty list is cached as the JSON text "[]".
        assertEquals("[]", KV.get().getString("__app_config__"));
        assertEquals(null, AppConfigManager.getBoolean("common#disable_envent_track"));
    }
}
