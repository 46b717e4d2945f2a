/*
 * Stand-in for the OneDrive SDK's client set-up (the SDK is not served): the app registration and
 * the logger the connector's client uses.
 */
package onedrive.core;

import onedrive.auth.AuthConfig;
import onedrive.logger.Logger;

public final class ClientBuilder {
    private final AuthConfig authConfig;
    private final Logger logger = new Logger();

    ClientBuilder(AuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public AuthConfig getAuthConfig() {
        return authConfig;
    }

    public Logger getLogger() {
        return logger;
    }
}
