package app.provider

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import app.extensions.ResourceUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.leafnote.model.Note
import me.drarebex.vmlib.base.BaseActivity
import java.io.File

/**
 * Image operations of the app: picking, capturing, compressing and saving images, and the image
 * settings. Implemented by ImageManager.
 */
interface TypeTopProvider {

    fun compressImageTo(context: Context, target: String, path: String, callback: (String, String) -> Unit)

    fun applyEffect(origin: Bitmap, effect: ImageEffect?): Bitmap

    fun clearWorkspace()

    fun copyFileToGallery(context: Context, srcFile: File, success: (String) -> Unit, fail: (String) -> Unit)

    fun saveBitmapToGallery(context: Context, bitmap: Bitmap?, isPng: Boolean, fileName: String,
                            success: (String) -> Unit, fail: (String) -> Unit)

    fun resolveContentImages(content: String, note: Note): String

    fun takePhoto(fragmentOrActivity: Any, intent: RequestCodes = RequestCodes.INTENT_NOTE_REFERENCE)

    fun takePhotoFromActivity(activity: BaseActivity<*>, existCustomize: Boolean, retrieveBitmap: Boolean,
                              showBig: Boolean, intent: RequestCodes)

    fun pickFromGallery(fragmentOrActivity: Any, intent: RequestCodes)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: (List<String>) -> Unit)

    fun setCompressQuality(quality: Int)

    fun getCompressQuality(): Int

    fun setCaptureType(type: CaptureType)

    fun getCaptureType(): CaptureType

    fun isCompressEnabled(): Boolean

    fun markCompressTipsShown()

    fun shouldShowCompressTips(): Boolean

    fun chooseDirectory(context: Context, onSuccess: (String) -> Unit, fm: FragmentManager)

    fun showImageNameEditor(context: Context, fm: FragmentManager, from: String, success: (String) -> Unit)

    fun getImageDir(): String

    /** The camera used for captures; the value is what the settings store. */
    enum class CaptureType(val value: Int, private val titleRes: Int) {
        BUILD_IN(0, R.string.stringIdCaptureBuildIn),
        SYSTEM(1, R.string.stringIdCaptureSystem);

        val title: String get() = ResourceUtils.getString(titleRes)

        companion object {
            /** Unknown values fall back to BUILD_IN. */
            @JvmStatic
            fun fromValue(value: Int): CaptureType = entries.firstOrNull { it.value == value } ?: BUILD_IN
        }
    }

    /**
     * What the picked or captured images are for. The intent is carried in the request code: the
     * base code (below [BASE]) plus the intent's value times [BASE], which keeps every code within
     * the 16 bits a fragment may use.
     */
    enum class RequestCodes(val value: Int) {
        INTENT_SOLE(1),
        INTENT_NOTE_REFERENCE(2);

        fun toRequestCode(originCode: Int): Int = value * BASE + originCode

        companion object {
            private const val BASE = 10000

            @JvmStatic
            fun toOriginCode(requestCode: Int): Int = requestCode % BASE

            /** Null for a request code that carries no intent. */
            @JvmStatic
            fun fromRequestCode(requestCode: Int): RequestCodes? = entries.firstOrNull { it.value == requestCode / BASE }
        }
    }
}
