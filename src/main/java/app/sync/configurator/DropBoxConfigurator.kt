/*
 * Connects the app to Dropbox as a sync server. onStart either shows a prompt when a client
 * already exists or starts the PKCE OAuth flow; completeAuthentication, called afterwards, stores
 * the returned credential as JSON in KV and switches SyncManager to Dropbox. restoreClient
 * rebuilds a single DbxClientV2 from that stored credential, and isEnabled and createDialog both
 * go through it, so the client is created on first use. The account email is fetched in the
 * background and cached under ACCOUNT_KEY, and onStop clears both keys and the client. The
 * authPending flag links beginAuth to completeAuthentication.
 */
package app.sync.configurator

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import app.extensions.ResourceUtils
import dialogs.createInfoDialog
import app.remote.server.DropboxCloudServer
import app.remote.server.FileSystem
import app.remote.server.ServerType
import app.remote.server.StubFileSystem
import logging.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.utils.app.AppUtils
import me.drarebex.utils.store.KV
import com.dropbox.core.v2.DbxClientV2
import com.dropbox.core.DbxRequestConfig

object DropBoxConfigurator : ServerConfigurator {

    const val APP_KEY = "YOUR_DROPBOX_APP_KEY"

    private var client: DbxClientV2? = null
    private var dbConfig: DbxRequestConfig? = null
    private var authPending = false

    const val CREDENTIAL_KEY = "__dropbox_credential__"
    const val ACCOUNT_KEY = "__dropbox_account__"

    /**
     * Built on first access and reused, so every client from restoreClient shares this one config
     * with an OkHttp3 requestor.
     */
    val database: DbxRequestConfig?
        get() {
            if (dbConfig == null) {
                dbConfig = DbxRequestConfig.newBuilder("Leaf Note")
                    .withHttpRequestor(com.dropbox.core.http.OkHttp3Requestor(com.dropbox.core.http.OkHttp3Requestor.defaultOkHttpClient()))
                    .build()
            }
            return dbConfig
        }

    /** Stores the credential of a finished OAuth flow and switches to Dropbox. */
    fun completeAuthentication() {
        // Acts only after beginAuth has set the flag, so a call with no pending flow does nothing.
        if (!authPending) return

        val credentialJson = KV.get().getString(CREDENTIAL_KEY, "")
        val auth = com.dropbox.core.android.Auth.getDbxCredential()

        // A credential is saved only when none is stored yet and the flow returned one; in every
        // case the flag is cleared below.
        if (TextUtils.isEmpty(credentialJson) && auth != null) {
            KV.get().put(CREDENTIAL_KEY, auth.toString())
            SyncManager.switchServer(ServerType.DROPBOX)

            restoreClient()

            LogUtils.d("auth: completed! client initialized!")
        }

        authPending = false
    }

    fun restoreClient() {
        // Keeps the existing client; after onStop sets it to null, the next call rebuilds it from
        // KV.
        if (client != null) return

        val credentialJson = KV.get().getString(CREDENTIAL_KEY, "")
        // With no stored JSON the client stays null, which makes isEnabled false and createDialog
        // return a StubFileSystem.
        client = if (!TextUtils.isEmpty(credentialJson)) {
            val credential = com.dropbox.core.oauth.DbxCredential.Reader.readFully(credentialJson)
            // Same credential, with the expiry time set to -1
            val requestConfig = com.dropbox.core.oauth.DbxCredential(credential.getAccessToken(), -1, credential.getRefreshToken(), credential.getAppKey())
            DbxClientV2(database, requestConfig)
        } else null
        readAndSaveAccount()
    }

    /** Loads the account name from Dropbox when it is not cached yet. */
    fun readAndSaveAccount() {
        var accountName: String? = null
        accountName = KV.get().getString(ACCOUNT_KEY)

        // A cached name returns at once, so the network lookup runs only while the key is empty.
        if (!TextUtils.isEmpty(accountName)) return

        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                // With a null client the safe calls yield null, so nothing is stored or notified.
                accountName = client?.users()?.getCurrentAccount()?.getEmail()
                if (!TextUtils.isEmpty(accountName)) {
                    KV.get().put(ACCOUNT_KEY, accountName)
                }
            }

            // Notifies the switch only when an email was found.
            if (!TextUtils.isEmpty(accountName)) {
                SyncManager.notifyServerSwitching(ServerType.DROPBOX)
            }
        }
    }

    override fun onStart(context: AppCompatActivity) {
        super.onStart(context)
        // An existing client means Dropbox is already connected, so the prompt dialog is shown
        // instead of a new flow.
        if (isEnabled()) {
            showPromptDialog(context)
        } else {
            beginAuth(context)
        }
    }

    override fun onStop(context: AppCompatActivity) {
        // With the credential removed, the next restoreClient leaves client null until a new flow
        // completes.
        KV.get().remove(CREDENTIAL_KEY)
        KV.get().remove(ACCOUNT_KEY)
        client = null
    }

    /**
     * restoreClient runs first for its side effect; a null client then falls back to
     * StubFileSystem.
     */
    override fun createDialog(): FileSystem =
        restoreClient().run {
            client?.run {
                DropboxCloudServer(this)
            } ?: StubFileSystem()
        }

    private fun beginAuth(context: AppCompatActivity) {
        val key = KV.get().getString(CREDENTIAL_KEY, "")
        if (TextUtils.isEmpty(key)) {
            val appName = AppUtils.getAppVersionName()
            val requestConfig = DbxRequestConfig(appName)

            // Set before the flow starts so completeAuthentication accepts its result.
            authPending = true
            com.dropbox.core.android.Auth.startOAuth2PKCE(context, APP_KEY,
                requestConfig)
        } else {
            // A stored credential skips OAuth and switches the server directly.
            SyncManager.switchServer(ServerType.DROPBOX)
        }
    }

    override fun getServerName() = KV.get().getString(ACCOUNT_KEY)

    override fun isEnabled() = restoreClient().run { client != null }

    private fun showPromptDialog(context: AppCompatActivity) {
        createInfoDialog(
            title = null, content = ResourceUtils.stringOf(R.string.Ta)
        ).show(context.supportFragmentManager, "again-dialog")
    }
}
