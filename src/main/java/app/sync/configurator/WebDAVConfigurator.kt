/*
 * Keeps the WebDAV connection settings, lets the user edit them in a themed dialog and builds a
 * sync server from them. Host, account and password live in Shield, while the root path lives in
 * KV under ROOT_PATH_KEY and falls back to DEFAULT_ROOT_NAME. createDialog, isEnabled and
 * showOptionsDialog all read from these two stores. onStart opens the dialog, whose confirm button
 * checks the four fields and, if anything changed, runs a background write, read-back and delete
 * round trip before saving. Saving also switches SyncManager to WebDAV, and onStop blanks all four
 * values.
 */
package app.sync.configurator

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.blur.MenuDialog
import app.blur.dismissDialog
import extensions.withAlpha
import app.dialog2.WebdavDialogContent
import app.extensions.ToastHelper
import app.drarerio.DialogStyle
import app.drarerio.setButtons
import app.drarerio.setTitle
import app.remote.server.FileSystem
import app.remote.server.ServerType
import app.remote.server.WebDavServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV

object WebDAVConfigurator : ServerConfigurator {

    /**
     * The root path is kept in KV under this key, apart from the three values held by Shield.
     */
    const val ROOT_PATH_KEY = "___the_root_sync_path_____"
    const val DEFAULT_ROOT_NAME = "LeafNote"

    /**
     * Builds a server instead of a dialog: null Shield values become empty strings, so
     * WebDavServer always gets non-null arguments, and the path becomes "LeafNote" when the key is
     * absent.
     */
    override fun createDialog(): FileSystem {
        var webdavHost = Shield.getWebDAVHost()
        var webdavAccount = Shield.getWebDAVAccount()
        var webdavPassword = Shield.getWebDAVPassword()
        var webdavPath = KV.get().getString(ROOT_PATH_KEY, DEFAULT_ROOT_NAME)
        webdavHost = webdavHost ?: ""
        webdavAccount = webdavAccount ?: ""
        webdavPassword = webdavPassword ?: ""
        return (WebDavServer(webdavHost, webdavAccount, webdavPassword, webdavPath))
    }

    override fun onStart(activity: AppCompatActivity) {
        super.onStart(activity)

        showOptionsDialog(activity)
    }

    /**
     * TextUtils.isEmpty counts null as empty, so a missing Shield value disables WebDAV just like
     * a blank one does.
     */
    override fun isEnabled(): Boolean {
        val webdavHost = Shield.getWebDAVHost()
        val webdavAccount = Shield.getWebDAVAccount()
        val webdavPassword = Shield.getWebDAVPassword()
        val webdavPath = KV.get().getString(ROOT_PATH_KEY, DEFAULT_ROOT_NAME)
        return (!TextUtils.isEmpty(webdavHost)
                && !TextUtils.isEmpty(webdavAccount)
                && !TextUtils.isEmpty(webdavPassword)
                && !TextUtils.isEmpty(webdavPath))
    }

    /**
     * Blank credentials make isEnabled return false; removing the path key means later reads yield
     * "LeafNote" again.
     */
    override fun onStop(activity: AppCompatActivity) {
        Shield.saveWebDAVHost("")
        Shield.saveWebDAVAccount("")
        Shield.saveWebDAVPassword("")
        KV.get().remove(ROOT_PATH_KEY)
    }

    /**
     * Writes all four values first, then selects WebDAV in SyncManager.
     */
    private fun saveConfig(host: String, account: String, password: String, path: String) {
        Shield.saveWebDAVHost(host)
        Shield.saveWebDAVAccount(account)
        Shield.saveWebDAVPassword(password)
        KV.get().put(ROOT_PATH_KEY, path)
        SyncManager.switchServer(ServerType.WEBDAV)
    }

    private fun showOptionsDialog(activity: AppCompatActivity) {
        // These stored values fill the dialog and also serve as the baseline for the change check
        // further down.
        val host = Shield.getWebDAVHost() ?: ""
        val account = Shield.getWebDAVAccount() ?: ""
        val password = Shield.getWebDAVPassword() ?: ""
        val path = KV.get().getString(ROOT_PATH_KEY, DEFAULT_ROOT_NAME)

        val theme = ThemeUtils.getInstance().getTheme()
        MenuDialog.NoteDialogBuilder().apply {
            setDarkTheme(theme.isDarkTheme)
            setBackgroundColor(theme.backgroundColor.withAlpha(MenuDialog.Style.getBackgroundAlpha()))
            setLockState(DialogStyle.getLockState(false))
            setTitle(R.string.webdav_settings_title)
            setContent(WebdavDialogContent(host, account, password, path))
            setButtons { dialog, _, contentView ->
                val content = contentView as? WebdavDialogContent ?: return@setButtons

                var webHost = content.host
                val webAccount = content.account
                val webPassword = content.password
                val webPath = content.path

                // The checks run in order and stop at the first empty field, so only one error is
                // shown per click.
                if (TextUtils.isEmpty(webHost)) {
                    // Show prompt: server url should not be empty
                    content.showHostError()
                    return@setButtons
                } else {
                    webHost = if (!webHost.endsWith("/")) "$webHost/" else webHost
                }

                if (TextUtils.isEmpty(webAccount)) {
                    // Show prompt: account should not be empty
                    content.showAccountError()
                    return@setButtons
                }

                if (TextUtils.isEmpty(webPassword)) {
                    // Show prompt: password should not be empty
                    content.showPasswordError()
                    return@setButtons
                }

                if (TextUtils.isEmpty(webPath)) {
                    // Show prompt: path should not be empty
                    content.showPathError()
                    return@setButtons
                }

                // The entries are compared with the values read when the dialog opened. Only a
                // change triggers the network test, and the dialog stays open if that test fails.
                if (!TextUtils.equals(host, webHost)
                    || !TextUtils.equals(account, webAccount)
                    || !TextUtils.equals(password, webPassword)
                    || !TextUtils.equals(path, webPath)) {
                    // The callback is invoked from the IO coroutine, not from the main thread.
                    testWebDAVConfigurations(webHost, webAccount, webPassword, webPath) {
                        if (it) {
                            saveConfig(webHost, webAccount, webPassword, webPath)
                            ToastHelper.showSuccess(R.string.webdav_settings_saved)
                            dialog.dismissDialog()
                        } else {
                            ToastHelper.showError(R.string.webdav_connection_failed)
                        }
                    }
                } else {
                    // When nothing changed, the stored values are saved again without a test,
                    // which still switches SyncManager to WebDAV.
                    saveConfig(host, account, password, path)
                    ToastHelper.showSuccess(R.string.webdav_settings_saved)
                    dialog.dismissDialog()
                }
            }
        }.create().show(activity.supportFragmentManager, "WebDAV-options")
    }

    private fun testWebDAVConfigurations(
        host: String, account: String, password: String, path: String,
        callback: (Boolean) -> Unit
    ) {
        // Because it runs in GlobalScope, the test is not cancelled when the dialog or activity
        // goes away.
        GlobalScope.launch (Dispatchers.IO) {
            val result = withContext(Dispatchers.Default) {
                val text = "Hello From LeafNote"
                val textFile = "/Hello.txt"
                val server = WebDavServer(host, account, password, path)
                server.write(textFile, text.toByteArray())
                val read = server.read(textFile)
                // Succeeds only if the read returns data that decodes to exactly the written text,
                // and the test file is deleted only in that case.
                return@withContext (read.data != null && TextUtils.equals((read.data as ByteArray).decodeToString(), text))
                        .also { success ->
                            // Clean up the test file once the round trip succeeded
                            if (success) {
                                server.delete(textFile)
                            }
                        }
            }
            callback(result)
        }
    }

    /**
     * Reports the stored account as the server name, which is null when no account is saved.
     */
    override fun getServerName(): String? = Shield.getWebDAVAccount()
}
