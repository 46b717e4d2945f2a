package user.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.net2.NetworkHolder;
import appserver.AppServer;
import kotlin.Unit;
import kotlinx.coroutines.Deferred;
import me.drarebex.leafnote.net.model.AppConfigItemVo;
import me.drarebex.leafnote.net.model.AppConfigSo;
import me.drarebex.leafnote.net.model.AppTopicVo;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.base.BusinessRequest;
import me.drarebex.leafnote.net.model.base.BusinessResponse;
import me.drarebex.utils.UtilsApp;
import net.ixtemex.AppApi;

/** Device registration, topics and app config through the app's network layer, against the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRepoServerTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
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
        System.clearProperty(NetworkHolder.SERVER_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void registersDeviceOnceAndStaysFree() throws Exception {
        AtomicReference<DeviceUserVo> first = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        DeviceRepo.getInstance().ensureLogin((user, unread, code) -> { first.set(user); return Unit.INSTANCE; },
                (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
        await(() -> first.get() != null || error.get() != null);
        assertNotNull(error.get(), first.get());
        assertNotNull(first.get().getId());
        assertEquals(Long.valueOf(1), first.get().getUserMessages()); // the welcome message, unread
        assertEquals(first.get().getId(), DeviceRepo.getInstance().getUserId());

        AtomicReference<DeviceUserVo> again = new AtomicReference<>();
        DeviceRepo.getInstance().restoreSession(user -> { again.set(user); return Unit.INSTANCE; },
                (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
        await(() -> again.get() != null || error.get() != null);
        assertEquals(first.get().getId(), again.get().getId());
        assertEquals(1, server.deviceCount());
        assertFalse(AppRepo.getInstance().isVip());

        List<AppTopicVo> topics = new ArrayList<>();
        AtomicReference<Boolean> got = new AtomicReference<>(false);
        AppRepo.getInstance().getTopics("explore", list -> { topics.addAll(list); got.set(true); return Unit.INSTANCE; },
                (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
        await(() -> got.get() || error.get() != null);
        assertEquals(2, topics.size());
        for (AppTopicVo t : topics) assertEquals("explore", t.getTopicGroup());
    }

    @Test
    public void appConfigAnswers() throws Exception {
        AppConfigSo so = new AppConfigSo();
        so.setChannel("test");
        Deferred<BusinessResponse<List<AppConfigItemVo>>> call =
                NetworkHolder.INSTANCE.getService(AppApi.class).getAppConfigItems(BusinessRequest.get(so));
        await(call::isCompleted);
        BusinessResponse<List<AppConfigItemVo>> response = call.getCompleted();
        assertTrue(response.getSuccess());
        assertNotNull(response.getData());
    }
}
