/* Stand-in for the OneDrive SDK's result callback (the SDK is not served): a value or the failure. */
package onedrive.concurrency;

import onedrive.core.ClientException;

public interface Callback<T> {
    void onSuccess(T value);

    void onFailure(ClientException ex);
}
