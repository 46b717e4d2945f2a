package app.remote.dropbox

import app.sync.configurator.DropBoxConfigurator
import me.drarebex.utils.store.KV

/**
 * The Dropbox sign-in state: enabled once DropBoxConfigurator has stored the credential of Dropbox's sign-in.
 */
object DropboxAuth {
    fun isEnabled(): Boolean = !KV.get().getString(DropBoxConfigurator.CREDENTIAL_KEY, null).isNullOrEmpty()
}
