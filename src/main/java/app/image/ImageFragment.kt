/*
 * Shows a preview of one image with a set of accumulated edits. Each edit method changes effect
 * and calls refresh. refresh decodes the file on a background thread, scaled to 300 dp, and
 * applies the whole effect through ImageManager.applyEffect. The result is posted to the
 * main-thread handler and shown in photoView. The effect's name starts as the file name.
 * setRayVisible runs or stops a looping scan line over the photo.
 */
package app.image

import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import app.extensions.DimenUtils
import app.extensions.setVisible
import app.image.source.SourceFactories
import app.tracking.TrackedScreen
import app.image.compress.ImageCompressor
import viewmodel.ConfigViewModel
import files.FileUtils
import app.image3.ImageManager
import java.io.File
import logging.LogUtils
import me.drarebex.leafnote.databinding.FragmentImageBinding
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.leafnote.model.ProcessType
import me.drarebex.leafnote.theme.ThemeFragment

@TrackedScreen(name = "image")
class ImageFragment : ThemeFragment<ConfigViewModel, FragmentImageBinding>() {

    companion object {
        fun newInstance(path: String): ImageFragment {
            val fragment = ImageFragment()
            val args = Bundle()
            args.putString("__path__", path)
            fragment.arguments = args
            return fragment
        }
    }

    private var path: String? = null
    private var bitmap: Bitmap? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds every transformation made so far; each refresh applies all of it to a freshly decoded
     * source, so edits are never stacked on an already processed bitmap.
     */
    var effect = ImageEffect()
        private set

    fun reload() {
        refresh()
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        val path = requireArguments().getString("__path__")!!
        this.path = path
        // The name defaults to the file name; setName changes it later without triggering a
        // refresh.
        effect.name = FileUtils.getFileName(path)
        refresh()
    }

    override fun onDestroyView() {
        // The scan animation repeats forever, so it is cleared before the view goes away.
        binding.rayImageView.clearAnimation()
        super.onDestroyView()
    }

    /**
     * True only once setupViews has read the argument; before that, refresh and reload do nothing.
     */
    fun hasPath(): Boolean = path != null

    fun flipHorizontal() {
        effect.flipHorizontal()
        refresh()
    }

    fun flipVertical() {
        effect.flipVertical()
        refresh()
    }

    fun rotateLeft() {
        effect.rotateLeft()
        refresh()
    }

    fun rotateRight() {
        effect.rotateRight()
        refresh()
    }

    fun setProcessType(type: ProcessType) {
        effect.processType = type
        refresh()
    }

    fun setName(name: String) {
        effect.name = name
    }

    fun getName(): String {
        LogUtils.debug("Calling getName of $this. Effect: $effect, path: $path")
        return effect.name
    }

    private fun refresh() {
        if (path == null) {
            return
        }
        AsyncTask.execute {
            processInBackground()
        }
    }

    private fun processInBackground() {
        try {
            // 300 dp is converted to pixels and used for both bounds, so the preview fits within a
            // square of that size.
            var desiredSize = DimenUtils.dp(300f)
            val source = ImageCompressor.of(requireContext(), File(path!!))
                .quality(80)
                .scaleMode(0)
                .strategy(SourceFactories.INSTANCE.createScalingStrategy())
                .maxWidth(desiredSize.toFloat())
                .maxHeight(desiredSize.toFloat())
                .asBitmap()
                .get()
            val processed = ImageManager.applyEffect(source!!, effect)
            // Both the bitmap field and the view are updated on the main thread.
            handler.post {
                bitmap = processed
                showBitmap()
            }
        } catch (e: Exception) {
            LogUtils.logError(e)
        }
    }

    private fun showBitmap() {
        binding.photoView.setImageBitmap(bitmap)
    }

    fun setRayVisible(visible: Boolean) {
        binding.rayImageView.setVisible(visible)
        if (visible) {
            // Posted so the animation distance is read from photoView's height after pending
            // layout.
            binding.photoView.post {
                startScanAnimation(binding.rayImageView)
            }
        } else {
            binding.rayImageView.clearAnimation()
            // Resets any scroll offset on the ray view when hiding it.
            binding.rayImageView.scrollTo(0, 0)
        }
    }

    private fun startScanAnimation(rayImageView: View) {
        // Moves the ray from the top down by photoView's height; a repeat count of -1 loops
        // forever, restarting from the top every 2000 ms at constant speed.
        val translateAnimation = TranslateAnimation(0f, 0f, 0f, binding.photoView.height.toFloat())
        translateAnimation.repeatCount = -1
        translateAnimation.repeatMode = Animation.RESTART
        translateAnimation.interpolator = LinearInterpolator()
        translateAnimation.duration = 2000
        rayImageView.startAnimation(translateAnimation)
    }
}
