/*
 * TextWatcher with empty bodies for all three callbacks, so subclasses override only the events
 * they need and the rest do nothing.
 */
package app.social;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public abstract class TextWatcherAdapter implements TextWatcher {
  @Override
  public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
  }
  @Override
  public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(@Nullable Editable s) {
  }
}
