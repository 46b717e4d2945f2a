package storage;

import android.Manifest;
import android.content.pm.PackageManager;

import me.drarebex.utils.UtilsApp;

/**
 * Storage access before runtime permissions (API < 23): the permissions are granted at install
 * time, so the answer is whether the app holds both storage permissions.
 */
public final class LegacyStorage {
    private LegacyStorage() {
    }

    public static boolean hasLegacyPermission() {
        return UtilsApp.getApp().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && UtilsApp.getApp().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
