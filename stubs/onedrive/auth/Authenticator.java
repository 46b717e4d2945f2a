/*
 * Stand-in for the OneDrive SDK's authenticator (Microsoft's sign-in is not rebuilt): the stand-in
 * connect signed nobody in, so signing out only reports success.
 */
package onedrive.auth;

import onedrive.concurrency.Callback;

public final class Authenticator {
    public void signOut(Callback<Void> callback) {
        callback.onSuccess(null);
    }
}
