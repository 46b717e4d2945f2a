/*
 * Callback with no arguments, run by AlertMessagePresenter.dismiss when one is set.
 */
package app.prompts;

public interface DismissListener {
    void onDismiss();
}
