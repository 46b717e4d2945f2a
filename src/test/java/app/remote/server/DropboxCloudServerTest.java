package app.remote.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.drarebex.utils.UtilsApp;

/** Without a Dropbox sign-in the file system is unavailable and fails before any network call. */
@RunWith(RobolectricTestRunner.class)
public class DropboxCloudServerTest {

    @Test
    public void notSignedInFailsWithoutNetwork() {
        UtilsApp.init(RuntimeEnvironment.getApplication());
        DropboxCloudServer server = new DropboxCloudServer(new DbxClientV2(DbxRequestConfig.newBuilder("test").build(), "token"));
        assertFalse(server.isAvailable());
        assertEquals("-2", server.read("/notes/a.md").getCode());
        assertEquals(0, server.getStats().getTotal());
    }
}
