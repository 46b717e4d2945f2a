package app.remote.server

import androidx.appcompat.app.AppCompatActivity
import app.sync.configurator.DropBoxConfigurator
import app.sync.configurator.OneDriveConfigurator
import app.sync.configurator.ServerConfigurator
import app.sync.configurator.WebDAVConfigurator

/**
 * The cloud servers a sync can run against. [provider] builds the server's file system and runs
 * its setup; the stored choice is the server's [id].
 */
enum class ServerType(val id: Int, private val displayName: String, val provider: ServerConfigurator) {
    EMPTY(0, "", NoServer),
    WEBDAV(1, "WebDAV", WebDAVConfigurator),
    DROPBOX(2, "Dropbox", DropBoxConfigurator),
    ONEDRIVE(3, "OneDrive", OneDriveConfigurator);

    fun getConfigurator(): ServerConfigurator = provider

    fun getDisplayName(): String = displayName

    fun getIconRes(): Int? = null

    /** Every server but [EMPTY] can be chosen and counts as set. */
    fun isEnabled(): Boolean = this != EMPTY

    companion object {
        @JvmStatic
        fun fromId(id: Int): ServerType = entries.firstOrNull { it.id == id } ?: EMPTY
    }

    /** No server chosen: a file system that is never available. */
    private object NoServer : ServerConfigurator {
        override fun createDialog(): FileSystem = StubFileSystem()
        override fun onStop(activity: AppCompatActivity) {}
        override fun isEnabled(): Boolean = false
        override fun getServerName(): String? = null
    }
}
