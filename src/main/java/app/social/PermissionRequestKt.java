/*
 * Adapts the callback-based PermissionRequester to Kotlin lambdas: a grant runs onSuccess and a
 * denial passes a string resource's text to onFailed, which defaults to showing it as a toast.
 */
package app.social;

import me.drarebex.leafnote.R;

import app.extensions.ResourceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PermissionRequestKt {
  public static void requestPermission$default(
      PermissionRequester requester,
      Function1 onFailed,
      Function0 onSuccess,
      int mask,
      Object obj) {
    // Mask bit 1 marks onFailed as omitted; onSuccess has no default and is always used as passed.
    if ((mask & 1) != 0) {
      onFailed = PermissionFailedToast.INSTANCE;
    }
    requestPermission(requester, onFailed, onSuccess);
  }

  public static final void requestPermission(
      @NotNull PermissionRequester $this$requestPermission,
      @NotNull Function1<? super String, Unit> onFailed,
      @NotNull final Function0<Unit> onSuccess) {
    Intrinsics.checkNotNullParameter($this$requestPermission, "<this>");
    Intrinsics.checkNotNullParameter(onFailed, "onFailed");
    Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
    $this$requestPermission.requestPermission(
        new PermissionRequester.Callback() {
          @Override
          public void onGranted() {
            onSuccess.invoke();
          }

          @Override
          public void onDenied() {
            // The text is looked up when the denial arrives, not when the request is made.
            onFailed.invoke(ResourceUtils.getString(R.string.L2));
          }
        });
  }
}
