/*
 * Explains the notification state that cloud sync relies on and offers a way to enable it. At
 * bind, a tip is formatted from the app-wide notification switch and the sync worker's channel.
 * The enable button requests the POST_NOTIFICATIONS permission on API 33 and later. Below 33 it
 * opens the app's notification settings or the channel settings, whichever is off, and only when
 * both are on does it run the callback and dismiss. The sync-now link runs the callback and
 * dismisses without checking anything.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import java.util.Arrays;


import utils.IntentUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import me.drarebex.leafnote.R;
import me.drarebex.leafnote.async.sync.CloudSyncService;
import me.drarebex.leafnote.databinding.DialogNotificationEnableContentBinding;
import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.utils.app.AppUtils;
import me.drarebex.vmlib.base.BaseActivity;

import org.jetbrains.annotations.NotNull;

import permission.PermissionUtils;

import app.extensions.ResourceUtils;
import app.extensions.ViewClickKt;

public final class NotificationEnableDialog extends BindingDialog<DialogNotificationEnableContentBinding> {
    @NotNull
    public final BaseActivity<?> hostActivity;
    /**
     * Runs before the dialog is dismissed on the enable and sync-now paths.
     */
    @NotNull
    public final Function0<Unit> onEnabledCallback;

    public NotificationEnableDialog(@NotNull BaseActivity<?> activity,
                                    @NotNull Function0<Unit> onAvailable) {
        this.hostActivity = activity;
        this.onEnabledCallback = onAvailable;
    }

    @Override
    public void bindContent(@NotNull Context ctx) {
        // Both states are read once at bind time for the tip text. The button branches below
        // read them again at click time, so changes made in settings are picked up.
        boolean notificationsEnabled = AppUtils.areNotificationsEnabled();
        // The channel is identified by the sync worker tag, the same tag the channel-settings
        // intent uses below.
        boolean channelEnabled = AppUtils.isNotificationChannelEnabled(CloudSyncService.getWorkerTag());

        TextView tipText = getBinding().tipText;
        StringCompanionObject formatCompanion = StringCompanionObject.INSTANCE;
        String formatString = ResourceUtils.getString(R.string.stringIdNotificationStatusFormat);
        String enabledStatus = ResourceUtils.getString(notificationsEnabled ? R.string.stringIdEnabled : R.string.stringIdDisabled);
        String syncHint = ResourceUtils.getString(R.string.stringIdSyncHint);
        String channelStatus = ResourceUtils.getString(channelEnabled ? R.string.stringIdEnabled : R.string.stringIdDisabled);
        Object[] args = new Object[]{enabledStatus, syncHint, channelStatus};
        // Arguments are given in order: app status, sync hint, channel status. The format string
        // must consume them in that order.
        String formatted = String.format(formatString, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        tipText.setText(formatted);

        NormalButton enableButton = getBinding().enableButton;
        Intrinsics.checkNotNullExpressionValue(enableButton, "btnEnable");
        ViewClickKt.setClickListener(enableButton, view -> {
            // On API 33 and later, the two settings checks are never reached. The permission
            // request is given a callback that runs onEnabledCallback and then dismisses.
            if (Build.VERSION.SDK_INT >= 33) {
                BaseActivity<?> activity = hostActivity;
                PermissionUtils.requestPermission(activity, () -> {
                    onEnabledCallback.invoke();
                    // getDialogFragment can return null, so every dismissal is guarded.
                    DialogFragment dialogFragment = getDialogFragment();
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }, "android.permission.POST_NOTIFICATIONS");
            } else if (!AppUtils.areNotificationsEnabled()) {
                // The settings branches neither run the callback nor dismiss. The dialog stays
                // open so the user can tap again after coming back.
                Intent intent = IntentUtils.notificationSettings(false);
                ctx.startActivity(intent);
            } else if (!AppUtils.isNotificationChannelEnabled(CloudSyncService.getWorkerTag())) {
                Intent intent = IntentUtils.channelSettings(CloudSyncService.getWorkerTag(), false);
                ctx.startActivity(intent);
            } else {
                onEnabledCallback.invoke();
                DialogFragment dialogFragment = getDialogFragment();
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
            // Returns Unit because the click listener is a Kotlin function type.
            return Unit.INSTANCE;
        });

        AppCompatTextView syncTextView = getBinding().syncNowText;
        Intrinsics.checkNotNullExpressionValue(syncTextView, "btnSyncNow");
        // Unlike the enable button, this path does not look at notification state at all.
        ViewClickKt.setClickListener(syncTextView, view -> {
            onEnabledCallback.invoke();
            DialogFragment dialogFragment = getDialogFragment();
            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            return Unit.INSTANCE;
        });
        // 8 = Paint.UNDERLINE_TEXT_FLAG
        getBinding().syncNowText.setPaintFlags(getBinding().syncNowText.getPaintFlags() | 8);
    }

    /**
     * Reads the checkbox through the binding, so it works only after bindContent has run.
     */
    public final boolean isCheckboxChecked() {
        return getBinding().notifyCheckBox.isChecked();
    }
}
