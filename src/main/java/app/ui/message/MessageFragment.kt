/*
 * Shows the user's messages in a list, loads them through the view model and marks them read when
 * the fragment is destroyed. setupViews attaches the adapter, observes the message LiveData and
 * then starts the load. A successful result is stored in messages and pushed into the adapter.
 * Each holder bind adds its position to selectedPositions. onDestroy hands both of these to
 * markAsRead. A long click on a row or its bubble copies the message text to the clipboard.
 */
package app.ui.message

import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.common2.copyToClipboard
import app.common2.formatTime
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.extensions.tintDrawable
import livedata.ObserverBuilder
import livedata.StickyLiveData
import app.tracking.TrackedScreen
import app.viewmodel.MessageViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.LayoutSimpleListBinding
import me.drarebex.leafnote.net.model.UserMessageVo
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.view.FragmentContainer
import adapters.createAdapter
import adapter.dsl.onItemChildLongClick
import adapter.dsl.onItemLongClick

@TrackedScreen(name = "message")
class MessageFragment : ThemeFragment<MessageViewModel, LayoutSimpleListBinding>() {

    /**
     * Latest list from a successful load. It is null until then and is passed to markAsRead as it
     * is.
     */
    private var messages: List<UserMessageVo>? = null
    /**
     * Collects positions from holder binds. Being a set, a position that binds again is stored
     * once.
     */
    private val selectedPositions = mutableSetOf<Int>()

    /**
     * Built on first use in setupViews. The long-click lambda reads adapter itself, which works
     * because it runs only after the lazy value exists.
     */
    private val adapter: BaseQuickAdapter<UserMessageVo, BaseViewHolder> by lazy {
        // Copies the content of the long-clicked message.
        val onLongClick: (Int) -> Unit = { position ->
            val item = adapter.getItem(position)!!
            val context = requireContext()
            val content = item.content
            copyToClipboard(context, content ?: "")
            ToastHelper.showToast(R.string.text_copied)
        }
        createAdapter {
            // Resolved once when the adapter is created, so every bubble is tinted with this
            // color.
            val themeColor = ResourceUtils.getAttrColor(requireContext(), R.attr.colorMessageBubble)
            withType(UserMessageVo::class.java, R.layout.item_user_message) {
                setItemBinderBlock { helper, item ->
                    val drawable = ResourceUtils.getDrawable(R.drawable.bg_message_bubble).tintDrawable(themeColor)
                    helper.getView<View>(R.id.tv_message).background = drawable
                    // A null read flag shows the unread icon, the same as false.
                    helper.setImageResource(R.id.iv_read_state, if (item.read == true) R.drawable.ic_message_read else R.drawable.ic_message_unread)
                    helper.setText(R.id.tv_message, item.display)
                    // Makes links in the displayed text clickable inside the bubble.
                    helper.getView<TextView>(R.id.tv_message).movementMethod = LinkMovementMethod.getInstance()
                    helper.setText(R.id.tv_time, item.updatedTime.formatTime())
                    helper.setText(R.id.tv_read_state, if (item.read == true) R.string.message_read else R.string.message_unread)
                }

                // Returning true consumes the long click, so no other handler receives it.
                onItemLongClick { _, _, position ->
                    onLongClick(position)
                    true
                }

                // The bubble needs its own handler, so a long click on the message text also
                // copies the content.
                onItemChildLongClick(R.id.tv_message) { _, _, position ->
                    onLongClick(position)
                    true
                }

                // Each position received here ends up in selectedPositions, which onDestroy passes
                // to markAsRead.
                setHolderBinderBlock {
                    selectedPositions.add(it.absoluteAdapterPosition)
                }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            // Opens this fragment inside a FragmentContainer titled with the message title string.
            FragmentContainer.forClassWithTitle(MessageFragment::class.java, ResourceUtils.getString(R.string.message_title)).start(context)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs even if no load succeeded, in which case messages is still null.
        viewModel.markAsRead(messages, selectedPositions)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Starts with an empty list so the adapter has data before the first result arrives.
        adapter.setNewData(ArrayList())
        binding.recyclerView.adapter = adapter
        binding.shadowView.attachTo(binding.recyclerView)
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.emptyView.setEmptyTitle(ResourceUtils.getString(R.string.message_empty))

        // Observes the message list and updates the list and its empty view.
        val liveData = vm.getListObservable(UserMessageVo::class.java, null, false)
        val builder = ObserverBuilder<List<UserMessageVo>>()
        builder.onSuccess {
            messages = it.data
            binding.emptyView.hideLoading()
            adapter.setNewData(messages)
            // Jumps to the newest item at the end, e.g. 5 items scrolls to position 4, and maxOf
            // keeps 0 for an empty list.
            binding.recyclerView.scrollToPosition(maxOf(adapter.itemCount - 1, 0))
        }
        builder.onLoading {
            binding.emptyView.showLoading()
        }
        builder.onFail {
            ToastHelper.showToast(it.message)
            binding.emptyView.hideLoading()
        }
        // For a StickyLiveData, the builder's sticky flag, false in this branch, is passed through
        // to observe. Any other LiveData takes the plain observe.
        if (!builder.isSticky() && liveData is StickyLiveData) {
            liveData.observe(this, builder.isSticky(), builder.createObserver())
        } else {
            liveData.observe(this, builder.createObserver())
        }

        // Called after the observer is registered so loading, success and failure states reach it.
        viewModel.loadMessages()
    }

}
