package utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import me.drarebex.utils.UtilsApp;

/** Intents to other apps. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Opens the app store's page of the package. */
    public static Intent getLaunchMarketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Shares plain text through the system chooser. */
    public static Intent getShareTextIntent(String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }

    /** The system page of this app's notification settings; newTask starts it in a new task. */
    public static Intent notificationSettings(boolean newTask) {
        String pkg = UtilsApp.getApp().getPackageName();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg));
        }
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** The system page of one notification channel; before Android O, the app's notification page. */
    public static Intent channelSettings(String channelId, boolean newTask) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return notificationSettings(newTask);
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, UtilsApp.getApp().getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
