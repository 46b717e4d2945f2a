/*
 * Stand-in for the OneDrive SDK's sign-in and connect (Microsoft's sign-in is not rebuilt): connect
 * hands back a client on the drive folder of this machine that the system property
 * leafnote.onedrive names (e.g. -Dleafnote.onedrive=/tmp/onedrive), and fails when none is set.
 */
package onedrive.extensions;

import android.app.Activity;

import java.io.File;

import onedrive.concurrency.Callback;
import onedrive.core.ClientBuilder;
import onedrive.core.ClientException;

public final class OneDriveConnector {
    public static final String FOLDER_PROPERTY = "leafnote.onedrive";

    private OneDriveConnector() {
    }

    public static final class Builder {
        private ClientBuilder clientBuilder;

        public Builder withAuthenticator(ClientBuilder builder) {
            clientBuilder = builder;
            return this;
        }

        public void connect(Activity activity, Callback<OneDriveClient> callback) {
            String folder = System.getProperty(FOLDER_PROPERTY);
            if (folder == null || folder.isEmpty()) {
                callback.onFailure(new ClientException("no drive folder: " + FOLDER_PROPERTY + " is not set", null));
                return;
            }
            File root = new File(folder);
            if (!root.isDirectory() && !root.mkdirs()) {
                callback.onFailure(new ClientException("cannot create the drive folder " + root, null));
                return;
            }
            clientBuilder.getLogger().logDebug("app " + clientBuilder.getAuthConfig().clientId() + " connected to " + root);
            callback.onSuccess(new OneDriveClient(root));
        }
    }
}
