package dirs

import android.os.Environment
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

    /** Where compressed copies of images are written before upload or saving. */
    @JvmStatic
    fun compressDir(): String = File(getCacheDir(), "compress").path

    /** Scratch folder for captured and imported images; cleared by the image manager. */
    @JvmStatic
    fun workspaceDir(): String = File(getCacheDir(), "workspace").path

    /** The shared external storage root that external data-source paths are shown relative to. */
    @JvmStatic
    fun getBasePath(): String = Environment.getExternalStorageDirectory().path
}
