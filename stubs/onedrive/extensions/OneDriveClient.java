/* Stand-in for the OneDrive SDK's client (the SDK is not served): the drive on a folder of this machine. */
package onedrive.extensions;

import java.io.File;

import drive.Drive;
import onedrive.auth.Authenticator;

public final class OneDriveClient {
    private final Drive drive;
    private final Authenticator authenticator = new Authenticator();

    OneDriveClient(File root) {
        drive = new Drive(root);
    }

    public Drive getDrive() {
        return drive;
    }

    public Authenticator getAuthenticator() {
        return authenticator;
    }
}
