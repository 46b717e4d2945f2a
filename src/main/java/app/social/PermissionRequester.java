/*
 * Asynchronous grant request whose outcome arrives through Callback's onGranted or onDenied.
 */
package app.social;

import org.jetbrains.annotations.NotNull;

public interface PermissionRequester {
  void requestPermission(@NotNull Callback callback);

  public interface Callback {
    void onGranted();
    void onDenied();
  }
}
