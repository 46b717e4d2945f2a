/*
 * Checks the Dropbox-backed FileSystem in three ways. Without a sign-in it reports itself
 * unavailable. With a stored credential, its SDK requests are rerouted to a local DropboxServer so
 * that write, upload, list, read, exists and delete can be exercised. Through the activities, the
 * sign-in flow opens a browser and the sync settings then select Dropbox. DropBoxConfigurator is a
 * singleton whose private client and dbConfig fields are replaced by reflection. signOut runs
 * after every test and undoes the stored keys, those fields, the local server, the SDK's static
 * sign-in result and the chosen sync server, so the next test starts signed out.
 */
package app.remote.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.android.AuthActivity;
import com.dropbox.core.http.HttpRequestor;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sync.configurator.DropBoxConfigurator;
import dropboxserver.DropboxServer;
import me.drarebex.leafnote.R;
import me.drarebex.leafnote.manager.Shield;
import me.drarebex.leafnote.view.FragmentContainer;
import me.drarebex.leafnote.view.MainActivity;
import me.drarebex.leafnote.view.setting.SettingSync;
import me.drarebex.leafnote.view.setting.SettingsTest;
import me.drarebex.utils.UtilsApp;
import me.drarebex.utils.store.KV;

/** The app's Dropbox file system (job F4), signed out and against the stand-in stubs/dropboxserver. */
@RunWith(RobolectricTestRunner.class)
public class DropboxCloudServerTest {
    private DropboxServer stand;

    @After
    public void signOut() throws Exception {
        KV.get().remove(DropBoxConfigurator.CREDENTIAL_KEY);
        KV.get().remove(DropBoxConfigurator.ACCOUNT_KEY);
        // Nulling client drops any client built against this test's request config.
        setField("client", null);
        setField("dbConfig", null);
        if (stand != null) stand.stop();
        // result is a static field, so without this reset a sign-in result would carry over into
        // later tests.
        AuthActivity.result = null;
        // Clears the sync server chosen in the sign-in test.
        Shield.setCS(null);
    }

    /** Without a Dropbox sign-in the file system is unavailable and fails before any network call. */
    @Test
    public void notSignedInFailsWithoutNetwork() {
        UtilsApp.init(RuntimeEnvironment.getApplication());
        // The client is given a token, yet with no credential stored in KV the server reports
        // itself unavailable.
        DropboxCloudServer server = new DropboxCloudServer(new DbxClientV2(DbxRequestConfig.newBuilder("test").build(), "token"));
        assertFalse(server.isAvailable());
        // The failure comes back as a result carrying code "-2" rather than as an exception.
        assertEquals("-2", server.read("/notes/a.md").getCode());
        assertEquals(0, server.getStats().getTotal());
    }

    /** Signed in as the configurator stores it; the SDK's https calls go to the stand-in DropboxServer. */
    @Test
    public void notesRoundTripThroughTheStandIn() throws Exception {
        UtilsApp.init(RuntimeEnvironment.getApplication());
        stand = new DropboxServer();
        // The credential is stored as text under the key the configurator reads, along with an
        // account name.
        KV.get().put(DropBoxConfigurator.CREDENTIAL_KEY, new DbxCredential("token").toString());
        KV.get().put(DropBoxConfigurator.ACCOUNT_KEY, "me@example.com");
        // client is cleared before the config is set, so the configurator builds its client from
        // this config, whose requestor points at the local port.
        setField("client", null);
        setField("dbConfig", DbxRequestConfig.newBuilder("Leaf Note").withHttpRequestor(new ToStandIn(stand.getPort())).build());
        // createDialog here returns the FileSystem that the rest of the test uses.
        FileSystem fs = DropBoxConfigurator.INSTANCE.createDialog();
        assertTrue(fs instanceof DropboxCloudServer && fs.isAvailable());

        File local = File.createTempFile("note", ".md");
        Files.write(local.toPath(), "# B".getBytes(StandardCharsets.UTF_8));
        assertTrue(fs.write("/notes/a.md", "# A".getBytes(StandardCharsets.UTF_8)).getData());
        assertTrue(fs.upload(local, "/notes/b.md").getData());
        // The uploaded file is read straight from the local server's folder.
        assertEquals("# B", new String(Files.readAllBytes(new File(stand.root, "notes/b.md").toPath()), StandardCharsets.UTF_8));

        // The file is changed on the server side, so the read below has to fetch it again rather
        // than return what was written.
        Files.write(new File(stand.root, "notes/a.md").toPath(), "# A changed".getBytes(StandardCharsets.UTF_8));
        // a.md and b.md, the two files written above.
        assertEquals(2, fs.list("/notes").getData().size());
        assertArrayEquals("# A changed".getBytes(StandardCharsets.UTF_8), fs.read("/notes/a.md").getData());
        assertTrue(fs.exists("/notes/b.md").getData());
        assertFalse(fs.exists("/notes/c.md").getData());

        // A deleted folder takes the files listed under it along.
        assertTrue(fs.delete("/notes").getData());
        assertFalse(fs.exists("/notes/b.md").getData());
    }

    /** The Dropbox choice hands the sign-in to the browser; with the credential it hands back the sync page makes Dropbox the sync server. */
    @Test
    public void choiceSignsInThroughTheBrowserAndSwitchesToDropbox() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onStart launches the SDK's AuthActivity, which is built here from the started intent.
        DropBoxConfigurator.INSTANCE.onStart(main);
        AuthActivity signIn = Robolectric.buildActivity(AuthActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The sign-in activity hands over to a browser through an ACTION_VIEW intent.
        Intent browser = shadowOf(signIn).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString(), browser.getDataString().startsWith("https://www.dropbox.com/1/connect?"));

        // Dropbox's sign-in is not rebuilt: what it hands back, and the account name kept so that no lookup leaves the machine.
        AuthActivity.result = new Intent().putExtra("ACCESS_TOKEN", "oauth2:").putExtra("ACCESS_SECRET", "token").putExtra("UID", "1");
        KV.get().put(DropBoxConfigurator.ACCOUNT_KEY, "me@example.com");
        // Opening the sync settings page is what picks up the credential and switches the sync
        // server.
        SettingsTest.open(FragmentContainer.create(SettingSync.class, R.string.stringIdSyncTitle).toIntent(main));
        // The chosen server is stored as "server_id_" followed by Dropbox's id.
        assertEquals("server_id_" + ServerType.DROPBOX.getId(), Shield.getCS());
        assertTrue(DropBoxConfigurator.INSTANCE.isEnabled());
    }

    /**
     * Writes a private field of the configurator singleton, which signOut also uses to reset it.
     */
    private static void setField(String name, Object value) throws Exception {
        Field field = DropBoxConfigurator.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(DropBoxConfigurator.INSTANCE, value);
    }

    /** Sends the SDK's https://<dropbox host>/... requests to the stand-in on 127.0.0.1. */
    private static final class ToStandIn extends HttpRequestor {
        private final String base;

        ToStandIn(int port) {
            // Plain http on the loopback address at the given port.
            base = "http://127.0.0.1:" + port;
        }

        private String to(String url) {
            return url.replaceFirst("^https://[^/]+", base);
        }

        @Override
        public Response doGet(String url, Iterable<Header> headers) throws IOException {
            // The SDK's standard requestor still does the actual request, with the headers
            // unchanged; only the address differs.
            return StandardHttpRequestor.INSTANCE.doGet(to(url), headers);
        }

        @Override
        public Uploader startPost(String url, Iterable<Header> headers) throws IOException {
            return StandardHttpRequestor.INSTANCE.startPost(to(url), headers);
        }

        @Override
        public Uploader startPut(String url, Iterable<Header> headers) throws IOException {
            return StandardHttpRequestor.INSTANCE.startPut(to(url), headers);
        }
    }
}
