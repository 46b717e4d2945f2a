/*
 * Gates an action behind the app lock. authenticate settles the callback at once when the app is
 * critically frozen (denied) or the lock is off (granted); otherwise a subclass opens the lock
 * screen, and the host must forward its activity result here.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;

import app.config.AppLockManager;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AuthLauncher {
  public int requestCode = 671991238;
  @Nullable
  public PermissionRequester.Callback callback = null;

  public abstract void startLockScreen(int requestCode);

  /**
   * Results with another request code are ignored; RESULT_OK grants and every other code,
   * cancellation included, denies, using the callback stored by the last authenticate call.
   */
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    if (requestCode == this.requestCode) {
      if (resultCode == Activity.RESULT_OK) {
        if (callback != null) {
          callback.onGranted();
        }
      } else {
        if (callback != null) {
          callback.onDenied();
        }
      }
    }
  }

  public final void authenticate(@NotNull PermissionRequester.Callback callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
    if (AppLockManager.isCriticalFrozen()) {
      callback.onDenied();
      return;
    }
    if (!AppLockManager.isLockEnabled()) {
      callback.onGranted();
      return;
    }
    startLockScreen(requestCode);
  }
}
