package app.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.codestyle.ImagePagerAdapter
import app.extensions.ToastHelper
import app.notes.repo.ImageRepo
import files.FileNameUtils
import me.drarebex.leafnote.databinding.FragmentImagesBinding
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.ImageEffect
import me.drarebex.vmlib.comn.ContainerActivity

/**
 * Shows the images about to be inserted into a folder, one ImageFragment page each, lets the user
 * rotate and flip each one, and saves them all into the folder with their effects.
 */
class ImagesFragment : Fragment() {

    private lateinit var binding: FragmentImagesBinding
    private lateinit var adapter: ImagePagerAdapter
    private var paths: List<String> = emptyList()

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
        // One ImageFragment page per image; each keeps its own effect, named after its file.
        adapter = ImagePagerAdapter(childFragmentManager, ArrayList(paths))
        paths.forEachIndexed { index, path -> adapter.setItemName(index, FileNameUtils.getFileName(path)) }
        binding.viewPager.adapter = adapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showPage(position)
        })
        showPage(0)

        binding.rotateLeftImage.setOnClickListener { adapter.recycleItem(binding.viewPager.currentItem) }
        binding.rotateRightImage.setOnClickListener { adapter.resetItem(binding.viewPager.currentItem) }
        binding.flipHorizontalImage.setOnClickListener { adapter.clearItem(binding.viewPager.currentItem) }
        binding.flipVerticalImage.setOnClickListener { adapter.updateItem(binding.viewPager.currentItem) }
        binding.actionText.setOnClickListener {
            binding.actionText.isEnabled = false
            val effects = LinkedHashMap<String, ImageEffect>()
            paths.forEachIndexed { index, path -> adapter.getImageEffect(index)?.let { effects[path] = it } }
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
