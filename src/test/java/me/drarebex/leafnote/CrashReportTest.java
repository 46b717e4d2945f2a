/*
 * Throws an uncaught exception on a separate thread. It checks that the crash reporter the app
 * installs at start-up starts CrashReportActivity with a log holding the exception, and that the
 * report's restart button starts MainActivity.
 */
package me.drarebex.leafnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.uix.pages.crash.CrashReportActivity;

/** The crash report (job A2): an uncaught exception, caught by the reporter the app sets up at start, opens the report screen with its log. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void uncaughtExceptionOpensTheCrashScreenWithTheLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom from a worker");
        });
        worker.start();
        // An uncaught exception is handled on the dying thread before it terminates, so once join
        // returns the reporter has already run.
        worker.join();
        // Idling the main looper lets anything the reporter posted there run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashReportActivity.class.getName(), started.getComponent().getClassName());
        Activity crash = Robolectric.buildActivity(CrashReportActivity.class, started).setup().get();
        String log = ((TextView) crash.findViewById(CrashReportActivity.ID_CRASH_INFO)).getText().toString();
        // The expected text is the exception's toString, which is also the first line of its
        // printed stack trace.
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom from a worker"));
        // Restart goes to the launcher the app resolved at set-up.
        ((Button) crash.findViewById(CrashReportActivity.ID_RESTART)).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(crash).getNextStartedActivity().getComponent().getClassName());
    }
}
