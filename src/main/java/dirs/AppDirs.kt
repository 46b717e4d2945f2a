package dirs

import me.drarebex.utils.UtilsApp
import java.io.File

/**
 * The app's own folders.
 */
object AppDirs {

    @JvmStatic
    fun getCacheDir(): File = UtilsApp.getApp().cacheDir

    /** The app's private files folder; the internal data source lives under it. */
    @JvmStatic
    fun getDataDir(): File = UtilsApp.getApp().filesDir
}
