/*
 * Puts the app behind its lock page. lockIfNeeded opens LockActivity when a lock is enabled, not
 * yet passed and a password exists, tagging the intent through LockExtraSetter. handleResult then
 * either calls setAppLocked(true) on OK, which stops later lockIfNeeded calls, or closes the
 * caller. The class itself is handed to LockActivity as its page strategy, and its instance
 * methods use AppLockManager's freeze state and freeze tip.
 */
package app.drarerio;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.config.AppLockManager;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import me.drarebex.uix.pages.lock.LockActivity;

import org.jetbrains.annotations.NotNull;

public final class AppLockController extends CommonLockPageStrategy {
   @NotNull
   public static final String IS_APP_LOCK_KEY = "__is_app_lock__";
   /**
    * Static flag set once lockIfNeeded has opened the lock page; later calls skip the lock until
    * something resets it through setLockHandled.
    */
   public static boolean lockHandled;
   @NotNull
   public static final AppLockController.Companion Companion = new AppLockController.Companion(null);

   @JvmStatic
   public static final void lockIfNeeded(@NotNull AppCompatActivity activity) {
      Companion.lockIfNeeded(activity);
   }

   @JvmStatic
   public static final void handleResult(@NotNull AppCompatActivity activity, int request, int result) {
      Companion.handleResult(activity, request, result);
   }

   public static final boolean getLockHandled() {
      return lockHandled;
   }

   public static final void setLockHandled(boolean handled) {
      lockHandled = handled;
   }

   /**
    * Reports AppLockManager's freeze state, which is separate from the lock setting that
    * lockIfNeeded checks.
    */
   @Override
   public boolean isLockEnabled() {
      return AppLockManager.isFrozen();
   }

   /**
    * Records the freeze time before showing the tip. The tip gets a LockScreenFinisher so that it
    * can close this lock page without animation.
    */
   @Override
   public void showLockScreen(@NotNull LockActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      AppLockManager.recordFreezeTime();
      FragmentManager manager = activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");
      AppLockManager.showFreezeTip(manager, new LockScreenFinisher(activity));
   }

   /**
    * Shows the same tip but passes no LockScreenFinisher.
    */
   @Override
   public void dismissLockScreen(@NotNull LockActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      FragmentManager manager = activity.getSupportFragmentManager();
      Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");
      // Mask 2 leaves the callback at its default.
      AppLockManager.showFreezeTip$default(manager, null, 2, null);
   }

   public static final class Companion {
      public Companion() {
      }

      // Request code 4096 is the lock page; any result other than OK closes the caller.
      @JvmStatic
      public final void handleResult(@NotNull AppCompatActivity activity, int request, int result) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         // Any other request code is ignored.
         if (request == 4096) {
            if (result != -1) {
               activity.finish();
               activity.overridePendingTransition(0, 0);
            } else {
               AppLockManager.setAppLocked(true);
            }
         }

      }

      @JvmStatic
      public final void lockIfNeeded(@NotNull AppCompatActivity activity) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         // All four conditions must hold. For example, with a password set but lockHandled already
         // true, nothing opens.
         if (AppLockManager.isLockEnabled() && !AppLockManager.isAppLocked() && AppLockManager.hasPassword() && !AppLockController.getLockHandled()) {
            // Mask 8 leaves the fourth argument at its default.
            LockActivity.Companion.open$default(LockActivity.Companion, activity, LockActivity.Mode.IDENTITY_REQUIRED, AppLockController.class, 0, LockExtraSetter.INSTANCE, 8, null);
            // Set after the open request, so a second call made before the result arrives does not
            // open another lock page.
            AppLockController.setLockHandled(true);
         }

      }

      /**
       * Used by the initializer of the static Companion field.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
