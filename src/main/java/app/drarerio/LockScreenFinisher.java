/*
 * Function object that AppLockController hands to AppLockManager.showFreezeTip; invoking it
 * finishes the LockActivity it was built with.
 */
package app.drarerio;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import me.drarebex.uix.pages.lock.LockActivity;

/**
 * Closes the lock page without a transition animation.
 */
public final class LockScreenFinisher extends Lambda implements Function0 {
   public final LockActivity activity;

   public final void finishLockActivity() {
      this.activity.finish();
      // Called right after finish() with zero resources so that no exit animation plays.
      this.activity.overridePendingTransition(0, 0);
   }

   public LockScreenFinisher(LockActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Object invoke() {
      this.finishLockActivity();
      return Unit.INSTANCE;
   }
}
