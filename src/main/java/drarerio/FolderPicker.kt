package drarerio

import me.drarebex.utils.UtilsApp
import java.io.File

/**
 * The folder picker's starting point: set at start-up to the app's own files folder.
 */
object FolderPicker {

    lateinit var rootDir: File
        private set

    @JvmStatic
    fun init() {
        rootDir = UtilsApp.getApp().filesDir
    }
}
