/*
 * Receives lock-state changes together with a critical failure count.
 */
package app.social;

public interface LockStateListener {
  void onStateChanged(boolean isLocked, int critialFailCount);
}
