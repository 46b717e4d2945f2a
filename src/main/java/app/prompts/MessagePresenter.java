/*
 * Contract for dismissing and for showing strings as a dialog or a toast.
 */
package app.prompts;

public interface MessagePresenter {
    void dismiss();

    void showDialog(String... strArr);

    void showToast(String... strArr);
}
