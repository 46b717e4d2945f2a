package permission;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.List;

import app.permission.PermissionChecker;

/**
 * Storage permission for the pickers' hosts: runs the action when the storage permissions are
 * granted, else asks for the missing ones (the host hears the answer in onRequestPermissionsResult).
 */
public final class PermissionUtils {

    public static final int REQUEST_CODE_STORAGE = 0x1103;

    private PermissionUtils() {
    }

    public static <T extends AppCompatActivity & PermissionHost> void checkStoragePermission(T activity, Runnable onGranted) {
        List<String> denied = PermissionChecker.getDeniedPermissions(activity);
        if (denied.isEmpty()) {
            onGranted.run();
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE_STORAGE);
        }
    }
}
