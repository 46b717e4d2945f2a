/*
 * Manages note tags by merging the tags found on notes, read from the notes repository grouped by
 * tag, with custom tag names kept in the key-value store. It also builds tag chips and dialogs for
 * picking, creating and editing tags. Registered listeners are told when tags change, either after
 * addCustomTags writes the store or when the notes repository reports a parse state. Editing goes
 * from showNoteTagsEditor into showTagsSelector, whose picker can open showTagInputDialog and
 * receive a new tag that is already checked.
 */
package app.image3

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.extensions.DimenUtils
import app.extensions.ToastHelper
import app.extensions.getString
import app.extensions.getThemeColor
import app.extensions.setOnClick
import app.notes.repo.NoteRepo
import app.notes.repo.NotesRepo
import app.sorting.FileSorter
import app.dialog2.TagItem
import app.dialog2.TagsPickContent
import app.dialog2.addConfirmCancelButtons
import app.dialog2.addDialogButtons
import app.dialog2.addInputField
import app.dialog2.createDialogBuilder
import app.dialog2.setContentHeight
import loader.Chain
import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteTag
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV
import utils.ScreenUtils
import display.roundedBackground
import widget.TextInputView

object TagManager : NotesRepo.Listener {

    private val paddingLarge = DimenUtils.dpToInt(8f)

    private val paddingSmall = DimenUtils.dpToInt(4f)

    /**
     * Store key for the set of custom tag names, which addCustomTags writes and getAllTags reads.
     */
    private const val customTagsKey = "__custom_tags__"

    @JvmStatic
    fun addCustomTags(vararg tags: String) {
        val tagSetPref = KV.get().getStringSet(customTagsKey)
        // The new names are joined with the stored set, and duplicates collapse. For example,
        // stored {a, b} plus add("b", "c") gives {a, b, c}.
        val newTagSet: MutableSet<String> = mutableSetOf(*tags)
        newTagSet.addAll(tagSetPref)
        KV.get().put(customTagsKey, newTagSet)

        // Listeners are notified after the write, so one that calls getAllTags sees the new tag.
        notifyListeners()
    }

    @JvmStatic
    fun getAllTags(): List<NoteTag> {
        val res = mutableListOf<NoteTag>()
        // Maps each tag name to the notes that carry it.
        val tagsNotesMapper = NotesRepo.getInstance().getNotesByTag()
        val tagsSet = mutableSetOf<String>()
        // A set is used so a tag that is both on notes and stored as custom appears only once.
        tagsSet.addAll(tagsNotesMapper.keys)
        val tagSetPref = KV.get().getStringSet(customTagsKey)
        tagsSet.addAll(tagSetPref)
        val sortedTags = tagsSet.toMutableList()
        // The merged names are sorted in place by FileSorter before the NoteTag list is built in
        // that order.
        FileSorter.INSTANCE.sortStrings(sortedTags, true)
        sortedTags.forEach { tag ->
            res.add(NoteTag(tag, tagsNotesMapper[tag] ?: emptyList()))
        }
        return res
    }

    @JvmStatic
    fun getTagByName(tag: String): NoteTag {
        // An unknown name gives a NoteTag with no notes. The custom tag store is not consulted.
        val notes = NotesRepo.getInstance().getNotesByTag()[tag] ?: emptyList()
        return NoteTag(tag, notes)
    }

    @JvmStatic
    fun createTagView(context: Context, name: String, highlighted: Boolean, onClick: (TextView) -> Unit): TextView =
        TextView(context).apply {
            this.text = name
            // The padding is 8dp on the sides and 4dp above and below, with 4dp margins all
            // around.
            setPadding(paddingLarge, paddingSmall, paddingLarge, paddingSmall)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(paddingSmall, paddingSmall, paddingSmall, paddingSmall)
            }
            applyTagStyle(context, this, highlighted)
            // The handler receives the view, so a caller can restyle it, for example through
            // applyTagStyle.
            setOnClick { onClick(this) }
        }

    @JvmStatic
    fun isHomePageTagsOpen(): Boolean = KV.get().getBoolean("___is_home_page_tags_open", false)

    @JvmStatic
    fun setHomePageTagsOpen(open: Boolean) {
        KV.get().put("___is_home_page_tags_open", open)
    }

    /**
     * Listeners stay in this list until unregisterListener removes them.
     */
    private val listeners: MutableList<TagChangeListener> = mutableListOf()

    init {
        // This runs once, when the object is first used, and subscribes it to the repository's
        // state changes.
        NotesRepo.getInstance().addListener(this)
    }

    @JvmStatic
    fun registerListener(listener: TagChangeListener) {
        // Repeat registrations are ignored, so each listener gets one callback per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun unregisterListener(listener: TagChangeListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    private fun notifyListeners() {
        listeners.forEach {
            it.onTagsChanged()
        }
    }

    override fun onStateChanged(state: Chain.State) {
        // Only these two states trigger notifications. All other states are ignored.
        if (state == Chain.State.PARSED || state == Chain.State.PARSE_STATE_CHANGED) {
            notifyListeners()
        }
    }

    interface TagChangeListener {
        fun onTagsChanged()
    }

    @JvmStatic
    fun showTagsSelector(context: Context, fm: FragmentManager, current: Set<String>, onSelected: (List<String>) -> Unit) {
        // A tag starts checked when its name is already in current.
        val selectItems = getAllTags().map { tag ->
            TagItem(tag.name, current.contains(tag.name))
        }

        createDialogBuilder()
            .setTitle(R.string.stringIdSelectTags.getString())
            .setContent(TagsPickContent(selectItems))
            .apply { setContentHeight((ScreenUtils.getScreenHeight() * 0.4f).toInt()) }
            .addConfirmCancelButtons(
                R.string.stringIdConfirm.getString(),
                R.string.stringIdCancel.getString(),
                confirm = { dialog, _, content ->
                    val selected = (content as? TagsPickContent)?.getCheckedTagNames()
                    if (selected != null) {
                        // Called only when the content is a TagsPickContent. The dialog is
                        // dismissed either way.
                        onSelected(selected)
                    }
                    dialog.dismiss()
                },
                // The second button opens the input dialog and adds the new tag as checked.
                cancel = { _, _, content ->
                    showTagInputDialog(context, fm) { tag ->
                        (content as? TagsPickContent)?.addTag(TagItem(tag, true))
                    }
                }
            ).build().show(fm, "tags-selector")
    }

    @JvmStatic
    fun showNoteTagsEditor(context: Context, fm: FragmentManager, note: Note, isReader: Boolean, onTagsChanged: (List<String>) -> Unit = {}) {
        // Notes that cannot be edited stop here with an error toast, and no dialog opens.
        if (!note.source.editable) {
            ToastHelper.showErrorToast(R.string.stringIdNoteNotEditable)
            return
        }
        showTagsSelector(context, fm, note.header.tags) { tags ->
            if (isReader) {
                ToastHelper.showSuccessToast(R.string.stringIdSaved)
            } else {
                // The list becomes a set, which drops duplicate names before saving.
                NoteRepo.getInstance().updateTags(note, tags.toSet()) { res ->
                    if (res.isSuccess()) {
                        ToastHelper.showSuccessToast(R.string.stringIdSaved)
                    } else {
                        ToastHelper.showErrorToast(R.string.stringIdSaveFailed.getString())
                    }
                }
            }
            // This runs in both modes, separately from the result handled in the updateTags
            // callback.
            onTagsChanged(tags)
        }
    }

    @JvmStatic
    fun showTagInputDialog(context: Context, fm: FragmentManager, onCreated: (String) -> Unit) {
        val accentColor = ThemeUtils.getInstance().theme.accentColor
        createDialogBuilder()
            .setTitle(R.string.stringIdCancel.getString())
            .addInputField(
                context,
                highlightColor = accentColor,
                text = "",
                maxLength = 60
            ).addDialogButtons(
                confirm = { dialog, _, input ->
                    val tag = (input as TextInputView).text.toString()
                    if (!TextUtils.isEmpty(tag)) {
                        // Empty input is ignored, but the dialog is still dismissed.
                        onCreated(tag)
                    }
                    dialog.dismiss()
                }
            ).build().show(fm, "tag-input")
    }

    @JvmStatic
    fun applyTagStyle(ctx: Context, tv: TextView, highlighted: Boolean) {
        val theme = ThemeUtils.getInstance().theme
        val defaultColor = ctx.getThemeColor(R.attr.tagBackgroundColor)
        // Highlighted tags get white text on the accent color. Other tags get primary text on the
        // theme's tag background.
        val textColor = if (highlighted) {
            Color.WHITE
        } else {
            theme.textColorPrimary
        }
        val backColor = if (highlighted) {
            theme.accentColor
        } else {
            defaultColor
        }
        tv.setTextColor(textColor)
        // The background has 4dp rounded corners.
        tv.background = roundedBackground(backColor, DimenUtils.dpToFloat(4f))
    }

}
