package app.remote.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dropbox.core.DbxRequestConfig;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sync.configurator.DropBoxConfigurator;
import dropboxserver.DropboxServer;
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
        setField("client", null);
        setField("dbConfig", null);
        if (stand != null) stand.stop();
    }

    /** Without a Dropbox sign-in the file system is unavailable and fails before any network call. */
    @Test
    public void notSignedInFailsWithoutNetwork() {
        UtilsApp.init(RuntimeEnvironment.getApplication());
        DropboxCloudServer server = new DropboxCloudServer(new DbxClientV2(DbxRequestConfig.newBuilder("test").build(), "token"));
        assertFalse(server.isAvailable());
        assertEquals("-2", server.read("/notes/a.md").getCode());
        assertEquals(0, server.getStats().getTotal());
    }

    /** Signed in as the configurator stores it; the SDK's https calls go to the stand-in DropboxServer. */
    @Test
    public void notesRoundTripThroughTheStandIn() throws Exception {
        UtilsApp.init(RuntimeEnvironment.getApplication());
        stand = new DropboxServer();
        KV.get().put(DropBoxConfigurator.CREDENTIAL_KEY, new DbxCredential("token").toString());
        KV.get().put(DropBoxConfigurator.ACCOUNT_KEY, "me@example.com");
        setField("client", null);
        setField("dbConfig", DbxRequestConfig.newBuilder("Leaf Note").withHttpRequestor(new ToStandIn(stand.getPort())).build());
        FileSystem fs = DropBoxConfigurator.INSTANCE.createDialog();
        assertTrue(fs instanceof DropboxCloudServer && fs.isAvailable());

        File local = File.createTempFile("note", ".md");
        Files.write(local.toPath(), "# B".getBytes(StandardCharsets.UTF_8));
        assertTrue(fs.write("/notes/a.md", "# A".getBytes(StandardCharsets.UTF_8)).getData());
        assertTrue(fs.upload(local, "/notes/b.md").getData());
        assertEquals("# B", new String(Files.readAllBytes(new File(stand.root, "notes/b.md").toPath()), StandardCharsets.UTF_8));

        Files.write(new File(stand.root, "notes/a.md").toPath(), "# A changed".getBytes(StandardCharsets.UTF_8));
        assertEquals(2, fs.list("/notes").getData().size());
        assertArrayEquals("# A changed".getBytes(StandardCharsets.UTF_8), fs.read("/notes/a.md").getData());
        assertTrue(fs.exists("/notes/b.md").getData());
        assertFalse(fs.exists("/notes/c.md").getData());
    }

    private static void setField(String name, Object value) throws Exception {
        Field field = DropBoxConfigurator.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(DropBoxConfigurator.INSTANCE, value);
    }

    /** Sends the SDK's https://<dropbox host>/... requests to the stand-in on 127.0.0.1. */
    private static final class ToStandIn extends HttpRequestor {
        private final String base;

        ToStandIn(int port) {
            base = "http://127.0.0.1:" + port;
        }

        private String to(String url) {
            return url.replaceFirst("^https://[^/]+", base);
        }

        @Override
        public Response doGet(String url, Iterable<Header> headers) throws IOException {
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
