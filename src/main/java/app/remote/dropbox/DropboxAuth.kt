package app.remote.dropbox

import me.drarebex.utils.store.KV

/**
 * The Dropbox sign-in state: enabled once an access token from Dropbox's sign-in is stored.
 */
object DropboxAuth {
    private const val KEY_ACCESS_TOKEN = "dropbox_access_token"

    fun isEnabled(): Boolean = !KV.get().getString(KEY_ACCESS_TOKEN, null).isNullOrEmpty()
}
