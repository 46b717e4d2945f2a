/*
 * Runs the app's WebDAV client against a real rclone process: each test gets a fresh temporary
 * folder served on a free local port, and the process is destroyed afterwards. The test writes and
 * uploads notes through the client. It then checks listing, reading after a change made straight
 * on disk, downloading, moving and deleting against the served folder's files. The client is
 * rooted at /leafnote, so its path /notes/a.md is the file leafnote/notes/a.md under the served
 * folder.
 */
package app.remote.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.sync.CloudResource;

/**
 * A round trip through the app's WebDAV file system against a real server: Debian's rclone
 * ("rclone serve webdav"), started here on 127.0.0.1 over a temporary folder.
 */
@RunWith(RobolectricTestRunner.class)
public class WebDavServerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Process rclone;
    private File served;
    private WebDavServer server;

    @Before
    public void startServer() throws Exception {
        served = tmp.newFolder("served");
        // Binding port 0 lets the system pick an unused port, which freePort closes again and
        // hands on for rclone to bind.
        int port = freePort();
        rclone = startRclone(served, port, new File(tmp.getRoot(), "rclone.log"));
        server = new WebDavServer("http://127.0.0.1:" + port, "me", "secret", "/leafnote");
    }

    public static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Debian's rclone serving {@code served} over WebDAV on 127.0.0.1:port (user me, password secret), once it answers. */
    public static Process startRclone(File served, int port, File log) throws Exception {
        // --config /dev/null keeps rclone from reading a user config, and --dir-cache-time 0s
        // stops it caching directory listings, so files the test writes straight into the folder
        // show up at once; all output goes to the log file.
        Process rclone = new ProcessBuilder("rclone", "serve", "webdav", served.getPath(), "--addr", "127.0.0.1:" + port,
                "--user", "me", "--pass", "secret", "--config", "/dev/null", "--dir-cache-time", "0s")
                .redirectErrorStream(true).redirectOutput(log).start();
        // Polls with a plain TCP connect every 100 ms, at most 100 times (about 10 s); the first
        // accepted connection ends the wait, and after the last refusal the process is returned
        // anyway.
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        return rclone;
    }

    @After
    public void stopServer() {
        rclone.destroy();
    }

    @Test
    public void notesGoUpAndComeBack() throws Exception {
        assertTrue(server.write("/notes/a.md", bytes("first")).isSuccess());
        File local = tmp.newFile("b.md");
        Files.write(local.toPath(), bytes("second"));
        assertTrue(server.upload(local, "/notes/b.md").isSuccess());

        Map<String, CloudResource> listed = server.list("/notes").getData();
        // Both notes are listed, keyed by their client-side path.
        assertEquals(2, listed.size());
        assertFalse(listed.get("/notes/a.md").isDirectory());
        assertTrue(server.getInfo("/notes").getData().isDirectory());

        // Changed on the server side, then read back through the app's client.
        Files.write(new File(served, "leafnote/notes/a.md").toPath(), bytes("changed"));
        assertArrayEquals(bytes("changed"), server.read("/notes/a.md").getData());
        File back = new File(tmp.getRoot(), "back.md");
        assertTrue(server.download("/notes/b.md", back).isSuccess());
        assertArrayEquals(bytes("second"), Files.readAllBytes(back.toPath()));

        assertTrue(server.move("/notes/b.md", "/notes/c.md").isSuccess());
        assertFalse(server.exists("/notes/b.md").getData());
        assertTrue(server.delete("/notes/c.md").isSuccess());
        assertFalse(new File(served, "leafnote/notes/c.md").exists());
        // Deleting a path that is already gone still reports success, while reading it reports
        // failure.
        assertTrue(server.delete("/notes/c.md").isSuccess());
        assertTrue(server.read("/notes/c.md").isFailed());
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
