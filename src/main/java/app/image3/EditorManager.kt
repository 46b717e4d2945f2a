/*
 * Centralises the editor's settings and dialogs. Focus mode, line-number display and
 * note-structure visibility are stored as booleans in KV; only the line-number setter also
 * notifies the registered EditorListener list. parseNoteStructure scans Markdown text off the main
 * thread for ATX headers outside fenced code blocks. The dialog methods build menus and input
 * forms with the shared dialog builders, then hand the chosen value to a callback or a
 * ReplaceCallback. The object registers itself for theme and device-user events when first used,
 * so themeStyle tracks the active theme and tints icons, highlights and the fast-scroll thumb.
 */
package app.image3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.background.ColorUtils
import app.background.createBackgroundDrawable
import app.background.lightenColor
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.common2.GridSizes
import app.dialog2.DoubleEditorDialogContent
import app.dialog2.MathJaxInputContent
import app.dialog2.NoteSnippetDialogContent
import app.dialog2.TextSizeDialog
import app.dialog2.addMessage
import app.dialog2.addSelectableList
import app.dialog2.createDialogBuilder
import app.dialog2.setBoldTitle
import app.dialog2.setContent
import app.dialog2.setSubmitCallback
import app.editor.model.EditActionType
import app.editor.ReplaceCallback
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.colorText
import app.extensions.tintDrawable2
import app.drarerio.DialogStyle
import app.drarerio.applyCornerBackground
import app.drarerio.setTitle
import app.drarerio.showTipDialog
import app.font.EditorStyleManager
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.easymark.scroller.FastScrollDelegate
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.AppManager
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.store.KV
import app.lorvara.EditorDialogs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import user.repo.DeviceRepo
import user.repo.DeviceUserCallback

/**
 * A singleton: the init block runs once, on first access. That first access registers the same
 * instance with ThemeUtils and DeviceRepo for the life of the process.
 */
object EditorManager : EditorDialogs, ThemeUtils.ThemeListener, DeviceUserCallback {

    /**
     * KV storage keys. Changing one makes the stored value unreachable, so the getter falls back
     * to its default.
     */
    const val EDITOR_FOCUS_MODE_KEY = "__editor_focus_mode_enabled__"
    const val EDITOR_SHOW_NOTE_STRUCTURE_KEY = "__editor_show_note_structure__"
    const val EDITOR_LINE_NUMBER_DISPLAY_KEY = "_________the_line_number_display_state"

    /**
     * Set from the current theme in init and replaced on each onThemeChanged, so dialogs built
     * later pick up the new colors.
     */
    lateinit var themeStyle: ThemeStyle
    /**
     * Receives onLineNumberChanged in registration order; addListener keeps it free of duplicates.
     */
    val listeners = mutableListOf<EditorListener>()

    /**
     * Captures the theme before registering. Without that first assignment, themeStyle would stay
     * uninitialised until the first theme change.
     */
    init {
        themeStyle = ThemeUtils.instance.theme
        ThemeUtils.instance.addListener(this)
        DeviceRepo.instance.addListener(this)
    }

    /**
     * Editor listener is used to listen some editor behaviors.
     */
    interface EditorListener {
        fun onLineNumberChanged(displayed: Boolean)
    }

    @JvmStatic
    fun isFocusModeEnabled(): Boolean {
        // Defaults to true when nothing is stored, so focus mode is on for a fresh install.
        return KV.get().getBoolean(EDITOR_FOCUS_MODE_KEY, true)
    }

    @JvmStatic
    fun setFocusModeEnabled(enabled: Boolean) {
        KV.get().put(EDITOR_FOCUS_MODE_KEY, enabled)
    }

    @JvmStatic
    fun isLineNumberDisplayed(): Boolean {
        // Defaults to false: line numbers stay hidden until the user turns them on.
        return KV.get().getBoolean(EDITOR_LINE_NUMBER_DISPLAY_KEY, false)
    }

    @JvmStatic
    fun setLineNumberDisplayed(displayed: Boolean) {
        // The value is persisted before listeners run, so a listener that calls
        // isLineNumberDisplayed() already sees the new state.
        KV.get().put(EDITOR_LINE_NUMBER_DISPLAY_KEY, displayed)
        listeners.forEach {
            it.onLineNumberChanged(displayed)
        }
    }

    @JvmStatic
    fun isNoteStructureShown(): Boolean {
        // Defaults to false. Unlike the line-number setter, setNoteStructureShown notifies no one,
        // so callers must refresh their own UI.
        return KV.get().getBoolean(EDITOR_SHOW_NOTE_STRUCTURE_KEY, false)
    }

    @JvmStatic
    fun setNoteStructureShown(shown: Boolean) {
        KV.get().put(EDITOR_SHOW_NOTE_STRUCTURE_KEY, shown)
    }

    /**
     * Outline of a note: the note title passed in, plus the headers in the order they appear in
     * the content.
     */
    data class NoteStructure(
        val title: String,
        val headers: List<Header>
    ) {

        /**
         * title is the header text without its marker, content is the whole untrimmed source line,
         * and degree is the matched prefix length including the space. So "# " gives 2 and "######
         * " gives 7, not the header level itself.
         */
        data class Header(
            val title: String,
            val content: String,
            val degree: Int
        )
    }

    /**
     * Launches on the main dispatcher, does the parsing on Dispatchers.IO, then invokes
     * onGetStructure back on main. The returned Job lets a caller cancel a stale parse; any
     * exception while parsing is printed and reported as null.
     */
    @JvmStatic
    fun parseNoteStructure(
        title: String,
        content: String,
        onGetStructure: (NoteStructure?) -> Unit
    ): Job = GlobalScope.launch(Dispatchers.Main) {
        val structure = withContext(Dispatchers.IO) {
            runCatching {
                val headers = mutableListOf<NoteStructure.Header>()
                val noteStructure = NoteStructure(title, headers)
                // Toggled by every line whose trimmed form starts with three backticks.
                // Header-like lines between an opening and a closing fence are ignored; an
                // unclosed fence hides all later headers.
                var isCodeBlock = false
                content.lines().forEach { line ->
                    val trimmed = line.trim()
                    // if it's in code block, ignore header
                    if (trimmed.startsWith("```")) {
                        // The fence line itself is never treated as a header, whatever follows the
                        // backticks.
                        isCodeBlock = !isCodeBlock
                        return@forEach
                    }
                    // if is header, parse it
                    if (trimmed.startsWith("#") && !isCodeBlock) {
                        // Each prefix ends in a space, so at most one of them can match a given
                        // line. "#tag", "#######x" and "####### x" match none and are skipped.
                        listOf(
                            "###### ",
                            "##### ",
                            "#### ",
                            "### ",
                            "## ",
                            "# "
                        ).forEach { h: String ->
                            if (trimmed.startsWith(h)) {
                                // Example: the line "  ## Setup " trims to "## Setup". That
                                // matches "## ", so title becomes "Setup" and degree becomes 3,
                                // while content keeps the original spaces.
                                val title = trimmed.removePrefix(h).trim()
                                val header = NoteStructure.Header(title, line, h.length)
                                headers.add(header)
                                return@forEach
                            }
                        }
                    }
                }
                return@runCatching noteStructure
            }.onFailure { it.printStackTrace() }
        }
        // Null when parsing threw, so the callback must handle a missing structure.
        onGetStructure(structure.getOrNull())
    }

    @JvmStatic
    fun addListener(listener: EditorListener) {
        // The contains check makes registration idempotent, so the same listener is never notified
        // twice per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: EditorListener) {
        // Removing an unregistered listener is a no-op.
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * Only replaces the cached style; dialogs or views already shown keep the colors they were
     * built with.
     */
    override fun onThemeChanged(themeStyle: ThemeStyle) {
        EditorManager.themeStyle = themeStyle
    }

    override fun onDeviceUser(user: DeviceUserVo) {}

    /**
     * Shows a four-entry image-source menu with icons tinted by the theme. Entries appear as
     * Album, Camera, Inside, Network, but the ids are 0, 1, 3, 2, so dispatch follows id, not
     * position.
     */
    override fun showEditorToolbar(
        fm: androidx.fragment.app.FragmentManager,
        onAlbum: () -> Unit,
        onCamera: () -> Unit,
        onNetwork: () -> Unit,
        onInside: () -> Unit
    ) {
        val tintColor = themeStyle.imageTintColor
        val items = listOf(
            MenuDialog.Item(
                0,
                ResourceUtils.getString(R.string.stringIdAlbum),
                icon = tintDrawable2(
                    ResourceUtils.getDrawable(R.drawable.drawableAlbumIcon),
                    tintColor
                )
            ),
            MenuDialog.Item(
                1,
                ResourceUtils.getString(R.string.stringIdCamera),
                icon = tintDrawable2(
                    ResourceUtils.getDrawable(R.drawable.drawableCameraIcon),
                    tintColor
                )
            ),
            MenuDialog.Item(
                3,
                ResourceUtils.getString(R.string.stringIdInside),
                icon = tintDrawable2(
                    ResourceUtils.getDrawable(R.drawable.drawableInsideIcon),
                    tintColor
                )
            ),
            MenuDialog.Item(
                2,
                ResourceUtils.getString(R.string.stringIdNetwork),
                icon = tintDrawable2(
                    ResourceUtils.getDrawable(R.drawable.drawableNetworkIcon),
                    tintColor
                )
            ),
        )
        createDialogBuilder().addMessage(ResourceUtils.getString(R.string.stringIdImageOptions)).apply {
            addSelectableList(items) { dlg, item ->
                when (item.id) {
                    0 -> onAlbum()
                    1 -> onCamera()
                    2 -> onNetwork()
                    3 -> onInside()
                }
                // The menu closes after the chosen callback has run.
                dlg.dismissDialog()
            }
        }.build().show(fm, "image-options")
    }

    @JvmStatic
    fun showEditorInsertDialog(eme: ReplaceCallback,
                               type: Int,
                               fm: FragmentManager) {
        // Branches are tested top to bottom. Type 5 opens the date picker and passes the chosen
        // text to replace, MathJax and table types go through edit with collected input, type 12
        // replaces with snippet content, and every other code is inserted directly.
        when (type) {
            // insert the current date in a chosen format
            5 -> showDateInsertDialog(fm) {
                eme.replace(type, it)
            }
            EditActionType.MATH_JAX.code -> showMathJaxInputDialog(fm) {
                eme.edit(EditActionType.MATH_JAX, it)
            }
            EditActionType.TABLE.code -> showTableSizeDialog(fm) { h, w ->
                eme.edit(EditActionType.TABLE, h, w)
            }
            // insert the content of a saved snippet
            12 -> showNoteSnippetSelector(fm) { s ->
                eme.replace(12, s)
            }
            else -> eme.insert(type)
        }
    }

    /**
     * Builds one entry per pattern, all from the same Date captured here, so every option shows
     * the same moment. Locale.getDefault() decides the text for the "a" and "E" fields.
     */
    fun showDateInsertDialog(manager: FragmentManager, callback: (String) -> Unit) {
        val date = Date()
        val builder = createDialogBuilder().applyCornerBackground(false, isFullScreen = true)
        val formats = listOf(
            "HH:mm",
            "HH:mm a",
            "MM/dd",
            "MM-dd",
            "yyyy/MM/dd",
            "yyyy-MM-dd",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd HH:mm E",
        )
        // All items share id 0; the formatted label itself is what gets passed to the callback.
        val items = formats.map { format ->
            MenuDialog.Item(
                0,
                SimpleDateFormat(
                    format, Locale.getDefault()
                ).format(date)
            )
        }
        builder.addSelectableList(items, false) { dlg, item ->
            callback(item.label?.toString().orEmpty())
            dlg.dismiss()
        }.build().show(manager, "table-input")
    }

    fun showNoteSnippetSelector(
        manager: FragmentManager,
        callback: (String) -> Unit,
    ) {
        // Colors come from ThemeUtils' current theme, with the background lightened by the menu
        // overlay color. The dialog is laid out at GridSizes.halfWidth.
        val theme = ThemeUtils.instance.theme
        val lockState = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder().apply {
            setDarkMode(theme.isDarkTheme)
            setBackgroundColor(
                theme.backgroundColor.lightenColor(
                    MenuDialog.Colors.overlayColor()
                )
            )
            setLockState(lockState)
            setTitle(ResourceUtils.getString(R.string.stringIdSnippetTitle))
            setWidth(GridSizes.halfWidth)
            setDialogContent(
                NoteSnippetDialogContent {
                    // Each snippet pick forwards its content, with null turned into an empty
                    // string; the Close button dismisses the dialog.
                    callback(it.content.orEmpty())
                }
            )
            setDismissButton(R.string.stringIdClose) { dlg, _, _ ->
                dlg.dismissDialog()
            }
        }
        builder.build().show(manager, "note-snippet-selector")
    }

    fun showTableSizeDialog(
        manager: FragmentManager,
        callback: (h: Int, w: Int) -> Unit
    ) {
        createDialogBuilder().apply {
            addMessage(ResourceUtils.getString(R.string.stringIdTableSizeTitle))
            setContent(DoubleEditorDialogContent.Companion().createNumericInput())
            // The two numeric fields become h (first) and w (second). Each text is converted by
            // ConvertUtils.toInt with 3 as its second argument.
            setSubmitCallback(onSubmit = { dlg, _, content ->
                val c = (content as DoubleEditorDialogContent).texts
                callback(
                    me.drarebex.utils.data.ConvertUtils.toInt(c.first, 3),
                    me.drarebex.utils.data.ConvertUtils.toInt(c.second, 3)
                )
                dlg.dismissDialog()
            })
        }.build().show(manager, "table-input")
    }

    fun showMathJaxInputDialog(manager: FragmentManager, callback: (String) -> Unit) {
        createDialogBuilder().apply {
            addMessage(ResourceUtils.getString(R.string.stringIdMathJaxTitle))
            setContent(MathJaxInputContent())
            // An empty LaTeX string closes the dialog without calling back, so nothing is
            // inserted.
            setSubmitCallback(onSubmit = { dlg, _, data ->
                val mj = (data as MathJaxInputContent).getLatex()
                if (TextUtils.isEmpty(mj)) {
                    dlg.dismiss()
                    return@setSubmitCallback
                }
                callback(mj)
                dlg.dismissDialog()
            })
        }.build().show(manager, "mathjax-input")
    }

    /**
     * Two-field form; the first text is passed as the name and the second as the link,
     * unvalidated.
     */
    override fun showLinkEditor(fm: androidx.fragment.app.FragmentManager, callback: (name: String, link: String) -> Unit) {
        createDialogBuilder().apply {
            addMessage(ResourceUtils.getString(R.string.stringIdLinkTitle))
            setContent(DoubleEditorDialogContent.Companion().createDefault())
            setSubmitCallback(onSubmit = { dlg, _, content ->
                val c = (content as DoubleEditorDialogContent).texts
                callback(c.first, c.second)
                dlg.dismissDialog()
            })
        }.build().show(fm, "table-input")
    }

    /**
     * Encoding picker. If s matches a listed charset, that plain entry is removed. s is then
     * prepended in the accent color, so the current encoding shows first and highlighted. Example:
     * s = "GBK" leaves 12 entries with GBK at index 0. An unlisted s is still added, giving 13.
     */
    override fun showInputDialog(fm: androidx.fragment.app.FragmentManager, s: String?, onSelected: (String) -> Unit) {
        val charsets: MutableList<CharSequence> = mutableListOf(
            "UTF-8",
            "UTF-16",
            "US-ASCII",
            "ISO-8859-1",
            "UTF-16BE",
            "GBK",
            "GB2312",
            "GB18030",
            "UTF-16LE",
            "UTF-32",
            "UTF-32LE",
            "UTF-32BE",
        )
        charsets.firstOrNull { it == s.toString() }?.let { charsets.remove(it) }
        s?.let { charsets.add(0, it.colorText(themeStyle.accentColor)) }
        createDialogBuilder().apply {
            addMessage(ResourceUtils.getString(R.string.stringIdEncodingTitle))
            // Ids are list positions after the reordering; selection returns the label's text, not
            // the id.
            addSelectableList(charsets.mapIndexed { index, it ->
                MenuDialog.Item(id = index, label = it, icon = null)
            }, false) { dlg, item ->
                onSelected(item.label.toString())
                dlg.dismiss()
            }
        }.build().show(fm, "note-encoding")
    }

    /**
     * Two-choice menu. Link (id 0) opens showLinkInputDialog and sends name and URL to eme.edit as
     * a LINK action; File (id 1) delegates to onLink. Either way the menu closes.
     */
    @JvmStatic
    fun showLinkOptionsDialog(
        fm: FragmentManager,
        eme: ReplaceCallback,
        onLink: () -> Unit
    ) {
        val icon = themeStyle.imageTintColor
        val items = listOf(
            MenuDialog.Item(
                0,
                ResourceUtils.getString(R.string.stringIdLink),
                icon = tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableLinkIcon), icon)
            ),
            MenuDialog.Item(
                1,
                ResourceUtils.getString(R.string.stringIdFile),
                icon = tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableFileIcon), icon)
            )
        )
        createDialogBuilder().addMessage(ResourceUtils.getString(R.string.stringIdLinkOptions))
            .addSelectableList(items) { dlg, item ->
                when (item.id) {
                    0 -> {
                        showLinkInputDialog(fm) { n, u ->
                            eme.edit(EditActionType.LINK, n, u)
                        }
                        // The menu is dismissed right after the input dialog is requested, so the
                        // two dialogs do not stack.
                        dlg.dismissDialog()
                    }
                    1 -> {
                        onLink()
                        dlg.dismissDialog()
                    }
                }
            }.build().show(fm, "link-options")
    }

    @JvmStatic
    fun showRemoteChangeTip(fragment: Fragment, note: Note, onConfirm: () -> Unit) {
        // The dialog is hosted in the fragment's child fragment manager. onConfirm runs before the
        // tip closes, and only on the positive action.
        showTipDialog(
            title = ResourceUtils.getString(R.string.stringIdRemoteChangeTitle),
            message = ResourceUtils.getString(R.string.stringIdRemoteChangeMessage),
            positiveTitle = ResourceUtils.getString(R.string.stringIdConfirm),
            onConfirmed = {
                onConfirm()
                it.dismissDialog()
            }
        ).show(fragment.childFragmentManager, "remote-change-tip")
    }

    /**
     * Same two-field pattern as showLinkEditor but with the secondary layout; the texts are
     * forwarded unchanged.
     */
    @JvmStatic
    fun showLinkInputDialog(fm: androidx.fragment.app.FragmentManager, callback: (name: String, ex: String) -> Unit) {
        createDialogBuilder().apply {
            addMessage(ResourceUtils.getString(R.string.stringIdLink))
            setContent(DoubleEditorDialogContent.Companion().createSecondary())
            setSubmitCallback(onSubmit = { dlg, _, content ->
                val c = (content as DoubleEditorDialogContent).texts
                callback(c.first, c.second)
                dlg.dismissDialog()
            })
        }.build().show(fm, "table-input")
    }

    /**
     * Slider starts at the stored paragraph bottom margin, with 0 and 30 passed as
     * TextSizeDialog's bounds. The corner-background flag is true only on a non-tablet in
     * portrait.
     */
    override fun showBottomMarginEditor(fm: androidx.fragment.app.FragmentManager, callback: (Int) -> Unit) {
        val bottomMargin = EditorStyleManager.getParagraphMarginBottom()
        createDialogBuilder().apply {
            setBoldTitle(ResourceUtils.getString(R.string.stringIdBottomMarginTitle))
            applyCornerBackground(!AppManager.isTablet() && !AppManager.isLandscape(), isFullScreen = true)
            setContent(
                TextSizeDialog(bottomMargin, 0, 30).apply {
                    setValueCallback {
                        // Each reported value is stored before callback runs, so a caller
                        // rereading EditorStyleManager sees the new margin.
                        EditorStyleManager.setParagraphMarginBottom(it)
                        callback(it)
                    }
                }
            )
        }.build().show(fm, "p-bottom-margin-editor")
    }

    override fun showTextSizeEditor(fm: androidx.fragment.app.FragmentManager, callback: (textSize: Int) -> Unit) {
        val textSize = EditorStyleManager.getTextSize()
        createDialogBuilder().apply {
            setBoldTitle(ResourceUtils.getString(R.string.stringIdTextSizeTitle))
            applyCornerBackground(!AppManager.isTablet() && !AppManager.isLandscape(), isFullScreen = true)
            setContent(
                TextSizeDialog(textSize, 14, 20).apply {
                    setValueCallback {
                        EditorStyleManager.setTextSize(it)
                        callback(it)
                    }
                }
            )
        }.build().show(fm, "text-size-editor")
    }

    /**
     * Draws a custom fast-scroll thumb into a 26 by 44 dp bitmap, using theme colors chosen at
     * call time. A theme change needs another call to redraw it.
     */
    override fun scrollEditor(fsd: FastScrollDelegate) {
        val width = DimenUtils.dp2px(26f)
        val height = DimenUtils.dp2px(44f)
        // 22 dp is half the 44 dp height, so the rounded left corners meet and form a half-circle
        // against the edge.
        val radius = DimenUtils.dp2px(22f).toFloat()
        val tintColor = themeStyle.textColorSecondary

        val thumbBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val thumbCanvas = Canvas(thumbBitmap)

        val backgroundColor = ResourceUtils.getColor(
            if (themeStyle.isDarkTheme) R.color.colorDarkTheme else R.color.colorLightTheme
        )
        val backgroundDrawable = createBackgroundDrawable(
            backgroundColor,
            topLeft = radius,
            topRight = 0f,
            bottomLeft = radius,
            bottomRight = 0f,
            strokeSize = DimenUtils.dp2px(0.5f).toFloat(),
            strokeColor = ColorUtils.blendColor(backgroundColor, Color.BLACK, 0.1f)
        )
        backgroundDrawable.setBounds(0, 0, width, height)
        backgroundDrawable.draw(thumbCanvas)

        val iconDrawable = tintDrawable2(ResourceUtils.getDrawable(R.drawable.drawableScrollerThumb), tintColor)
        // Insets of 8 dp left, 15 dp top and bottom, and 2 dp right leave a 16 by 14 dp area for
        // the icon, shifted toward the screen edge.
        iconDrawable.setBounds(
            DimenUtils.dp2px(8f),
            DimenUtils.dp2px(15f),
            width - DimenUtils.dp2px(2f),
            height - DimenUtils.dp2px(15f)
        )
        iconDrawable.draw(thumbCanvas)

        fsd.apply {
            setThumbDrawable(BitmapDrawable(thumbBitmap))
            setThumbSize(26, 44)
            // Auto-hide is off, so the thumb stays visible instead of fading out when scrolling
            // stops.
            setAutoHide(false)
        }
    }
}
