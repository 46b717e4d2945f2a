/*
 * Checks two services that run beside the screens under Robolectric: usage events written as
 * screens open and close, and connectivity changes passed to NetworkMonitor observers. The first
 * test runs against a local AppServer and counts events both on the server and in the Room store.
 * The second test drives ConnectivityManager through its shadow and a broadcast.
 */
package me.drarebex.leafnote.view;

import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static me.drarebex.leafnote.view.DrawerJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.converter.AppDatabaseHolder;
import app.net2.NetworkHolder;
import appserver.AppServer;
import me.drarebex.utils.store.KV;
import network.NetworkMonitor;
import network.NetworkState;

/** Services the app runs beside its screens: usage tracking (A9) and the network monitor (A10). */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void trackedScreensAreStoredThenUploadedToTheServer() throws Exception {
        AppServer server = AppServer.start(0);
        System.setProperty(NetworkHolder.SERVER_PROPERTY, server.url());
        // Set before any screen is built, and removed in finally so other tests see it unset.
        KV.get().put("__app_privacy_accepted__", true);
        try {
            // Each home screen shown and closed stores a page_start and a page_end event; 15 stored go up in one batch.
            for (int i = 0; i < 8; i++) {
                // Eight open-and-close rounds store 8 × 2 = 16 events, one more than the 15 that
                // make a batch.
                Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
                idle();
            }
            // The assertion repeats the check because waitFor gives up quietly; the message shows
            // the count that was reached.
            waitFor(() -> server.eventCount() >= 15);
            assertTrue("events uploaded: " + server.eventCount(), server.eventCount() >= 15);
            // The uploaded events leave the store (Room answers off the main thread only).
            waitFor(() -> storedEvents() < 15);
            assertTrue(storedEvents() < 15);
        } finally {
            KV.get().remove("__app_privacy_accepted__");
            System.clearProperty(NetworkHolder.SERVER_PROPERTY);
            server.stop();
        }
    }

    private static int storedEvents() {
        try {
            // A fresh single-thread executor runs the count away from the test thread, and get()
            // blocks for the answer. Any failure is rethrown as AssertionError, so the test fails
            // rather than erroring in the helper.
            return Executors.newSingleThreadExecutor().submit(() -> AppDatabaseHolder.getInstance().getTextDao().count()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void connectivityChangeReachesTheMonitorsListener() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<NetworkState> seen = new ArrayList<>();
        // main is passed as the owner of the observation, and each delivered state is appended to
        // seen.
        NetworkMonitor.instance.observe(main, seen::add);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

        // Sets the active network to a disconnected Wi-Fi network and broadcasts
        // CONNECTIVITY_ACTION; idle() then runs the resulting work on the main looper.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Only the last delivered state is compared, so any states delivered before the change do
        // not affect the result.
        assertEquals(new NetworkState(false), seen.get(seen.size() - 1));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(new NetworkState(true), seen.get(seen.size() - 1));
    }
}
