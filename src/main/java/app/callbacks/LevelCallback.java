/*
 * Single-method listener that receives one integer level through onLevel.
 */
package app.callbacks;

public interface LevelCallback {

    void onLevel(int level);

}
