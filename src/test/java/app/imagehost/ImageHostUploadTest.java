/*
 * Points the image-host endpoint system property at a local ImageHostServer before each test, then
 * clears it and stops the server afterwards, so the uploads reach only that server. The single
 * test writes a 300-byte file. For each host type it selects the host, saves its settings and
 * checks that the manager reports ready. It then calls the upload suspend function directly from
 * Java and fetches the returned address to compare the served body with the file's bytes.
 */
package app.imagehost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import imagehost.ImageHostServer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import me.drarebex.utils.UtilsApp;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An image saved as each host's settings uploads through ImageHostManager (the factory's uploader)
 * to the stand-in image host, and the address it returns serves the same bytes. Hosts are looped
 * because each sends its own request shape.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageHostUploadTest {

    private ImageHostServer server;

    @Before
    public void setUp() throws Exception {
        // getApp throws IllegalStateException before init, so init runs only then, and an app
        // already set up earlier in the same process is kept.
        try {
            UtilsApp.getApp();
        } catch (IllegalStateException e) {
            UtilsApp.init(RuntimeEnvironment.getApplication());
        }
        // Port 0 lets the system pick a free port, and url() then carries the port actually bound.
        server = ImageHostServer.start(0);
        // This is set before any upload, so each host's requests go to the local server.
        System.setProperty(ImageHostConfig.ENDPOINT_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(ImageHostConfig.ENDPOINT_PROPERTY);
        server.stop();
    }

    @Test
    public void uploadReturnsAnAddressThatServesTheFile() throws Exception {
        File file = File.createTempFile("photo", ".png");
        byte[] bytes = new byte[300];
        // Each byte is i*7 cut to eight bits, so i = 40 gives 280, which wraps to 24; the uneven
        // pattern makes a truncated or reordered body fail the comparison.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(file.toPath(), bytes);

        Object[][] hosts = {
            {ImageHostConfig.ImageHostType.SMMS, new ImageHostConfig.SmmsConfig("sm-token")},
            {ImageHostConfig.ImageHostType.IMGUR, new ImageHostConfig.ImgurConfig("client-1")},
            {ImageHostConfig.ImageHostType.IMGBB, new ImageHostConfig.ImgBBConfig("bb-key", 600)},
            {ImageHostConfig.ImageHostType.TELEGRAM, new ImageHostConfig.TelegramConfig("123:abc", "42")},
            {ImageHostConfig.ImageHostType.QINIU, new ImageHostConfig.QiniuConfig("ak", "sk", "notes", "z0", server.url(), "img")},
            {ImageHostConfig.ImageHostType.GITHUB, new ImageHostConfig.GitHubConfig("me", "pics", "main", "gh-token", true)},
            {ImageHostConfig.ImageHostType.GITEE, new ImageHostConfig.GiteeConfig("me", "pics", "master", "gt-token")},
        };
        ImageHostManager manager = ImageHostManager.INSTANCE;
        // Uploading is switched on once, before the loop, while readiness is asserted per host
        // after its settings are saved.
        manager.setEnabled(true);
        OkHttpClient http = new OkHttpClient();
        for (Object[] host : hosts) {
            ImageHostConfig.ImageHostType type = (ImageHostConfig.ImageHostType) host[0];
            manager.setHostType(type);
            manager.saveConfig(type, (ImageHostConfig) host[1]);
            assertTrue(type + " ready", manager.isReady());

            // upload is a Kotlin suspend function; called from Java with a bare Continuation, it
            // returns the result directly only if it finishes without suspending, and resumeWith
            // ignores any later resumption.
            ImageUploadResult result = (ImageUploadResult) manager.upload(file, new Continuation<ImageUploadResult>() {
                @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
                @Override public void resumeWith(Object o) { }
            });
            // The message carries the type and the result, so a failure names the host and what
            // came back.
            assertTrue(type + ": " + result, result.isSuccess() && result.getUrl().startsWith(server.url()));
            // try-with-resources closes the response and its body after each host.
            try (Response served = http.newCall(new Request.Builder().url(result.getUrl()).build()).execute()) {
                assertTrue(type + " serves " + result.getUrl(), served.isSuccessful());
                assertArrayEquals(type.getLabel(), bytes, served.body().bytes());
            }
        }
    }
}
