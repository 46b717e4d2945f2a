/*
 * Opens the identity-required lock screen from a fragment, passing the request code so the outcome
 * can be matched in AuthLauncher.onActivityResult.
 */
package app.social;

import androidx.fragment.app.Fragment;

import me.drarebex.uix.pages.lock.LockActivity;

import app.drarerio.CommonLockPageStrategy;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FragmentAuthLauncher extends AuthLauncher {
    @NotNull
    public final Fragment fragment;

    public FragmentAuthLauncher(@NotNull Fragment fragment) {
      super();
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      this.fragment = fragment;
    }

    @Override
    public void startLockScreen(int requestCode) {
      // Mask 16 marks the argument after requestCode as defaulted, so the null beside it is
      // ignored.
      LockActivity.Companion.startFromFragment$default(
          LockActivity.Companion,
          fragment,
          LockActivity.LockMode.IDENTITY_REQUIRED,
          CommonLockPageStrategy.class,
          requestCode,
          null,
          16,
          null);
    }
  }
