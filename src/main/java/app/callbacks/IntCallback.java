/*
 * Single-method listener that receives one integer value through onValue.
 */
package app.callbacks;

public interface IntCallback {
    void onValue(int value);
}
