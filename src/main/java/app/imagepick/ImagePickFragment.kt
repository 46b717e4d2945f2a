/*
 * Shows images and folders from the view model in a four-column grid, using one fragment for two
 * modes read from its arguments. In select mode, tapping an image returns it to the caller as an
 * activity result. In browse mode, tapping an image opens a gallery of that image and its
 * siblings. The companion starters put the mode into the arguments, and setupViews reads it before
 * any click can happen.
 */
package app.imagepick

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.common2.fileToUri
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.feedback.GalleryListener
import app.feedback.ImageSlideLayerHelper
import app.tracking.TrackedScreen
import app.viewmodel.ImagePickViewModel
import me.drarebex.xadapter.adapter.createAdapter
import adapter.dsl.onItemClick
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.model.IImagePickItem
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.ImagePickFolder
import me.drarebex.leafnote.model.ImagePickImage
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.ContainerActivityBuilder
import me.drarebex.vmlib.component.observe
import me.drarebex.uix.pages.image.GalleryActivity
import transform.RoundCornerTransformation

@TrackedScreen(name = "image_pick")
class ImagePickFragment : ThemeFragment<ImagePickViewModel, LayoutSimpleListBinding>() {

    /**
     * we can select an image, or just browse the gallery
     */
    private var mode = MODE_BROWSE

    /**
     * Lazy, so the click handler below can refer to this adapter while it is still being built.
     */
    private val adapter: BaseQuickAdapter<IImagePickItem, BaseViewHolder> by lazy {
        createAdapter<IImagePickItem> {
            withType(ImagePickImage::class.java, R.layout.ʿˎ) {
                setItemBinderBlock { helper, item ->
                    Glide.with(requireContext())
                        .load(item.image.path)
                        .apply(RequestOptions()
                            .transforms(CenterCrop(), RoundCornerTransformation(DimenUtils.dpToPx(3f), 0, 0)))
                        .into(helper.getView<ImageView>(R.id.ـᴵ))
                }
                // Only image items are handled, and any other item at the position is ignored by
                // the safe cast.
                onItemClick { _, _, position ->
                    val item = adapter.getItem(position)
                    (item as? ImagePickImage)?.image?.let { image ->
                        if (mode == MODE_SELECT) {
                            // The result is set before closing, so it is delivered when the
                            // activity finishes: the image under the "__image" extra with
                            // RESULT_OK.
                            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("__image", image))
                            activity?.onBackPressed()
                        } else if (mode == MODE_BROWSE) {
                            openGallery(image)
                        }
                    }
                }
            }
            // Folder rows bind only text and have no click handler.
            withType(ImagePickFolder::class.java, R.layout.ʿˏ) {
                setItemBinderBlock { helper, item ->
                    helper.setText(R.id.Z3, item.folder.name)
                    helper.setText(R.id.u6, item.folder.rpPath)
                }
            }
        }
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        mode = arguments?.getInt(ARG_MODE) ?: MODE_BROWSE

        val gridLayoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = gridLayoutManager
        // Images take one column, every other item takes the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Compares the adapter's view type against the image class's hash code. With four
                // columns, an image uses one span and a folder row uses all four, so each folder
                // starts a new row.
                return if (adapter.getItemViewType(position) == ImagePickImage::class.java.hashCode()) 1 else 4
            }
        }
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.shadowView.attachTo(binding.recyclerView)
        // Starts in the loading state, since nothing has been fetched yet.
        binding.emptyView.showLoading()
        binding.emptyView.setEmptyTitle(ResourceUtils.getString(R.string.ٴˈ))
        binding.emptyView.setEmptyDetail(ResourceUtils.getString(R.string.ٴˆ))

        // The observer is registered before the load is requested.
        loadImages()

        viewModel.loadImagePickItems()
    }

    fun loadImages() {
        // The three callbacks handle data, error and loading, in that order. An empty list or an
        // error both end in the empty state, and an error also shows its message as a toast.
        observe(viewModel.getListObservable(IImagePickItem::class.java, null, false), {
            adapter.setNewData(it.data)
            if (it.data.isEmpty()) {
                binding.emptyView.showEmptyState()
            }
        }, {
            ToastHelper.show(it.message)
            binding.emptyView.showEmptyState()
        }, {
            binding.emptyView.showLoading()
        })
    }

    private fun openGallery(image: Image) {
        try {
            val images = image.siblings()
            val cached = ArrayList<Uri>()
            // Index of the tapped image within the URIs that converted, not within the siblings.
            var index = 0
            images.forEachIndexed { currentIndex, img ->
                try {
                    if (image == img) {
                        // Uses the count of converted URIs so far, so failed files before the tap
                        // don't shift it. For siblings [a, b, c] with b tapped and a failing to
                        // convert, index is 0 and the list is [b, c]. If no sibling equals the
                        // image, index stays 0.
                        index = cached.size
                    }
                    try {
                        val uri = fileToUri(File(img.path))
                        // Each URI is mapped back to its file path before it is handed to the
                        // gallery.
                        ImageSlideLayerHelper.instance.cachePath(uri, img.path)
                        cached.add(uri)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            GalleryActivity.launch(requireContext(), cached, index, GalleryListener::class.java)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    companion object {

        const val ARG_MODE = "__arg_mode__"
        const val MODE_SELECT = 1
        const val MODE_BROWSE = 2

        /**
         * The picked image comes back to this activity's result handler under requestCode. The
         * overload below does the same for a fragment.
         */
        fun startSelect(activity: Activity, requestCode: Int) {
            ContainerActivityBuilder.create(
                ImagePickFragment::class.java, ResourceUtils.getString(R.string.ˋᵔ)
            ).putInt(ARG_MODE, MODE_SELECT).startForResult(activity, requestCode)
        }

        fun startSelect(fragment: Fragment, requestCode: Int) {
            ContainerActivityBuilder.create(
                ImagePickFragment::class.java, ResourceUtils.getString(R.string.ˋᵔ)
            ).putInt(ARG_MODE, MODE_SELECT).startForResult(fragment, requestCode)
        }

        /**
         * Started without a request code, so no result is expected.
         */
        fun startBrowse(activity: Activity) {
            ContainerActivityBuilder.create(
                ImagePickFragment::class.java, ResourceUtils.getString(R.string.ˋᵔ)
            ).putInt(ARG_MODE, MODE_BROWSE).start(activity)
        }
    }
}
