package me.drarebex.leafnote.async.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.remote.server.FileSystem;
import app.remote.server.ServerType;
import app.sync.SyncOperation;
import app.sync.configurator.WebDAVConfigurator;
import app.sync2.ImmediateSyncManager;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.view.MainActivity;
import files.FileUtils;

/**
 * Sync jobs (F3...). The premium check in front of every sync entry stays in force (the native stand-in
 * grants no premium); these tests start behind it, at the code the entries run once it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Process rclone;
    private File folder;
    private MainActivity main;

    @After
    public void tearDown() {
        if (rclone != null) rclone.destroy();
        if (folder != null) FileUtils.deleteDir(folder.getPath());
        if (main != null) WebDAVConfigurator.INSTANCE.onStop(main);
    }

    /** F3: WebDAV set up through its settings dialog; a folder of two notes goes up, a server-side change comes back. */
    @Test
    public void webDavRoundTrip() throws Exception {
        File served = tmp.newFolder("served");
        int port = startRclone(served);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebDAVConfigurator.INSTANCE.onStart(main);
        idle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WebDAV-options"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et1)).setText("http://127.0.0.1:" + port);
        ((EditText) dialog.findViewById(R.id.et2)).setText("me");
        ((EditText) dialog.findViewById(R.id.et3)).setText("secret");
        ((EditText) dialog.findViewById(R.id.et4)).setText("LeafNote");
        find(dialog, main.getString(android.R.string.ok)).performClick();
        waitFor(WebDAVConfigurator.INSTANCE::isEnabled);
        assertTrue(WebDAVConfigurator.INSTANCE.isEnabled());

        folder = new File(NoteFileUtils.getRoot(), "trip");
        folder.mkdirs();
        File a = write(new File(folder, "a.md"), "first note");
        File b = write(new File(folder, "b.md"), "second note");
        FileSystem fs = ServerType.WEBDAV.getConfigurator().createDialog();
        onWorker(() -> {
            ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofUpload(a.getPath()), fs);
            ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofUpload(b.getPath()), fs);
        });
        File remoteA = new File(served, "LeafNote/trip/a.md");
        assertEquals("first note", read(remoteA));
        assertEquals("second note", read(new File(served, "LeafNote/trip/b.md")));

        write(remoteA, "changed on the server");
        onWorker(() -> ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofDownload("/trip/a.md"), fs));
        assertEquals("changed on the server", read(a));
        assertEquals(read(remoteA), read(a));
        assertEquals("second note", read(b));
    }

    // helpers

    private int startRclone(File served) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        rclone = new ProcessBuilder("rclone", "serve", "webdav", served.getPath(), "--addr", "127.0.0.1:" + port,
                "--user", "me", "--pass", "secret", "--config", "/dev/null", "--dir-cache-time", "0s")
                .redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "rclone.log")).start();
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        return port;
    }

    /** The sync steps touch the database, which Room keeps off the main thread. */
    private static void onWorker(Runnable step) throws InterruptedException {
        Thread t = new Thread(step);
        t.start();
        t.join();
    }

    private static File write(File f, String text) throws Exception {
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
