package permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.permission.PermissionChecker;

/**
 * Runtime permissions: the action runs at once when every permission is held, otherwise after the
 * system dialog grants them all; a refusal runs nothing.
 */
public final class PermissionUtils {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    public static final int REQUEST_CODE_STORAGE = 0x1103;

    private PermissionUtils() {
    }

    public static void requestPermission(ComponentActivity activity, Runnable onGranted, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onGranted.run();
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission-" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) return;
                    }
                    onGranted.run();
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    /**
     * Storage permission for the pickers' hosts: runs the action when the storage permissions are
     * granted, else asks for the missing ones (the host hears the answer in onRequestPermissionsResult).
     */
    public static <T extends AppCompatActivity & PermissionHost> void checkStoragePermission(T activity, Runnable onGranted) {
        List<String> denied = PermissionChecker.getDeniedPermissions(activity);
        if (denied.isEmpty()) {
            onGranted.run();
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE_STORAGE);
        }
    }
}
