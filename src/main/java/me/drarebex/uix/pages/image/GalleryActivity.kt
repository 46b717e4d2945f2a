package me.drarebex.uix.pages.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import me.drarebex.uix.pages.databinding.UixActivityGalleryBinding

/**
 * Shows the given images in a pager, starting at a given index. The caller adds its own views and
 * behaviour through a [Listener] or a [PageLayer] class, which the page creates.
 */
class GalleryActivity : AppCompatActivity() {

    /** Hooks of the page; [createIndicatorLayer] adds a view above the pager. */
    interface Listener {
        fun setActivity(activity: GalleryActivity)
        fun setGalleryBinding(galleryBinding: UixActivityGalleryBinding)
        fun createIndicatorLayer(activity: GalleryActivity): View
        fun onPageSelected(position: Int)
        fun onPageChanged(uris: ArrayList<Uri>?, position: Int)
        fun onScaleChanged(scale: Float)
        fun onPageScrolled(offsetPixels: Int)
        fun onViewTap(iv: ImageView, x: Float, y: Float)
        fun onLoadError(throwable: Throwable?) {
            throwable?.printStackTrace()
        }
    }

    /** A layer above the pager; [createView] gives its view. */
    interface PageLayer {
        fun onGetOwner(activity: GalleryActivity)
        fun onBind(binding: UixActivityGalleryBinding)
        fun createView(activity: GalleryActivity): View
        fun onImagesReady(imageUris: ArrayList<Uri>?, initIndex: Int)
        fun onPageSelected(position: Int)
        fun onPageScrolled(v: Float)
        fun onPageScrollStateChanged(state: Int)
        fun onImageTap(view: ImageView, v: Float, v1: Float)
        fun onError(throwable: Throwable?) {
            throwable?.printStackTrace()
        }
    }

    private lateinit var binding: UixActivityGalleryBinding
    private var listener: Listener? = null
    private var layer: PageLayer? = null
    private var uris: ArrayList<Uri> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UixActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("DEPRECATION")
        uris = intent.getParcelableArrayListExtra<Uri>(EXTRA_URIS) ?: ArrayList()
        val initPos = intent.getIntExtra(EXTRA_INIT_POS, 0).coerceIn(0, maxOf(0, uris.size - 1))

        when (val hook = intent.getStringExtra(EXTRA_HOOK)?.let { runCatching { Class.forName(it).newInstance() }.getOrNull() }) {
            is Listener -> {
                listener = hook
                hook.setActivity(this)
                hook.setGalleryBinding(binding)
            }
            is PageLayer -> {
                layer = hook
                hook.onGetOwner(this)
                hook.onBind(binding)
            }
        }

        binding.viewPager.adapter = ImagesAdapter()
        binding.viewPager.currentItem = initPos
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                listener?.onPageScrolled(positionOffsetPixels)
                layer?.onPageScrolled(positionOffset)
            }

            override fun onPageSelected(position: Int) {
                listener?.onPageSelected(position)
                listener?.onPageChanged(uris, position)
                layer?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                layer?.onPageScrollStateChanged(state)
            }
        })

        listener?.let { binding.layerContainer.addView(it.createIndicatorLayer(this)) }
        layer?.let {
            binding.layerContainer.addView(it.createView(this))
            it.onImagesReady(uris, initPos)
            it.onPageSelected(initPos)
        }
        listener?.onPageSelected(initPos)
    }

    private inner class ImagesAdapter : PagerAdapter() {
        override fun getCount(): Int = uris.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val image = ImageView(container.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            try {
                Glide.with(this@GalleryActivity).load(uris[position]).into(object : DrawableImageViewTarget(image) {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val e = Exception("Image load failed: " + uris[position])
                        listener?.onLoadError(e)
                        layer?.onError(e)
                    }
                })
            } catch (e: Throwable) {
                listener?.onLoadError(e)
                layer?.onError(e)
            }
            image.setOnTouchListener { v, event ->
                if (event.action == android.view.MotionEvent.ACTION_UP) {
                    v.performClick()
                    listener?.onViewTap(image, event.x, event.y)
                    layer?.onImageTap(image, event.x, event.y)
                }
                true
            }
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    companion object {
        private const val EXTRA_URIS = "uris"
        private const val EXTRA_INIT_POS = "init_pos"
        private const val EXTRA_HOOK = "hook"

        /** Opens the gallery on [uris] at [initPos]; [hook] is a [Listener] or [PageLayer] class. */
        @JvmStatic
        fun launch(context: Context, uris: ArrayList<Uri>, initPos: Int, hook: Class<*>) {
            val intent = Intent(context, GalleryActivity::class.java)
                .putParcelableArrayListExtra(EXTRA_URIS, uris)
                .putExtra(EXTRA_INIT_POS, initPos)
                .putExtra(EXTRA_HOOK, hook.name)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
