package auth

import app.social.PermissionRequestKt
import app.social.PermissionRequester

/**
 * Runs onSuccess once the requester grants; a denial shows the default denial toast.
 */
fun PermissionRequester.requestPermission(onSuccess: () -> Unit) =
    PermissionRequestKt.`requestPermission$default`(this, null, onSuccess, 1, null)
