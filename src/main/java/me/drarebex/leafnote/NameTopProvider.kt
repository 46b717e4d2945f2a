package me.drarebex.leafnote

import android.app.Application

/**
 * Provides the running Application to the app's own code; set first thing at start-up.
 */
object NameTopProvider {

    lateinit var application: Application
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
