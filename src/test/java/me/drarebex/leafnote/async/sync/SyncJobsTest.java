/*
 * Exercises the sync code behind its premium gate against local servers. It runs a WebDAV round
 * trip through an rclone process the test starts, a OneDrive round trip against a folder named by
 * a system property, and a failed upload to an unused port that must then show on the report and
 * sync pages. It also checks that a full sync is refused to a free user. Operations go through
 * ImmediateSyncManager.syncOperation with a FileSystem from the server type's configurator and run
 * on a separate thread via onWorker. The fields keep what a test started so tearDown can undo it.
 */
package me.drarebex.leafnote.async.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import app.sync.SyncFailure;
import me.drarebex.leafnote.manager.impl.SyncManager;
import me.drarebex.leafnote.view.FragmentContainer;
import sync.helper.SyncHelper;

import app.remote.server.FileSystem;
import app.remote.server.ServerType;
import app.remote.server.WebDavServerTest;
import app.sync.SyncOperation;
import app.sync.configurator.OneDriveConfigurator;
import app.sync.configurator.WebDAVConfigurator;
import app.sync2.ImmediateSyncManager;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.impl.NoteFileUtils;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.setting.SettingSync;
import me.drarebex.leafnote.view.setting.SettingsTest;
import files.FileUtils;
import me.drarebex.utils.store.KV;
import onedrive.extensions.OneDriveConnector;

/**
 * Sync jobs (F3...). The premium check in front of every sync entry stays in force (the native stand-in
 * grants no premium); these tests start behind it, at the code the entries run once it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {
    /**
     * TemporaryFolder gives each test a fresh folder, deleted afterwards, for the served WebDAV
     * tree, the drive folder and the rclone log.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Process rclone;
    private File folder;
    private MainActivity main;
    private File drive;

    @After
    public void tearDown() {
        // Each cleanup step checks its field for null because only some tests set each one.
        if (rclone != null) rclone.destroy();
        if (folder != null) FileUtils.deleteDir(folder.getPath());
        if (main != null) WebDAVConfigurator.INSTANCE.onStop(main);
        if (drive != null) {
            System.clearProperty(OneDriveConnector.FOLDER_PROPERTY);
            KV.get().remove("__onedrive_account__");
            try {
                // clientRef is a static AtomicReference, so a connected client would outlive this
                // test; reflection clears it so the next test has to connect again.
                Field client = OneDriveConfigurator.class.getDeclaredField("clientRef");
                client.setAccessible(true);
                ((AtomicReference<?>) client.get(null)).set(null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** F3: WebDAV set up through its settings dialog; a folder of two notes goes up, a server-side change comes back. */
    @Test
    public void webDavRoundTrip() throws Exception {
        File served = tmp.newFolder("served");
        int port = startRclone(served);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onStart shows the options dialog as a fragment tagged WebDAV-options; idle lets the
        // pending fragment transaction run so the lookup below finds it.
        WebDAVConfigurator.INSTANCE.onStart(main);
        idle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("WebDAV-options"))
                .getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et1)).setText("http://127.0.0.1:" + port);
        ((EditText) dialog.findViewById(R.id.et2)).setText("me");
        ((EditText) dialog.findViewById(R.id.et3)).setText("secret");
        ((EditText) dialog.findViewById(R.id.et4)).setText("LeafNote");
        // The four fields are given the server URL, user, password and remote folder name.
        // Enabling does not happen at once on OK, hence the wait and the repeated check.
        find(dialog, main.getString(android.R.string.ok)).performClick();
        waitFor(WebDAVConfigurator.INSTANCE::isEnabled);
        assertTrue(WebDAVConfigurator.INSTANCE.isEnabled());

        folder = new File(NoteFileUtils.getRoot(), "trip");
        folder.mkdirs();
        File a = write(new File(folder, "a.md"), "first note");
        File b = write(new File(folder, "b.md"), "second note");
        // The FileSystem from the configurator's createDialog is the target passed to every
        // operation below.
        FileSystem fs = ServerType.WEBDAV.getConfigurator().createDialog();
        onWorker(() -> {
            ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofUpload(a.getPath()), fs);
            ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofUpload(b.getPath()), fs);
        });
        // Uploads land under the remote folder LeafNote with the note's path relative to the notes
        // root; for example, root/trip/a.md arrives as served/LeafNote/trip/a.md.
        File remoteA = new File(served, "LeafNote/trip/a.md");
        assertEquals("first note", read(remoteA));
        assertEquals("second note", read(new File(served, "LeafNote/trip/b.md")));

        write(remoteA, "changed on the server");
        // Downloads are addressed by the path relative to the notes root with a leading slash,
        // unlike uploads, which take the local file path.
        onWorker(() -> ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofDownload("/trip/a.md"), fs));
        assertEquals("changed on the server", read(a));
        assertEquals(read(remoteA), read(a));
        assertEquals("second note", read(b));

        // A note deleted here is deleted on the server; a download of a file the server lacks fails.
        assertTrue(b.delete());
        onWorker(() -> ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofDelete(b.getPath(), false), fs));
        assertFalse(new File(served, "LeafNote/trip/b.md").exists());
        // The result goes into a list because the lambda cannot assign a local; a missing server
        // file is reported as a failed result, not as an exception.
        List<app.bean.Result<SyncOperation>> missing = new ArrayList<>();
        onWorker(() -> missing.add(ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofDownload("/trip/c.md"), fs)));
        assertTrue(missing.get(0).isFailed());
    }

    /**
     * F5: OneDrive connected through its configurator (the stand-in drive is a folder of this machine); a note
     * goes up into the drive folder and a change made there comes back through RemoteFileServer.
     */
    @Test
    public void oneDriveRoundTrip() throws Exception {
        drive = tmp.newFolder("onedrive");
        // The property is set before onStart so the connection made there uses this folder.
        System.setProperty(OneDriveConnector.FOLDER_PROPERTY, drive.getPath());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OneDriveConfigurator.INSTANCE.onStart(main);
        // The expected server name is the operating-system owner of the drive folder, which is
        // what the configurator reports once it is connected.
        String owner = Files.getOwner(drive.toPath()).getName();
        waitFor(() -> owner.equals(OneDriveConfigurator.INSTANCE.getServerName()));
        assertTrue(OneDriveConfigurator.INSTANCE.isEnabled());
        assertEquals(owner, OneDriveConfigurator.INSTANCE.getServerName());

        folder = new File(NoteFileUtils.getRoot(), "drive");
        folder.mkdirs();
        File a = write(new File(folder, "a.md"), "first note");
        FileSystem fs = ServerType.ONEDRIVE.getConfigurator().createDialog();
        onWorker(() -> ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofUpload(a.getPath()), fs));
        File remoteA = new File(drive, "LeafNote/drive/a.md");
        assertEquals("first note", read(remoteA));

        write(remoteA, "changed in the drive");
        onWorker(() -> ImmediateSyncManager.INSTANCE.syncOperation(SyncOperation.ofDownload("/drive/a.md"), fs));
        assertEquals("changed in the drive", read(a));

        // F5: the folder walk of a sync (behind its premium check) brings down a file made in the drive.
        write(new File(drive, "LeafNote/drive/b.md"), "made in the drive");
        // client$delegate is the backing field of a Kotlin lazy property; replacing it with
        // lazyOf(fs) makes the worker use the test's FileSystem instead of creating its own
        // client.
        CloudSyncWorker worker = CloudSyncWorker.Companion.newInstance();
        Field client = CloudSyncWorker.class.getDeclaredField("client$delegate");
        client.setAccessible(true);
        client.set(worker, kotlin.LazyKt.lazyOf(fs));
        // syncFolderTree is private; calling it through reflection walks one local folder against
        // the remote one and collects failures into the list.
        Method walk = CloudSyncWorker.class.getDeclaredMethod("syncFolderTree", String.class, List.class);
        walk.setAccessible(true);
        List<SyncFailure> failures = new ArrayList<>();
        onWorker(() -> {
            try {
                walk.invoke(worker, folder.getPath(), failures);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("made in the drive", read(new File(folder, "b.md")));
    }

    /** F8: a file the sync could not upload is listed on the report page the sync-finished notification opens; F1: the sync page counts it under the last sync time. */
    @Test
    public void reportListsTheFileThatFailedToSync() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Removing the last sync time makes the sync page show sync_never_done before any failure
        // exists.
        KV.get().remove(home.getString(R.string.key_last_sync_time));
        FragmentContainer never = SettingsTest.open(FragmentContainer.create(SettingSync.class, R.string.stringIdSyncTitle).toIntent(home));
        assertEquals(home.getString(R.string.sync_never_done), String.valueOf(SettingsTest.page(never).findPreference(home.getString(R.string.key_sync_failed_paths)).getSummary()));
        folder = new File(NoteFileUtils.getRoot(), "failing");
        folder.mkdirs();
        File note = write(new File(folder, "lost.md"), "never uploaded");
        // The WebDavServer points at a port from freePort, and the test relies on nothing
        // listening there. Every request therefore fails, and the single upload must record
        // exactly one failure.
        int closed = WebDavServerTest.freePort();
        FileSystem down = new app.remote.server.WebDavServer("http://127.0.0.1:" + closed + "/", "me", "secret", "LeafNote");
        List<SyncFailure> failures = new ArrayList<>();
        onWorker(() -> SyncHelper.uploadFile(down, note, null, SyncHelper.fileRelativePath(note), failures));
        assertEquals(1, failures.size());
        // Saving the failures is what lets the report page and the sync page read them later.
        SyncManager.saveFailures(failures);

        // The report page is opened directly with the extras FragmentContainer reads (fragment
        // type 4 and a title) rather than through the notification.
        Intent report = new Intent(RuntimeEnvironment.getApplication(), FragmentContainer.class)
                .putExtra("__args_key_fragment_type", 4).putExtra("__args_key_title", "report");
        FragmentContainer page = Robolectric.buildActivity(FragmentContainer.class, report).setup().get();
        idle();
        RecyclerView list = page.findViewById(R.id.rv);
        // The RecyclerView binds rows only after measure and layout; a fixed 1080 by 4000 size
        // leaves room for every row, so find can reach the text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, "root/failing/lost.md"));
        FragmentContainer sync = SettingsTest.open(FragmentContainer.create(SettingSync.class, R.string.stringIdSyncTitle).toIntent(page));
        String summary = String.valueOf(SettingsTest.page(sync).findPreference(page.getString(R.string.key_sync_failed_paths)).getSummary());
        // The summary must end with the count text for one failure and must not contain 1970,
        // which would mean a last sync time of zero had been formatted as a date.
        assertTrue(summary, summary.endsWith(page.getString(R.string.sync_failed_count, 1)) && !summary.contains("1970"));
        // Removing the stored failure has to update the list that is still open down to zero items
        // once idle has run, so the page follows changes to the stored failures.
        SyncManager.removeFailure(SyncManager.getFailures().get(0));
        idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** F2 rule: the full sync the app starts is refused for a free user: the premium toast shows and no sync runs. */
    @Test
    public void fullSyncIsRefusedToAFreeUser() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent full = new Intent(RuntimeEnvironment.getApplication(), CloudSyncService.class)
                .setAction(CloudSyncService.ACTION_FULL_SYNC);
        Robolectric.buildService(CloudSyncService.class, full).create().startCommand(0, 1);
        idle();
        // A free user gets the premium-required toast instead of a sync.
        assertEquals(app.extensions.ResourceUtils.getString(R.string.stringIdPremiumRequired),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    // helpers

    private int startRclone(File served) throws Exception {
        int port = WebDavServerTest.freePort();
        rclone = WebDavServerTest.startRclone(served, port, new File(tmp.getRoot(), "rclone.log"));
        return port;
    }

    /** The sync steps touch the database, which Room keeps off the main thread. */
    private static void onWorker(Runnable step) throws InterruptedException {
        // join makes the step finish before the caller asserts. An exception thrown in the step
        // stays on that thread and only shows up through the assertions that follow.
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
        // Depth-first search that returns the first TextView whose text equals the string, or
        // null; contentEquals compares the CharSequence, so styled text matches too.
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
        // Runs every task queued on the paused main looper, so posted UI work such as fragment
        // transactions and list updates takes effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with a 20 ms sleep, about 10 s in all, running main-looper tasks
        // before each sleep. It returns quietly on timeout, which is why callers assert the
        // condition again afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
    }
}
