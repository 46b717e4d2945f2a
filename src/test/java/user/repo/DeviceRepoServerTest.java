/*
 * Runs the app's network layer against a local AppServer started fresh for each test.
 * NetworkHolder is pointed at it through a system property that is cleared after the test. One
 * test registers the device through DeviceRepo, restores the session and reads topics through
 * AppRepo. One test calls the app-config and payment interfaces directly. One test walks an
 * account through a verification code, registration, sign-in and reading messages. Every
 * asynchronous answer is awaited by polling while the main looper is idled.
 */
package user.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import java.util.Collections;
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
import me.drarebex.leafnote.net.model.AppPaymentVo;
import me.drarebex.leafnote.net.model.enums.PayWay;
import me.drarebex.leafnote.net.model.UserMessageSo;
import me.drarebex.leafnote.net.model.UserMessageVo;
import me.drarebex.leafnote.net.model.UserSo;
import me.drarebex.leafnote.net.model.UserVo;
import me.drarebex.utils.store.KV;
import net.ixtemex.AppApi;
import net.ixtemex.UserApi;
import net.ixtemex.PaymentApi;

/** Device registration, topics, app config, an unconfirmed payment and sign-in with messages through the app's network layer (the first commit's Retrofit interfaces), against the stand-in app server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRepoServerTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // The app holder is initialised only when getApp reports that it is not yet set, so a
        // holder set by an earlier test in the same process is left as it is.
        try {
            UtilsApp.getApp();
        } catch (IllegalStateException e) {
            UtilsApp.init(RuntimeEnvironment.getApplication());
        }
        // The property is set right after the server starts and before any call in the test, so
        // the calls go to this server's url.
        server = AppServer.start(0);
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so no later test is sent to a server
        // that is already down.
        System.clearProperty(NetworkHolder.SERVER_PROPERTY);
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The loop polls for up to 15 seconds. Each round idles the Robolectric main looper, so
        // callbacks posted to the main thread can run; without this, those callbacks would stay
        // queued.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with "no answer in
        // time".
        assertTrue("no answer in time", done.getAsBoolean());
    }

    @Test
    public void registersDeviceOnceAndStaysFree() throws Exception {
        AtomicReference<DeviceUserVo> first = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        // Both the success and the error callback end the wait. A server error then fails the next
        // assertion with its code and message as the text, instead of timing out.
        DeviceRepo.getInstance().ensureLogin((user, unread, code) -> { first.set(user); return Unit.INSTANCE; },
                (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
        await(() -> first.get() != null || error.get() != null);
        assertNotNull(error.get(), first.get());
        assertNotNull(first.get().getId());
        // Long.valueOf matches the boxed Long that getUserMessages returns, so assertEquals
        // compares two objects.
        assertEquals(Long.valueOf(1), first.get().getUserMessages()); // the welcome message, unread
        assertEquals(first.get().getId(), DeviceRepo.getInstance().getUserId());

        AtomicReference<DeviceUserVo> again = new AtomicReference<>();
        // Restoring the session must give back the same user id, and the server must still count
        // one device. Together these show that no second registration happened.
        DeviceRepo.getInstance().restoreSession(user -> { again.set(user); return Unit.INSTANCE; },
                (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
        await(() -> again.get() != null || error.get() != null);
        assertEquals(first.get().getId(), again.get().getId());
        assertEquals(1, server.deviceCount());
        assertFalse(AppRepo.getInstance().isVip());

        List<AppTopicVo> topics = new ArrayList<>();
        // A separate flag ends the wait, because an empty topic list would look the same as no
        // answer yet.
        AtomicReference<Boolean> got = new AtomicReference<>(false);
        AppRepo.getInstance().getTopics("explore", list -> { topics.addAll(list); got.set(true); return Unit.INSTANCE; },
                (code, msg) -> { error.set(code + " " + msg); return Unit.INSTANCE; });
        await(() -> got.get() || error.get() != null);
        // The server answers the "explore" group with two topics, and each one carries that group.
        assertEquals(2, topics.size());
        for (AppTopicVo t : topics) assertEquals("explore", t.getTopicGroup());
    }

    @Test
    public void appConfigAnswers() throws Exception {
        AppConfigSo so = new AppConfigSo();
        so.setChannel("test");
        Deferred<BusinessResponse<List<AppConfigItemVo>>> call =
                NetworkHolder.INSTANCE.getService(AppApi.class).getAppConfigItems(BusinessRequest.get(so));
        // getCompleted throws if the Deferred is not complete, so it is read only after await has
        // seen isCompleted.
        await(call::isCompleted);
        BusinessResponse<List<AppConfigItemVo>> response = call.getCompleted();
        assertTrue(response.getSuccess());
        assertNotNull(response.getData());

        // a payment the server is told of (at the payment host the code names) is recorded, never confirmed
        AppPaymentVo payment = new AppPaymentVo();
        payment.setSerial("2026121600000001");
        payment.setPayWay(PayWay.ALI_PAY);
        payment.setAppGoodsId(1L);
        Deferred<BusinessResponse<AppPaymentVo>> commit = NetworkHolder.INSTANCE
                .create(PaymentApi.class, "https://payment.example/").commitPayment(BusinessRequest.get(payment, true));
        await(commit::isCompleted);
        // The payment is recorded by the server, yet the answer reports no success.
        assertFalse(commit.getCompleted().getSuccess());
        assertEquals(1, server.payments().size());
    }

    /**
     * getCompleted rethrows the exception of a call that failed, so a transport error surfaces
     * here rather than as a false success flag.
     */
    private static <T> T done(Deferred<T> call) throws InterruptedException {
        await(call::isCompleted);
        return call.getCompleted();
    }

    @Test
    public void userRegistersSignsInAndReadsMessages() throws Exception {
        UserApi api = NetworkHolder.INSTANCE.service(UserApi.class);
        UserSo so = new UserSo();
        so.setAccount("a@example.org");
        assertTrue(done(api.getVerificationCode(BusinessRequest.get(so))).getSuccess());
        so.setPassword("secret");
        so.setCode("wrong");
        // A wrong code is rejected first. lastCode then reads the code the server issued for this
        // account, and registration succeeds with it.
        assertFalse(done(api.registerUser(BusinessRequest.get(so))).getSuccess());
        so.setCode(server.lastCode("a@example.org"));
        assertTrue(done(api.registerUser(BusinessRequest.get(so))).getSuccess());

        so.setPassword("other");
        // A wrong password on the registered account fails before the right one succeeds.
        assertFalse(done(api.loginUser(BusinessRequest.get(so))).getSuccess());
        so.setPassword("secret");
        BusinessResponse<UserVo> login = done(api.loginUser(BusinessRequest.get(so)));
        assertTrue(login.getSuccess());
        assertNull(login.getData().getVipInfo()); // a free user
        // The token is stored before the message calls, which are the requests built with the
        // second argument set to true.
        KV.get().put(UserStorageKeys.cacheTokenKey, login.getData().getToken());

        List<UserMessageVo> messages = done(api.getUserMessages(BusinessRequest.get(new UserMessageSo(), true))).getData();
        // The new account holds exactly one message, and it is unread.
        assertEquals(1, messages.size());
        assertFalse(messages.get(0).getRead());
        UserMessageSo read = new UserMessageSo();
        read.setMessageIds(Collections.singletonList(messages.get(0).getId()));
        assertTrue(done(api.markUserRead(BusinessRequest.get(read, true))).getSuccess());
        // After markUserRead, fetching the list again shows the same message as read.
        assertTrue(done(api.getUserMessages(BusinessRequest.get(new UserMessageSo(), true))).getData().get(0).getRead());
    }
}
