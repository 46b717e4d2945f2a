/*
 * Singleton function object passed as the intent setup hook when AppLockController.lockIfNeeded
 * opens LockActivity; it adds the app-lock flag to that intent.
 */
package app.drarerio;

import android.app.Activity;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Marks the opened lock page as the app lock.
 */
public final class LockExtraSetter extends Lambda implements Function1 {
   public static final LockExtraSetter INSTANCE = new LockExtraSetter();

   public LockExtraSetter() {
      super(1);
   }

   public final void putLockExtra(@NotNull Intent $this$open) {
      Intrinsics.checkNotNullParameter($this$open, "$this$open");
      // The same string as AppLockController.IS_APP_LOCK_KEY, so the two must stay equal.
      $this$open.putExtra("__is_app_lock__", true);
   }

   /**
    * The Function1 entry point. It casts its argument to Intent, so any other type throws
    * ClassCastException, and it returns Unit.
    */
   @Override
   public Object invoke(Object builder) {
      this.putLockExtra((Intent)builder);
      return Unit.INSTANCE;
   }
}
