/*
 * Opens the identity-required lock screen from an activity, passing the request code so the
 * outcome can be matched in AuthLauncher.onActivityResult.
 */
package app.social;

import androidx.appcompat.app.AppCompatActivity;

import me.drarebex.uix.pages.lock.LockActivity;

import app.drarerio.CommonLockPageStrategy;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ActivityAuthLauncher extends AuthLauncher {
    @NotNull
    public final AppCompatActivity activity;

    public ActivityAuthLauncher(@NotNull AppCompatActivity activity) {
      super();
      Intrinsics.checkNotNullParameter(activity, "activity");
      this.activity = activity;
    }

    @Override
    public void startLockScreen(int requestCode) {
      // 16 is the Kotlin default-argument mask bit for the argument after requestCode, so the null
      // there takes its default; the trailing null is the unused marker.
      LockActivity.Companion.startFromActivity$default(
          LockActivity.Companion,
          activity,
          LockActivity.LockMode.IDENTITY_REQUIRED,
          CommonLockPageStrategy.class,
          requestCode,
          null,
          16,
          null);
    }
  }
