/*
 * Shows user messages in two ways. Several strings are joined into one text, and the number of
 * strings picks its plural form. The text is then read as HTML and either passed to
 * KeyboardListener.showMessage or shown in an alert dialog. The dialog's positive button passes
 * this presenter's context to PermissionUtils.openAppSettings, and its negative button only closes
 * the dialog. dismiss forwards to the optional DismissListener given at construction.
 */
package app.prompts;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import app.common.R;
import app.ui.KeyboardListener;
import app.util.PermissionUtils;
import app.util.StringUtils;

public class AlertMessagePresenter implements MessagePresenter {

    public final Context context;
    public final DismissListener callback;

    public AlertMessagePresenter(Context context, DismissListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void showToast(String... messages) {
        String joinedMessage = StringUtils.join(messages);
        // messages.length picks the plural form and the joined text fills its format argument;
        // e.g. three strings select the quantity-3 form, and a call with no strings selects
        // quantity 0.
        String message = context.getResources().getQuantityString(R.plurals.toast_message, messages.length, joinedMessage);
        KeyboardListener.showMessage(Html.fromHtml(message));
    }
    @Override
    public void dismiss(){
        // The listener is optional; without one, dismiss does nothing.
        if (callback != null){
            callback.onDismiss();
        }
    }

    @Override
    public void showDialog(String... messages) {
        String joinedMessage = StringUtils.join(messages);
        String message = context.getResources()
                .getQuantityString(R.plurals.dialog_message, messages.length, joinedMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title)
                .setMessage(Html.fromHtml(message))
                .setPositiveButton(R.string.dialog_action, new OpenSettingsClickListener());
        // With a null listener, tapping cancel still closes the dialog, because AlertDialog
        // buttons dismiss it on their own.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create().show();
    }

    public static Context getContext(AlertMessagePresenter presenter) {
        return presenter.context;
    }

    private class OpenSettingsClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reaches the enclosing presenter's context through the static accessor.
            PermissionUtils.openAppSettings(getContext(AlertMessagePresenter.this));
        }
    }

}
