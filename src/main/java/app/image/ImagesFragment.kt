package app.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.extensions.ToastHelper
import app.notes.repo.ImageRepo
import com.bumptech.glide.Glide
import files.FileNameUtils
import me.drarebex.leafnote.databinding.FragmentImagesBinding
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.vmlib.comn.ContainerActivity
import java.io.File

/**
 * Shows the images about to be inserted into a folder, one page each, lets the user rotate and
 * flip each one, and saves them all into the folder with their effects.
 */
class ImagesFragment : Fragment() {

    private lateinit var binding: FragmentImagesBinding
    private var paths: List<String> = emptyList()
    private val effects = LinkedHashMap<String, ImageEffect>()
    private val pages = HashMap<Int, ImageView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST")
        paths = (arguments?.getSerializable(ARG_PATHS) as? ArrayList<String>) ?: arrayListOf()
        val folder = pendingFolder
        if (folder == null || paths.isEmpty()) {
            activity?.finish()
            return
        }
        paths.forEach { effects[it] = ImageEffect(name = FileNameUtils.getFileName(it)) }

        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = paths.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                Glide.with(this@ImagesFragment).load(File(paths[position])).into(image)
                container.addView(image)
                pages[position] = image
                showEffect(position)
                return image
            }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
                pages.remove(position)
            }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        showPage(0)

        binding.rotateLeftImage.setOnClickListener { edit { it.rotateLeft() } }
        binding.rotateRightImage.setOnClickListener { edit { it.rotateRight() } }
        binding.flipHorizontalImage.setOnClickListener { edit { it.flipHorizontal() } }
        binding.flipVerticalImage.setOnClickListener { edit { it.flipVertical() } }
        binding.actionText.setOnClickListener {
            binding.actionText.isEnabled = false
            ImageRepo.instance.moveImages(folder, paths, effects, {
                pendingFolder = null
                activity?.finish()
            }, { _, message ->
                binding.actionText.isEnabled = true
                ToastHelper.toast(message)
            })
        }
    }

    private fun showPage(position: Int) {
        binding.numberText.text = "${position + 1}/${paths.size}"
        binding.nameText.text = paths.getOrNull(position)?.let { FileNameUtils.getFileName(it) }
    }

    private fun edit(change: (ImageEffect) -> Unit) {
        val position = binding.viewPager.currentItem
        effects[paths.getOrNull(position) ?: return]?.let(change)
        showEffect(position)
    }

    /** Previews the page's rotation and flips on its view; the saved file gets them for real. */
    private fun showEffect(position: Int) {
        val view = pages[position] ?: return
        val effect = effects[paths[position]] ?: return
        view.rotation = effect.rotateDegree.toFloat()
        view.scaleX = if (effect.horizontalFlip) -1f else 1f
        view.scaleY = if (effect.verticalFlip) -1f else 1f
    }

    companion object {

        private const val ARG_PATHS = "__images_paths"

        /** The folder the images go into; a Folder is the repository's live object, so it stays here. */
        private var pendingFolder: Folder? = null

        /** Opens the images for a last look and saves them into [folder]. */
        @JvmStatic
        fun insertImages(context: Context, paths: List<String>, folder: Folder) {
            pendingFolder = folder
            ContainerActivity.with(ImagesFragment::class.java)
                    .putExtra(ARG_PATHS, ArrayList(paths))
                    .start(context)
        }
    }
}
