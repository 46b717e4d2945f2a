/*
 * Shows a list of topics loaded through the account view model. Each row has a rounded cover
 * image, a title and a brief, and tapping a row opens that topic's link. onViewCreated attaches
 * the lazily built adapter to the recycler view and subscribes to the list observable before
 * calling loadExploreTopics. The loading, success and error states then drive the empty view's
 * spinner, the adapter's data and a toast. The companion start method opens the fragment inside a
 * titled container.
 */
package app.ui.message

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.adapter.setViewVisible
import app.common2.openUrl
import app.config.TrackManager
import decoration.SpacingItemDecoration
import app.background.roundedBackground
import app.extensions.dp
import app.extensions.dpToPx
import app.extensions.showToast
import app.extensions.string
import transformation.RoundedCornersTransform
import app.extensions.ResourceUtils
import app.tracking.TrackedScreen
import app.viewmodel.AccountViewModel2
import adapter.dsl.onItemClick
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.net.model.AppTopicVo
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.vmlib.component.observeOn
import me.drarebex.xadapter.adapter.createAdapter

@TrackedScreen(name = "topics")
class TopicsFragment : ThemeFragment<AccountViewModel2, LayoutSimpleListBinding>() {

    /**
     * The adapter is built on first access, which happens in onViewCreated, so requireContext is
     * called only once the fragment is attached.
     */
    private val adapter: BaseQuickAdapter<AppTopicVo, BaseViewHolder> by lazy {
        createAdapter<AppTopicVo> {
            withType(AppTopicVo::class.java, R.layout.item_topic) {
                // The placeholder color is read from the theme once, when the row type is
                // registered, and is reused for every bind.
                val placeHolderColor = ResourceUtils.getAttrColor(requireContext(), R.attr.colorPlaceholder)
                setItemBinderBlock { helper, item ->
                    val backDrawable = roundedBackground(placeHolderColor, dpToPx(10f))
                    // The transforms apply in order: the cover is center-cropped first, and the
                    // cropped result is then given rounded corners.
                    Glide.with(requireContext()).load(item.topicCover)
                        .apply(
                            RequestOptions().transforms(CenterCrop(),
                                RoundedCornersTransform(dp(10f), 0, 1))
                        )
                        .into(helper.getView<ImageView>(R.id.iv_cover))
                    helper.setText(R.id.tv_title, item.topicName)
                    helper.setText(R.id.tv_brief, item.topicBrief)
                    helper.setViewVisible(R.id.tv_brief, TextUtils.isEmpty(item.topicBrief))
                    helper.getView<View>(R.id.v_cover_bg).background = backDrawable
                }

                onItemClick { _, _, position ->
                    TrackManager.trackLegacy("explore_item_click")
                    // The clicked position indexes the adapter's current data, which is the list
                    // last passed to setNewData.
                    val item = adapter.getItem(position)
                    openUrl(requireContext(), item!!.topicLink!!)
                }
            }
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        TrackManager.trackLegacy("explore_entry")
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(dp(16f), dp(8f), dp(16f), dp(8f)))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setEmptyView(binding.emptyView)

        viewModel.getListObservable(AppTopicVo::class.java, null, false).observeOn(this) {
            onSuccess {
                // Both the success and the error branches hide the spinner that onLoading showed.
                binding.emptyView.hideLoading()
                adapter.setNewData(it.data)
            }
            onLoading {
                binding.emptyView.showLoading()
            }
            onError {
                binding.emptyView.hideLoading()
                it.message.showToast()
            }
        }

        viewModel.loadExploreTopics()
    }

    companion object {
        fun start(context: Context) {
            // The container's title comes from a string resource, and the container is started
            // with the caller's context.
            FragmentContainer.forClassWithTitle(TopicsFragment::class.java, string(R.string.topics_title)).start(context)
        }
    }
}
