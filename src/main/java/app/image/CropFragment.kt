/*
 * Lets the user crop an image file in place and return a result to the caller. openForResult
 * launches this screen through a container activity with the image path as an argument. setupViews
 * starts a background decode of a preserved original copy, downscaled to at most 1200 px per side.
 * The decoded bitmap is then posted to the main thread, put into the crop view, and marks the
 * screen ready. Saving writes the cropped JPEG over the path that was passed in, sets RESULT_OK
 * and closes the screen.
 */
package app.image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import app.extensions.ResourceUtils
import app.extensions.onClick
import app.image.source.SourceFactories
import app.tracking.TrackedScreen
import app.image.compress.ImageCompressor
import viewmodel.ConfigViewModel
import files.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentCropBinding
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.ContainerActivityBuilder

@TrackedScreen(name = "crop")
class CropFragment : ThemeFragment<ConfigViewModel, FragmentCropBinding>() {

    private var bitmap: Bitmap? = null
    private lateinit var path: String

    /**
     * Set only on the main thread after the crop view receives its bitmap; save taps are ignored
     * until both this and the crop view report ready.
     */
    private val ready = AtomicBoolean(false)

    companion object {
        fun openForResult(fragment: Fragment, path: String, requestCode: Int) {
            ContainerActivityBuilder.create(CropFragment::class.java, ResourceUtils.getString(R.string.crop_title))
                .putArgument("__image_path", path)
                .startForResult(fragment, requestCode)
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The key must match the one openForResult puts; a missing argument throws here.
        path = requireArguments().getString("__image_path")!!
        AsyncTask.execute {
            processImage()
        }
        binding.saveLayout.onClick {
            if (!ready.get() || !binding.cropView.isReady) {
                return@onClick
            }
            try {
                val cropBitmap = binding.cropView.croppedImage
                // Overwrites the file at path, so the caller reads the crop from the same path it
                // passed; the result Intent carries no data.
                FileOutputStream(path).use { fos ->
                    cropBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                    fos.flush()
                }

                activity?.setResult(Activity.RESULT_OK, Intent())
                activity?.onBackPressed()
            } catch (e: Exception) {
                // On failure the error is logged and the screen stays open without setting a
                // result.
                LogUtils.logError(e)
            }
        }
    }

    private fun processImage() {
        try {
            // The copy is made only when absent, so every later crop decodes the first-saved
            // original rather than the previously cropped file at path.
            val path2 = path + "__origin.jpg"
            if (!File(path2).exists()) {
                FileUtils.copyFile(path, path2)
            }
            val bitmap = ImageCompressor.of(requireContext(), File(path2))
                .quality(80)
                .strategy(SourceFactories.INSTANCE.createScalingStrategy())
                .maxWidth(1200f)
                .maxHeight(1200f)
                .asBitmap()
                .get()!!
            this.bitmap = bitmap
            // The decode runs on a background thread, so the crop view is updated via the main
            // looper.
            Handler(Looper.getMainLooper()).post {
                showBitmap(bitmap)
            }
        } catch (e: Throwable) {
            LogUtils.logError(e)
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        binding.cropView.setBitmap(bitmap, null)
        ready.set(true)
    }
}
