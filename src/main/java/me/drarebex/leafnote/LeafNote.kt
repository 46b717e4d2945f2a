/*
 * Sets up the app process. It wraps the base context for locale and sets the network base URL
 * before anything else runs. It then initialises PanGu, starts notes sync and registers the
 * network monitor.
 */
package me.drarebex.leafnote

import android.app.Application
import android.content.Context
import app.locale.LocaleWrapper
import app.net2.NetworkHolder
import app.notes.repo.NotesRepo
import network.NetworkMonitor

class LeafNote : Application() {

    override fun attachBaseContext(base: Context?) {
        // The context is wrapped before the super call, so the application's base context carries
        // the locale.
        super.attachBaseContext(LocaleWrapper.wrap(base))
        NetworkHolder.instance.setBaseUrl("https://api.example/")
    }

    override fun onCreate() {
        super.onCreate()
        PanGu.init(this)
        NotesRepo.getInstance().startSync()
        NetworkMonitor.instance.register(this)
    }
}
