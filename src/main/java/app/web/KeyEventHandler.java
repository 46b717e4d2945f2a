/*
 * Callback that takes a key code and an optional key event and returns a boolean.
 */
package app.web;

import android.view.KeyEvent;

import annotations.Nullable;

public interface KeyEventHandler {
    public boolean onKey(int keyCode, @Nullable KeyEvent event);
}
