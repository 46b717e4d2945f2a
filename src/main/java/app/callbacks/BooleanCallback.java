/*
 * Single-method listener that receives one boolean outcome through onResult.
 */
package app.callbacks;

public interface BooleanCallback {

    void onResult(boolean result);

}
