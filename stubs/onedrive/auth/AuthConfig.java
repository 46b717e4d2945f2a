/*
 * Stand-in for the OneDrive SDK's app registration (the SDK is not served; Microsoft's sign-in is not
 * rebuilt): the client id and scopes OneDriveConfigurator registers. The stand-in connect signs
 * nobody in, so it only hands them on.
 */
package onedrive.auth;

public abstract class AuthConfig {
    public abstract String clientId();

    public abstract String[] scopes();
}
