/* Stand-in for the OneDrive SDK's client factory (the SDK is not served). */
package onedrive.core;

import onedrive.auth.AuthConfig;

public final class OneDriveClientFactory {
    private OneDriveClientFactory() {
    }

    public static ClientBuilder createWithAuthenticator(AuthConfig authConfig) {
        return new ClientBuilder(authConfig);
    }
}
