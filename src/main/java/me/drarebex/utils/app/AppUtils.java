package me.drarebex.utils.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import me.drarebex.utils.UtilsApp;

/**
 * Facts about the installed app, read from the package manager.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getPackageName() {
        return UtilsApp.getApp().getPackageName();
    }

    /** The class name of the launcher activity, or "" when the package has none. */
    public static String getAppLauncher() {
        Intent intent = UtilsApp.getApp().getPackageManager().getLaunchIntentForPackage(getPackageName());
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? "" : component.getClassName();
    }

    /** A value of the application's meta-data, or null when it is not set. */
    public static String getMetaData(String key) {
        try {
            ApplicationInfo info = UtilsApp.getApp().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether the user lets the app post notifications at all. */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(UtilsApp.getApp()).areNotificationsEnabled();
    }

    /** Whether the channel exists and is not blocked; before Android O there are no channels. */
    public static boolean isNotificationChannelEnabled(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        android.app.NotificationChannel channel = NotificationManagerCompat.from(UtilsApp.getApp()).getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManagerCompat.IMPORTANCE_NONE;
    }

    /** The versionName of the installed app, or "" when it can't be read. */
    public static String getAppVersionName() {
        try {
            String name = UtilsApp.getApp().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
