/*
 * Filters a fixed pair of storage permissions, read before write, down to those the given context
 * does not hold. An empty list means both are granted.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Which of the storage permissions the app needs are not granted. */
object PermissionChecker {

    private val STORAGE_PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmStatic
    fun getDeniedPermissions(context: Context): List<String> =
            STORAGE_PERMISSIONS.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
}
