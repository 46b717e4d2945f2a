package app.sync.configurator

import androidx.appcompat.app.AppCompatActivity
import app.remote.server.FileSystem

/**
 * One cloud server's setup: its file system, whether it is configured, its account name, and the
 * steps run when the user starts or clears it.
 */
interface ServerConfigurator {

    fun createDialog(): FileSystem

    fun onStart(activity: AppCompatActivity) {}

    fun onStop(activity: AppCompatActivity)

    fun isEnabled(): Boolean

    fun getServerName(): String?
}
