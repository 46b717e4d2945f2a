/*
 * Connects the app's sync feature to OneDrive and keeps one signed-in client in an atomic
 * reference that every method reads. onStart reuses the cached client or connects a new one, makes
 * OneDrive the sync server, shows a dialog with sign-out and root-folder actions, and reads the
 * owner's display name in the background into KV. onStop and the dialog's sign-out action clear
 * the cached client only after sign-out succeeds. autoConnect restores the client when OneDrive is
 * already the selected server.
 */
package app.sync.configurator

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.drawing.blendColor
import app.dialog2.ButtonActions
import widget.TextInputView
import app.extensions.ToastHelper
import app.drarerio.DialogStyle
import app.drarerio.setEditor
import app.drarerio.setNegativeButton
import app.drarerio.setTitle
import logging.LogUtils
import app.remote.server.FileSystem
import app.remote.server.RemoteFileServer
import app.remote.server.ServerType
import app.bean.Result
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV
import onedrive.auth.AuthConfig
import onedrive.concurrency.Callback
import onedrive.core.ClientBuilder
import onedrive.core.ClientException
import onedrive.core.OneDriveClientFactory
import onedrive.extensions.OneDriveClient
import onedrive.extensions.OneDriveConnector
import onedrive.logger.LogLevel

/**
 * OneDrive configurator for current sync manager, configure apis here.
 */
object OneDriveConfigurator : ServerConfigurator {
    /**
     * Holds the only cached client; null means not connected, and isEnabled and getClient read it
     * directly.
     */
    private val clientRef: AtomicReference<OneDriveClient> = AtomicReference()
    private const val ROOT_DIRECTORY_KEY = "__onedrive_root_directory__"
    private const val CLIENT_ID = "YOUR_ONEDRIVE_CLIENT_ID"
    private const val REDIRECT_URI = "https://login.microsoftonline.com/common/oauth2/nativeclient"
    private const val APP_NAME = "LeafNote"

    private const val ACCOUNT_KEY = "__onedrive_account__"

    @JvmStatic
    fun getRootDirectory(): String = KV.get().getString(ROOT_DIRECTORY_KEY, APP_NAME)

    @JvmStatic
    fun getClient(): OneDriveClient? = clientRef.get()

    @JvmStatic
    fun autoConnect(activity: Activity) {
        // Does nothing unless OneDrive is the selected server and no client is cached yet, so
        // repeated calls do not reconnect.
        if (SyncManager.getCurrentServer() == ServerType.ONEDRIVE && clientRef.get() == null) {
            connectOneDrive(activity) {
                if (it.isSuccess()) {
                    LogUtils.info("Succeed to initialize OneDrive client.")
                } else if (it.isFailed()) {
                    LogUtils.error("Failed to initialize OneDrive client [${it.code}][${it.message}].")
                    ToastHelper.showErrorToast("Failed to initialize OneDrive client [${it.code}][${it.message}].")
                }
            }
        }
    }

    /**
     * Each call builds a new RemoteFileServer; no instance is kept here.
     */
    override fun createDialog(): FileSystem = RemoteFileServer()

    override fun onStart(context: AppCompatActivity) {
        super.onStart(context)
        // 校验是否需要切换后端, 转为先连接onedrive
        connectInternal(context) {
            if (it.isSuccess()) {
                LogUtils.info("onedrive connect success")
                // Switches only when another server is selected, so a reconnect while OneDrive is
                // already active does not switch again.
                if (SyncManager.getCurrentServer() != ServerType.ONEDRIVE)
                    SyncManager.switchServer(ServerType.ONEDRIVE)
                showConnectedDialog(context)
                // The account name is fetched after the dialog is shown and arrives
                // asynchronously.
                readOneDriveAccount(it.data!!)
            } else if (it.isFailed()) {
                LogUtils.info("onedrive connect failed")
                ToastHelper.showErrorToast("Failed to initialize OneDrive client [${it.code}][${it.message}].")
            }
        }
    }

    /**
     * True only while a client is cached, whichever server SyncManager has selected.
     */
    override fun isEnabled(): Boolean = clientRef.get() != null

    override fun onStop(context: AppCompatActivity) {
        connectInternal(context) {
            if (it.isSuccess()) {
                signOutAsync { resOut ->
                    if (resOut.isSuccess()) {
                        ToastHelper.showToast(R.string.onedrive_signed_out)
                    } else {
                        ToastHelper.showToast(resOut.message ?: "failed to sign out OneDrive")
                    }
                }
            }
        }
    }

    override fun getServerName(): String? {
        // Returns the display name that readOneDriveAccount saved under ACCOUNT_KEY.
        val account = KV.get().getString(ACCOUNT_KEY)
        return account
    }

    private fun createAuthenticator(): ClientBuilder {
        val authConfig = object : AuthConfig() {
            override fun clientId(): String = CLIENT_ID

            override fun scopes(): Array<String> =
                arrayOf("onedrive.readwrite", "onedrive.appfolder", "wl.offline_access")
        }
        val builder = OneDriveClientFactory.createWithAuthenticator(authConfig)
        // Every builder made here logs at debug level.
        builder.logger.loggingLevel = LogLevel.Debug
        return builder
    }

    /**
     * Connect to OneDrive, reusing the cached client when there is one.
     */
    private fun connectInternal(context: Activity, callback: (Result<OneDriveClient>) -> Unit) {
        // Any throw, including one from starting the connection, reaches the callback as a failed
        // result carrying the throwable.
        try {
            val client = clientRef.get()
            if (client != null) {
                callback(Result.success(client))
            } else {
                connectOneDrive(context, callback)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            val errorResult = Result.failed<OneDriveClient>("", t.message)
            errorResult.throwable = t
            callback(errorResult)
        }
    }

    @Synchronized
    private fun connectOneDrive(context: Activity, callback: (Result<OneDriveClient>) -> Unit) {
        OneDriveConnector.Builder()
            .withAuthenticator(createAuthenticator())
            .connect(context, object : Callback<OneDriveClient> {
                override fun onFailure(ex: ClientException) {
                    val errorResult = Result.failed<OneDriveClient>("", ex.message)
                    errorResult.throwable = ex
                    callback(errorResult)
                }

                override fun onSuccess(value: OneDriveClient?) {
                    // Caches the client before reporting success, so the callback can already see
                    // it through getClient or isEnabled.
                    clientRef.set(value)
                    callback(Result.success(value))
                }
            })
    }

    /** Reads the drive owner's display name and stores it as the account name. */
    private fun readOneDriveAccount(client: OneDriveClient) {
        // The lookup runs on IO. The KV write and the server notification run back on Main.
        GlobalScope.launch(Dispatchers.Main) {
            val account = withContext(Dispatchers.IO) {
                try {
                    // A null at any step of this chain, or any exception, yields null, and then
                    // nothing is stored or notified.
                    client.drive?.owner?.get()?.user?.identity?.displayName
                } catch (t: Throwable) {
                    t.printStackTrace()
                    null
                }
            }
            LogUtils.info("got user account: $account")
            if (account != null) {
                KV.get().put(ACCOUNT_KEY, account)
                SyncManager.notifyServerSwitching(ServerType.ONEDRIVE)
            }
        }
    }

    private fun showChangeRootDialog(context: AppCompatActivity) {
        val theme = ThemeUtils.getInstance().theme
        val lockState = DialogStyle.getLockState(false)

        val builder = MenuDialog.NoteDialogBuilder()
        builder.setDarkTheme(theme.isDarkTheme)
        builder.setBackgroundColor(blendColor(theme.backgroundColor, MenuDialog.Palette.defaultColor))
        builder.setLockState(lockState)

        builder.setTitle(R.string.onedrive_root_directory_title)
        val root = getRootDirectory()
        builder.setEditor(text = root)
        builder.setPositiveAction { dialog, _, input ->
            val nameInput = (input as? TextInputView)?.text?.toString()?.trim().orEmpty()
            if (TextUtils.isEmpty(nameInput)) {
                return@setPositiveAction
            }
            KV.get().put(ROOT_DIRECTORY_KEY, nameInput)
            ToastHelper.showToast(R.string.onedrive_root_directory_changed)
            // Runs after the new root is stored, so the server is switched again with the changed
            // folder in KV.
            SyncManager.switchServer(ServerType.ONEDRIVE)
            dialog.dismissDialog()
        }

        val dlg = builder.build()
        dlg.show(context.supportFragmentManager, "change-root-dialog")
    }

    private fun showConnectedDialog(context: AppCompatActivity) {
        val theme = ThemeUtils.getInstance().theme
        val lockState = DialogStyle.getLockState(false)

        val builder = MenuDialog.NoteDialogBuilder()
        builder.setDarkTheme(theme.isDarkTheme)
        builder.setBackgroundColor(blendColor(theme.backgroundColor, MenuDialog.Palette.defaultColor))
        builder.setLockState(lockState)

        // The left action signs out and falls back to the EMPTY server. The right action opens the
        // root-folder editor on top of this dialog.
        builder.setActions(
            ButtonActions(
                leftAction = {
                    signOutAsync { resOut ->
                        if (resOut.isSuccess()) {
                            ToastHelper.showToast(R.string.onedrive_signed_out)
                            SyncManager.switchServer(ServerType.EMPTY)
                        } else {
                            ToastHelper.showToast(resOut.message ?: "failed to sign out OneDrive")
                        }
                    }
                },
                rightAction = {
                    showChangeRootDialog(context)
                }
            )
        )

        // Only closes the dialog and leaves the connection as it is.
        builder.setNegativeButton(R.string.connected_dialog_negative) { dialog, _, _ ->
            dialog.dismissDialog()
        }

        val dlg = builder.build()
        dlg.show(context.supportFragmentManager, "connected-dialog")
    }

    private fun signOutAsync(callback: (Result<Unit>) -> Unit) {
        // With no cached client the method returns at once and the callback is never called. The
        // same happens below when the client has no authenticator.
        val client = clientRef.get() ?: return
        client.authenticator?.signOut(object : Callback<Void?> {
            override fun onFailure(ex: ClientException) {
                val errorResult = Result.failed<Unit>("", ex.message)
                errorResult.throwable = ex
                callback(errorResult)
            }

            override fun onSuccess(value: Void?) {
                // Clears the cache only if it still holds the client that signed out, so a client
                // cached in the meantime is kept.
                clientRef.compareAndSet(client, null)
                callback(Result.success(Unit))
            }
        })
    }
}
