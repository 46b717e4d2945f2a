package me.drarebex.uix.common

import android.app.Application
import me.drarebex.utils.UtilsApp

/** Entry of the UI library: set up once from the Application before any of its screens opens. */
object UIX {
    lateinit var application: Application
        private set

    @JvmStatic
    fun init(app: Application) {
        application = app
        UtilsApp.init(app)
    }
}
