/*
 * Default failure handler for requestPermission: a singleton Kotlin function that shows its String
 * argument as a toast.
 */
package app.social;

import app.extensions.ToastHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class PermissionFailedToast extends Lambda implements Function1 {
    public static final PermissionFailedToast INSTANCE = new PermissionFailedToast();

    public PermissionFailedToast() {
      super(1);
    }

    public final void showToast(@NotNull String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      // Mask 2 marks the second argument as defaulted, so the false passed here is replaced by its
      // default.
      ToastHelper.show$default(message, false, 2, null);
    }

    @Override
    public Object invoke(Object s) {
      showToast((String) s);
      return Unit.INSTANCE;
    }
  }
