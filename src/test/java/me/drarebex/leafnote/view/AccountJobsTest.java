/*
 * Drives the account pages end to end under Robolectric, against a local AppServer whose address
 * reaches the app through a system property. Each test builds MainActivity first, opens a page
 * through the app's own launcher call, and builds the started intent into a live activity with
 * startNext or Robolectric.buildActivity. Each test checks both sides: the screen's toasts,
 * results and views, and what the server recorded, such as codes, feedback and unread counts.
 * setUp and tearDown clear the stored device user, user and token keys, so a test does not inherit
 * another test's sign-in.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static me.drarebex.leafnote.view.DrawerJobsTest.find;
import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.startNext;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import ai.IntroManager;
import app.drarerio.AboutLauncher;
import app.extensions.ResourceUtils;
import app.login.BindFragment;
import app.login.LoginFragment;
import app.login.SignInFragment;
import app.net2.Net;
import app.net2.NetworkHolder;
import app.ui.message.MessageFragment;
import app.ui.message.TopicsFragment;
import appserver.AppServer;
import kotlin.Unit;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.databinding.FragmentLoginBinding;
import me.drarebex.leafnote.databinding.FragmentSignInBinding;
import me.drarebex.leafnote.net.model.DeviceUserVo;
import me.drarebex.leafnote.net.model.VipInfoVo;
import me.drarebex.leafnote.net.model.enums.AppGoodsType;
import me.drarebex.utils.store.KV;
import me.drarebex.vmlib.comn.ContainerActivity;
import user.repo.DeviceRepo;
import user.repo.UserRepo;
import user.repo.UserStorageKeys;

/** Account, about, feedback, topics, messages and the config handshake (jobs H4-H8) on their screens, against the app-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown; tests read back from it what
     * the app sent.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // 0 is passed as the port, so the real address is known only through server.url() on the
        // next line.
        server = AppServer.start(0);
        // Must be set before any activity is built, so that the app's network layer sends its
        // requests to this server.
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url());
        KV.get().remove("__device_user__"); // a device registered with an earlier test's server
    }

    @After
    public void tearDown() {
        // Undoes setUp and drops the user, device-user and token keys that a test may have
        // written, so the next test starts signed out.
        System.clearProperty(NetworkHolder.SERVER_PROPERTY);
        server.stop();
        KV.get().remove("__user");
        KV.get().remove("__device_user__");
        KV.get().remove(UserStorageKeys.cacheTokenKey);
    }

    private static <T extends Fragment> T page(AppCompatActivity host) {
        // Returns the first fragment of the host's support fragment manager. The cast is
        // unchecked, so a page of another type fails with ClassCastException where the caller
        // assigns the result.
        @SuppressWarnings("unchecked") T f = (T) host.getSupportFragmentManager().getFragments().get(0);
        return f;
    }

    /** H4: an empty password is refused by the login screen; a registration on its sign-up screen fills the form and the login goes through. */
    @Test
    public void registerThenLogInOnTheScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicReference<DeviceUserVo> device = new AtomicReference<>();
        // Registers this device with the server; the success callback stores the user and the
        // failure callback is ignored, so a failed registration shows only as waitFor running out.
        DeviceRepo.getInstance().ensureLogin((user, unread, code) -> { device.set(user); return Unit.INSTANCE; }, (c, m) -> Unit.INSTANCE);
        waitFor(() -> device.get() != null);

        LoginFragment.Companion.launch(main);
        AppCompatActivity login = startNext(main);
        FragmentLoginBinding form = ((LoginFragment) page(login)).getBinding();
        // Only the account is filled, so the click must stop at the empty-password check and show
        // its toast.
        form.accountEdit.setText("reader@example.org");
        form.loginButton.performClick();
        idle();
        assertEquals(ResourceUtils.getString(R.string.stringIdPasswordEmpty), ShadowToast.getTextOfLatestToast());

        // The sign-up page is started for a result, so it is taken from the result queue and built
        // from its intent by hand.
        form.registerText.performClick();
        Intent signUp = shadowOf(login).getNextStartedActivityForResult().intent;
        AppCompatActivity register = Robolectric.buildActivity(ContainerActivity.class, signUp).setup().get();
        FragmentSignInBinding in = ((SignInFragment) page(register)).getBinding();
        // The sign-up form takes over the account typed on the login screen.
        assertEquals("reader@example.org", in.accountInput.getText().toString());
        // Asks the server for a verification code; the test then reads that code back from the
        // server and types it in.
        in.counterView.performClick();
        waitFor(() -> server.lastCode("reader@example.org") != null);
        in.codeInput.setText(server.lastCode("reader@example.org"));
        in.passwordInput.setText("secret1");
        in.passwordAgainInput.setText("secret1");
        in.registerButton.performClick();
        // waitFor ends once the page starts finishing. The next assertion uses the latest toast as
        // its message, so a refused registration reports what the app said.
        waitFor(register::isFinishing);
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Hands the sign-up result back to the login page as the framework would, and the login
        // page fills the password field from it.
        shadowOf(login).receiveResult(signUp, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("secret1", form.passwordEdit.getText().toString());
        Thread.sleep(600); // the button ignores a second tap within 500 ms of the first (DebouncedClickListener)
        form.loginButton.performClick();
        // the login ends by starting the bind page (the sign-up intent, started for a result, stays queued too)
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                && shadowOf(login).peekNextStartedActivity().hasExtra("__args_key_class"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), login.isFinishing());
        Intent bind = shadowOf(login).getNextStartedActivity();
        // The extra holds the class of the fragment that the container page shows, and it must be
        // the bind page.
        assertEquals(BindFragment.class, bind.getSerializableExtra("__args_key_class"));
    }

    /** H5: the about page opens from its launcher; its feedback row shows the web page; the feedback page sends to the server. */
    @Test
    public void aboutPageOpensItsWebPageAndFeedbackIsSent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutLauncher.openAboutPage(main);
        AppCompatActivity about = startNext(main);
        View root = page(about).getView();
        RecyclerView rows = findType(root, RecyclerView.class);
        // A RecyclerView outside a drawn window binds no rows until it is measured and laid out;
        // 1080 by 20000 pixels leaves room for every row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        View feedbackRow = find(rows, ResourceUtils.getString(R.string.stringFeedback));
        while (feedbackRow.getParent() != rows) feedbackRow = (View) feedbackRow.getParent();
        // The loop above climbs from the matching TextView to the list's direct child, which is
        // the row view itself, and that row is clicked here.
        feedbackRow.performClick();
        AppCompatActivity web = startNext(about);
        WebView webView = findType(web.getWindow().getDecorView(), WebView.class);
        // The web page opened must be the app's home URL from Net.
        assertEquals(Net.INSTANCE.homeUrl(), shadowOf(webView).getLastLoadedUrl());

        // Opens the feedback page from the about page's activity.
        IntroManager.openStylePage(about);
        AppCompatActivity feedback = startNext(about);
        // Child 1 of the fragment's root is used as the text field and child 3 as the send
        // control; these indexes follow the layout's child order and break if that order changes.
        View form = page(feedback).getView();
        ((EditText) ((ViewGroup) form).getChildAt(1)).setText("The list scrolls slowly.");
        ((ViewGroup) form).getChildAt(3).performClick();
        // Sending runs asynchronously; the server's list of received feedback fills only once the
        // request lands.
        waitFor(() -> !server.feedback().isEmpty());
        assertEquals("The list scrolls slowly.", server.feedback().get(0).get("content").getAsString());
    }

    /** H6: the topics page lists the server's topics. */
    @Test
    public void topicsPageListsTheServersTopics() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopicsFragment.Companion.start(main);
        AppCompatActivity topics = startNext(main);
        RecyclerView list = findType(topics.getWindow().getDecorView(), RecyclerView.class);
        // Two topics are expected from the server. The assertion repeats the check because waitFor
        // returns without failing when its rounds run out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** H7: the messages page lists the signed-in user's messages; leaving it marks the shown ones read on the server. */
    @Test
    public void messagesListedAndMarkedReadOnLeaving() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // signedInUser gives a token for this account; storing it under the token key makes the
        // app's requests act as this user.
        String token = server.signedInUser("inbox@example.org", "secret1");
        KV.get().put(UserStorageKeys.cacheTokenKey, token);

        MessageFragment.Companion.start(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is kept, not just the activity, so the page can later be paused, stopped
        // and destroyed.
        org.robolectric.android.controller.ActivityController<FragmentContainer> page =
                Robolectric.buildActivity(FragmentContainer.class, intent).setup();
        RecyclerView list = findType(page.get().getWindow().getDecorView(), RecyclerView.class);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The one listed message carries the unread label, so it was still unread when shown.
        assertNotNull(find(list, ResourceUtils.getString(R.string.message_unread)));

        // Leaving the page drives its lifecycle through to destroy, and that is what sends the
        // read marks to the server.
        page.pause().stop().destroy();
        waitFor(() -> server.unreadUserMessages("inbox@example.org") == 0);
        assertEquals(0, server.unreadUserMessages("inbox@example.org"));
    }

    /** H4: asking for the current user with nobody signed in fails on the server each time, and each call hears of it. */
    @Test
    public void currentUserFailureIsReportedOnEveryCall() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        UserRepo.Companion.getInstance().clearUser(); // an earlier test's signed-in user
        // Two rounds, each with its own reference: the second round proves that a later call still
        // hears of the failure, not only the first.
        for (int call = 1; call <= 2; call++) {
            AtomicReference<String> failed = new AtomicReference<>();
            UserRepo.Companion.getInstance().getCurrentUser(u -> Unit.INSTANCE, (code, msg) -> { failed.set(code + " " + msg); return Unit.INSTANCE; });
            waitFor(() -> failed.get() != null);
            assertNotNull("call " + call + " heard nothing", failed.get());
        }
    }

    /** H8: a free user passes the handshake; a cached membership claim that Shield does not confirm is cancelled. */
    @Test
    public void configHandshakeFollowsShield() {
        // With no cached user, the handshake finishes at once with RESULT_OK.
        ConfigActivity free = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertTrue(free.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(free).getResultCode());

        // Builds a cached user with id 7 and SVIP membership, stored as JSON under both the
        // device-user and user keys. The handshake must refuse it by finishing with
        // RESULT_CANCELED and showing the verify-failed toast.
        DeviceUserVo claim = new DeviceUserVo();
        claim.setId(7L);
        VipInfoVo vip = new VipInfoVo();
        vip.setType(AppGoodsType.SVIP);
        claim.setVipInfo(vip);
        KV.get().put("__device_user__", new Gson().toJson(claim)); // what AppRepo.isVip reads
        KV.get().put("__user", new Gson().toJson(claim));
        ConfigActivity member = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertTrue(member.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(member).getResultCode());
        assertEquals(ResourceUtils.getString(R.string.config_verify_failed), ShadowToast.getTextOfLatestToast());
    }
}
