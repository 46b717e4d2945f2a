/*
 * Source of an Android Context that may be null.
 */
package app.social;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public interface ContextProvider {
  @Nullable
  Context getContext2();
}
