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

    /** The folder that holds the internal data sources and the app's logs: the private files folder. */
    @JvmStatic
    fun getRootDir(): File = getDataDir()

    @JvmStatic
    fun getAppDir(): String = getDataDir().path

    @JvmStatic
    fun getCacheRoot(): File = getCacheDir()

    /** Where the external folder browser starts: the shared storage root. */
    @JvmStatic
    fun defaultRoot(): String = getBasePath()

    /** The shared external storage root that external data-source paths are shown relative to. */
    @JvmStatic
    fun getBasePath(): String = Environment.getExternalStorageDirectory().path
}
