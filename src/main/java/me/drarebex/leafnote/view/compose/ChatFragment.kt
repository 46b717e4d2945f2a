/*
 * Hosts a chat screen where the user asks an AI about the current note and sees replies as a list
 * of message bubbles. The fragment reads its note argument, subscribes to view-model observables
 * for the full list, single additions, removals, config state and busy state, then wires the
 * input, send button and keyboard listener. Sending passes the typed question and the note text
 * from an activity-scoped editor view model to the chat view model. The observables' results drive
 * adapter updates. A long-lived keyboard listener is registered on the activity and removed in
 * onDestroy.
 */
package me.drarebex.leafnote.view.compose

import adapters.createAdapter
import ai.AiManager
import app.config.TrackManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProviders
import app.common2.copyToClipboardWithToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import decoration.SpacingItemDecoration
import app.blur.dismissDialog
import app.social.KeyboardHelper
import app.social.LockStateListener
import livedata.ObserverBuilder
import livedata.StickyResourceLiveData
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentChatBinding
import me.drarebex.leafnote.model.AIChatMessage
import me.drarebex.leafnote.model.ChatMessage
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.model.UserChatMessage
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import me.drarebex.leafnote.view.setting.SettingAI
import app.drarerio.createConfirmDialog
import app.notes.repo.ChatRepo
import dates.RelativeDateFormatter
import app.tracking.TrackedScreen
import markdown.MarkdownTextRenderer
import drawable.BackgroundKt.roundedBackground
import drawable.BackgroundKt.strokeBackground
import popup.PopupMenuHelper
import utils.ScreenUtils
import utils.ViewPagerHelper
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.onClick
import utils.setLayoutHeight
import extensions.setVisible
import extensions.tintDrawable2
import extensions.withAlpha
import app.adapter.setViewBackground
import app.note.viewmodel.ChatViewModel
import app.note.viewmodel.EditorStateViewModel
import adapter.dsl.onItemChildClick

@TrackedScreen(name = "chat")
class ChatFragment : ThemeFragment<ChatViewModel, FragmentChatBinding>() {

    companion object {
        const val NOTE_ARG_KEY = "__arg_note_arg__"

        @JvmStatic
        fun newInstance(arg: NoteArg): ChatFragment {
            val fragment = ChatFragment()
            val args = Bundle()
            args.putSerializable(NOTE_ARG_KEY, arg)
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity. Its contentData supplies the note text sent with each question.
     */
    private val viewModel: EditorStateViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(EditorStateViewModel::class.java)
    }
    /**
     * Kept so onDestroy can unregister the same listener object that registerKeyboardListener
     * added.
     */
    private var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Null until initViews runs. While null, AI messages are bound as plain text instead of
     * rendered markdown.
     */
    private var keyboardHelper: MarkdownTextRenderer? = null

    private val timeFormatter = RelativeDateFormatter()
    // Bubble max width: screen width minus 2 × 10dp and 30dp
    private val maxBubbleWidth = ScreenUtils.getScreenWidth() - DimenUtils.dp2pxF(10f) * 2 - DimenUtils.dp2pxF(30f)
    /**
     * One adapter with two view types chosen by the item's class: AI replies and user messages
     * each get their own layout, binder and tap handler.
     */
    private val adapter: BaseQuickAdapter<ChatMessage, BaseViewHolder> = createAdapter<ChatMessage, BaseViewHolder> {
        withType(AIChatMessage::class.java, R.layout.item_chat_ai) {
            setItemBinderBlock { holder: BaseViewHolder, item: AIChatMessage ->
                val textView =  holder.getView<TextView>(R.id.tvMessage)
                // Caps the bubble width so long replies wrap instead of stretching to full width.
                textView.maxWidth = maxBubbleWidth.toInt()
                if (keyboardHelper == null) {
                    textView.text = item.message
                } else {
                    // A null message is rendered as an empty string.
                    keyboardHelper?.setMarkdown(textView, item.message ?: "")
                }
                holder.setText(R.id.tvTime, item.createdTime?.let(timeFormatter::format))
                // Theme foreground fill with a 1f divider-coloured stroke. One radius argument is
                // zero, which differs from the user bubble's zero slot.
                holder.setViewBackground(
                    R.id.tvMessage, strokeBackground(
                        ThemeUtils.instance.theme.foregroundColor,
                        0f,
                        DimenUtils.dp2pxF(15f),
                        DimenUtils.dp2pxF(15f),
                        DimenUtils.dp2pxF(15f),
                        1f,
                        ThemeUtils.instance.theme.dividerColor
                    )
                )
            }
            // Tapping the message container opens the copy/delete menu anchored to the tapped
            // view. The safe cast skips positions whose item is not a ChatMessage.
            onItemChildClick(R.id.messageContainer) { adapter, view, position ->
                (adapter.getItem(position) as? ChatMessage)?.let { chat -> showMessageMenu(chat, view) }
            }
        }

        withType(UserChatMessage::class.java, R.layout.item_chat_user) {
            setItemBinderBlock { holder: BaseViewHolder, item: UserChatMessage ->
                holder.getView<TextView>(R.id.tvMessage).text = item.message
                // White text is forced because the user bubble's fill is the theme accent colour
                // rather than the foreground colour.
                holder.setTextColor(R.id.tvMessage, Color.WHITE)
                holder.setText(R.id.tvTime, item.createdTime?.let(timeFormatter::format))
                holder.setViewBackground(
                    R.id.tvMessage, strokeBackground(
                        ThemeUtils.instance.theme.accentColor,
                        DimenUtils.dp2pxF(15f),
                        0f,
                        DimenUtils.dp2pxF(15f),
                        DimenUtils.dp2pxF(15f),
                        1f,
                        ThemeUtils.instance.theme.dividerColor
                    )
                )
            }
            onItemChildClick(R.id.messageContainer) { adapter, view, position ->
                (adapter.getItem(position) as? ChatMessage)?.let { chat -> showMessageMenu(chat, view) }
            }
        }
    }

    private fun initViews() {
        // Without a context nothing is set up, and the markdown renderer also stays null.
        val context = getContext() ?: return
        keyboardHelper = MarkdownTextRenderer()

        // Initial visibility comes from ChatRepo.isBusy(). Later updates come from the Boolean
        // observable in observeViewModel.
        binding.thinkingLayout.setVisible(!ChatRepo.isBusy())
        binding.inputEditText.background = roundedBackground(
            (if (isDarkTheme2()) Color.WHITE else Color.BLACK).withAlpha(0.1f),
            DimenUtils.dp2pxF(10f)
        )
        // The bottom bar grows to 100dp while the input has focus and shrinks back to 50dp when it
        // loses it.
        binding.inputEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _: View, hasFocus: Boolean ->
                binding.bottomLayout.setLayoutHeight(
                    if (hasFocus) DimenUtils.dp2px(100f) else DimenUtils.dp2px(50f)
                )
                binding.shadeView.setVisible(!hasFocus)
            }
        // Tapping the shade clears focus and hides the keyboard, which in turn runs the focus
        // listener above.
        binding.shadeView.setOnClickListener { view ->
            binding.inputEditText.clearFocus()
            ViewPagerHelper.hideSoftInput(view)
        }
        binding.sendButton.setImageDrawable(
            ResourceUtils.getDrawable(R.drawable.ic_send).tintDrawable2(Color.WHITE)
        )
        binding.sendButton.background = roundedBackground(getThemeStyle().accentColor, DimenUtils.dp2pxF(10f))
        // Empty text and an in-flight request are each rejected with a toast before anything is
        // tracked or sent. Only then is the input cleared.
        binding.sendButton.onClick {
            val text = binding.inputEditText.text.toString()
            if (TextUtils.isEmpty(text)) {
                ToastHelper.showShort(ResourceUtils.getString(R.string.chat_input_empty))
                return@onClick
            }
            if (vm.processing) {
                ToastHelper.showLong(ResourceUtils.getString(R.string.chat_in_progress))
                return@onClick
            }
            TrackManager.trackEvent("send", "chat")
            // A null note content is sent as an empty string.
            vm.askAboutArticle(text, viewModel.contentData.value ?: "")
            binding.inputEditText.setText("")
            ViewPagerHelper.hideSoftInput(binding.inputEditText)
        }
        binding.messageList.addItemDecoration(DimenUtils.dp2px(10f).let { SpacingItemDecoration(it, it, it, it) })
        binding.messageList.setAdapter(adapter)
        // Shown up front when AI is unavailable. The configState observer later overwrites both
        // visibility and text.
        binding.hintText.setVisible(!AiManager.isAiAvailable())
        binding.settingIcon.onClick {
            FragmentContainer.create(SettingAI::class.java, R.string.setting_ai).start(it.context)
        }
        registerKeyboardListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing to unregister if registration never ran or the activity was missing.
        if (keyboardListener == null) {
            return
        }
        val activity = getActivity() ?: return
        KeyboardHelper.removeListener(keyboardListener!!, activity)
    }

    /**
     * Arguments are read first so the view model knows its note. Observers are attached before
     * loadMessages so its results reach the adapter.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        loadArguments()
        observeViewModel()
        initViews()

        vm.loadMessages()
    }

    fun loadArguments() {
        // With no arguments, neither readArguments nor getNote runs.
        val arguments = getArguments() ?: return
        vm.readArguments(arguments)
        vm.getNote()
    }

    fun registerKeyboardListener() {
        val ac = getActivity() ?: return
        // The returned listener is stored so onDestroy can remove it from the same activity.
        this.keyboardListener = KeyboardHelper.addListener(ac, object : LockStateListener {
            override fun onStateChanged(isShow: Boolean, height: Int) {
                // 隐藏输入法后且输入框有焦点的情况下取消输入框焦点
                if (!isShow) {
                    binding.inputEditText.clearFocus()
                }
            }
        })
    }

    private fun showMessageMenu(message: ChatMessage, view: View) {
        val ctx = getContext() ?: return
        val theme = getThemeStyle()

        // Menu item ids 1 and 2 identify copy and delete in the click listener below. Their order
        // values 0 and 1 keep copy on top.
        val popupMenu = PopupMenu(ctx, view, Gravity.TOP or Gravity.END)
        popupMenu.menu
            .add(0, 1, 0, R.string.text_copy)
            .setIcon(ResourceUtils.getDrawable(R.drawable.ic_copy)
                .tintDrawable2(theme.imageTintColor))
        popupMenu.menu
            .add(0, 2, 1, R.string.text_delete)
            .setIcon(ResourceUtils.getDrawable(R.drawable.ic_delete)
                .tintDrawable2(Color.RED))

        // Forces the tinted icons to appear next to the menu text.
        PopupMenuHelper.setForceShowIcon(popupMenu.menu, true)

        popupMenu.setOnMenuItemClickListener { item ->
            if (item.itemId == 1) {
                // A null message copies an empty string.
                copyToClipboardWithToast(ctx, message.message ?: "")
            } else if (item.itemId == 2) {
                // The action runs only on the dialog's positive button. The callback dismisses the
                // dialog itself after calling the view model.
                createConfirmDialog(
                    title = ResourceUtils.getString(R.string.chat_delete_confirm),
                    message = null,
                    onPositiveCallback = { dialog ->
                        vm.sendMessage(message)
                        dialog.dismissDialog()
                    }
                ).show(childFragmentManager, "delete-confirm-dialog")
            }
            // Returning true marks every menu click as handled, including ids other than 1 and 2.
            true
        }
        popupMenu.show()
    }

    private fun observeViewModel() {
        // Full-list updates replace all adapter data and jump to the last item.
        val listData = baseVm.getListObservable(ChatMessage::class.java, null, false)
        val listObserver = ObserverBuilder<List<ChatMessage>>()
        listObserver.onSuccess {
            adapter.setNewData(it.data)
            binding.messageList.scrollToPosition(adapter.data.size - 1)
        }
        listObserver.onFail {
            ToastHelper.showShort(it.message)
        }
        // The three-argument observe with the builder's sticky flag is used only when the builder
        // is non-sticky and the LiveData is a StickyResourceLiveData. Otherwise plain observe is
        // used. The same choice repeats for each observable below.
        if (!listObserver.isSticky() && listData is StickyResourceLiveData) {
            listData.observe(this, listObserver.isSticky(), listObserver.build())
        } else {
            listData.observe(this, listObserver.build())
        }

        // Removal events are tagged 1. The item is located by equality, and an item not found
        // (index -1) is ignored.
        val removedData = baseVm.getTaggedObservable(ChatMessage::class.java, 1, false)
        val removedObserver = ObserverBuilder<ChatMessage>()
        removedObserver.onSuccess {
            val item = it.data ?: return@onSuccess
            val index = adapter.data.indexOf(item)
            if (index < 0) {
                return@onSuccess
            }
            adapter.remove(index)
        }
        removedObserver.onFail {
            ToastHelper.showShort(it.message)
        }
        if (!removedObserver.isSticky() && removedData is StickyResourceLiveData) {
            removedData.observe(this, removedObserver.isSticky(), removedObserver.build())
        } else {
            removedData.observe(this, removedObserver.build())
        }

        // Single added messages are appended and scrolled into view. A toast is shown when the
        // message is flagged as ignored by the AI.
        val addedData = baseVm.getObservable(ChatMessage::class.java)
        val addedObserver = ObserverBuilder<ChatMessage>()
        addedObserver.onSuccess {
            val item = it.data
            adapter.addData(item)
            binding.messageList.scrollToPosition(adapter.data.size - 1)
            if (item.ignoredByAi) {
                ToastHelper.showShortRes(R.string.chat_ignored_by_ai)
            }
        }
        addedObserver.onFail {
            ToastHelper.showShort(it.message)
        }
        if (!addedObserver.isSticky() && addedData is StickyResourceLiveData) {
            addedData.observe(this, addedObserver.isSticky(), addedObserver.build())
        } else {
            addedData.observe(this, addedObserver.build())
        }

        // Shows the hint only when setup is needed, with the config's error message as its text.
        vm.configState.observe(this) {
            binding.hintText.setVisible(it.needsSetup())
            binding.hintText.text = it.errorMessage
        }

        val thinkingData = baseVm.getObservable(Boolean::class.java)
        val thinkingObserver = ObserverBuilder<Boolean>()
        thinkingObserver.onSuccess {
            // A null value counts as not true, so the layout is shown in that case too.
            binding.thinkingLayout.setVisible(it.data != true)
        }
        if (!thinkingObserver.isSticky() && thinkingData is StickyResourceLiveData) {
            thinkingData.observe(this, thinkingObserver.isSticky(), thinkingObserver.build())
        } else {
            thinkingData.observe(this, thinkingObserver.build())
        }
    }
}
