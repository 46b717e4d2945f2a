/*
 * Starts the app under Robolectric for inspection, not to assert anything. A static block first
 * points the app at a local app server. The test then resolves the activity to start, applies an
 * action and string extras from system properties, and builds it. After letting the main looper
 * run for a while, it prints every visible text and renders the window into a PNG. When no
 * launchable activity class is found, it prints why and returns without failing.
 */
package me.drarebex.leafnote;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the app under Robolectric as the phone does, the Application first,
 * then an activity (the launcher unless -Dstart.activity names one, with -Dstart.action and
 * -Dstart.extras=key=value,...), prints the texts the screen shows and saves target/start.png.
 * Not a test of the suite: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    // The app talks to the stand-in app server (stubs/appserver), unless -Dleafnote.server names another.
    static {
        // Runs once when the class loads, before Robolectric starts the app, so the property is
        // already set at app start; a static block can't throw IOException, hence the wrapping.
        if (System.getProperty("leafnote.server", "").isEmpty()) {
            try {
                System.setProperty("leafnote.server", appserver.AppServer.start(0).url());
            } catch (java.io.IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started: " + app.getClass().getName());
        String activity = System.getProperty("start.activity", "");
        Intent intent = activity.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, activity);
        // The launcher or the named class may not be compiled into this build, so its absence ends
        // the run with a message rather than an exception.
        if (intent == null || !classExists(intent.getComponent().getClassName())) {
            System.out.println("no activity in the build to launch: "
                    + (intent == null ? "no launcher" : intent.getComponent().getClassName()));
            return;
        }
        String action = System.getProperty("start.action", "");
        if (!action.isEmpty()) intent.setAction(action);
        // Each comma-separated pair splits at its first '=' and is added as a String extra:
        // "a=b=c" gives key a with value "b=c". Entries without '=' or with an empty key are
        // skipped, which includes the single empty entry of an unset property.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Activity started = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Notes load in the background: give them a moment to reach the screen.
        for (int i = 0; i < 50; i++) {
            // Fifty rounds of 20 ms of looper time plus 20 ms of real sleep, about one second in
            // all, let both posted work and other threads advance.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        View root = started.getWindow().getDecorView();
        System.out.println("activity: " + started.getClass().getName());
        printTexts(root);
        // Bitmap.createBitmap rejects zero sizes, so a window that was never laid out still yields
        // a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory the test runs in.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their texts are printed as well; empty
        // texts are not.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
