/*
 * Builds the row lists for the app's option sheets: header, option, divider and label items for
 * note, image and folder menus, editor style, sharing, export and sync-failure handling. Each
 * public builder fills an ArrayList inside apply. It reads current state from singletons such as
 * AppRepo (the VIP flag), EditorStyleManager, CSSManager, ThemeUtils and NotesRepo at call time,
 * so the result is a snapshot and must be rebuilt to show later changes. Every option row carries
 * one of the integer tag constants below, which is what tells rows apart, since several rows share
 * icons or titles. All builders except the sync one drop rows whose isVisible is false before
 * returning.
 */
package me.drarebex.leafnote.model

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import app.common2.openFragmentContainer
import app.font.CSSManager
import app.font.EditorStyleManager
import kotlin.jvm.JvmStatic
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.theme.ThemeUtils
import app.menu.DividerItem
import app.menu.HeaderItem
import app.menu.LabelItem
import app.menu.OptionItem
import app.menu.SettingItemBase
import app.net2.Net
import app.notes.repo.NotesRepo
import app.sync.SyncFailure
import app.about.StyleItem.BgStyle as Position
import user.repo.AppRepo
import app.extensions.ResourceUtils
import app.drarerio.NoUnderlineClickableSpan

/**
 * A holder with no state: it keeps only constants, so each call builds fresh item objects and
 * nothing is cached between calls.
 */
object MenuDataProvider {

    /**
     * Tags for actions on a note, image or folder as a whole. The values fall into blocks (0–9,
     * 10–16, 31–36, 41–44, 51–57, 60–64), and no two constants share a value, so a tag names
     * exactly one action.
     */
    const val OPTION_EDIT = 0
    const val OPTION_DELETE = 1
    const val OPTION_SYNC = 2
    const val OPTION_RENAME = 3
    const val OPTION_MOVE = 4
    const val OPTION_INFO = 5
    const val OPTION_PIN_TOP = 6
    const val OPTION_CREATE_CHILD = 7
    const val OPTION_TAGS = 8
    const val OPTION_STYLE = 9

    /**
     * Second block of top-level tags, used by the note and image menus.
     */
    const val OPTION_SHARE = 10
    const val OPTION_COPY = 11
    const val OPTION_EXPORT = 12
    const val OPTION_LINKS = 13
    const val OPTION_SEARCH = 14
    const val OPTION_ENCODING = 15
    const val OPTION_SHORTCUT = 16

    /**
     * Share-format tags, used only by getNoteShareOptionItems, except OPTION_SHARE_PDF, which
     * getNoteOptionItems also places in the main note list.
     */
    const val OPTION_SHARE_TEXT = 31
    const val OPTION_SHARE_HTML = 32
    const val OPTION_SHARE_IMAGE = 33
    const val OPTION_SHARE_FILE = 34
    const val OPTION_SHARE_PDF = 35
    const val OPTION_SHARE_IMAGE_SMALL = 36

    /**
     * Export-format tags for getNoteExportOptionItems, which lists them in the order FILE, HTML,
     * IMAGE_SMALL, IMAGE rather than in numeric order.
     */
    const val OPTION_EXPORT_FILE = 41
    const val OPTION_EXPORT_HTML = 42
    const val OPTION_EXPORT_IMAGE = 43
    const val OPTION_EXPORT_IMAGE_SMALL = 44

    /**
     * Editor tags for getNoteStyleOptionItems: seven constants, one for each of the seven option
     * rows it builds.
     */
    const val OPTION_EDITOR_STYLE = 51
    const val OPTION_EDITOR_CODE_STYLE = 52
    const val OPTION_EDITOR_CUSTOM_CSS = 53
    const val OPTION_EDITOR_ALIGN = 54
    const val OPTION_EDITOR_WRAP = 55
    const val OPTION_EDITOR_TEXT_SIZE = 56
    const val OPTION_EDITOR_P_MARGIN_BOTTOM = 57

    /**
     * Tags for the rows offered when a sync fails, used only by getSyncHandleOptionItems.
     */
    const val OPTION_DIFF = 60
    const val OPTION_UPLOAD = 61
    const val OPTION_DOWNLOAD = 62
    const val OPTION_DETAIL = 63
    const val OPTION_REMOVE = 64

    @JvmStatic
    fun getNoteExportOptionItems() : List<SettingItemBase> {
        return arrayListOf<SettingItemBase>().apply {
            this.add(OptionItem(
                tag = OPTION_EXPORT_FILE,
                title = ResourceUtils.getString(R.string.ᐧʻ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˎ),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_EXPORT_HTML,
                title = ResourceUtils.getString(R.string.ᐧʼ),
                icon = ResourceUtils.getDrawable(R.drawable.ˆˑ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_EXPORT_IMAGE_SMALL,
                title = ResourceUtils.getString(R.string.ᐧʿ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˊ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_EXPORT_IMAGE,
                title = ResourceUtils.getString(R.string.ᐧʽ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˊ),
                position = Position.BOTTOM
            ))

            // An empty label closes the list. Every builder except the sync one ends this way,
            // before the isVisible filter.
            this.add(LabelItem())
        }.filter { it.isVisible }
    }

    /**
     * Builds the editor style list from current settings. Each value shown as a description is
     * read once at the start, so the rows describe the state at call time. Each of the two groups
     * is opened by a DividerItem: style, code style and custom CSS first, then alignment, wrap,
     * text size and paragraph bottom margin.
     */
    @JvmStatic
    fun getNoteStyleOptionItems() : List<SettingItemBase> {
        // isDark is passed to Shield.getCodeStyle, so the code style row names whatever style
        // Shield returns for the current theme's darkness.
        val theme = ThemeUtils.getInstance().getTheme()
        val isDark = theme.isDarkTheme

        val pMe = EditorStyleManager.getContentAlign()
        val isWrap = EditorStyleManager.getWordBreak()
        // Takes the first custom CSS entry flagged isUse. If the list is empty or none is flagged,
        // NoteCSS.DEFAULT is used, so the custom CSS row always has a name to show.
        val noteCSS = CSSManager.loadCustomCSSList().firstOrNull { it.isUse } ?: NoteCSS.DEFAULT
        val fontSize = EditorStyleManager.getTextSize()
        val paragraphMe = EditorStyleManager.getParagraphMarginBottom()

        return arrayListOf<SettingItemBase>().apply {
            this.add(DividerItem())
            this.add(OptionItem(
                tag = OPTION_EDITOR_STYLE,
                title = ResourceUtils.getString(R.string.ˑʽ),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵᵎ),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_EDITOR_CODE_STYLE,
                title = ResourceUtils.getString(R.string.ˏᴵ),
                icon = ResourceUtils.getDrawable(R.drawable.ˆˑ),
                description = Shield.getCodeStyle(isDark, 28).styleName,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_EDITOR_CUSTOM_CSS,
                title = ResourceUtils.getString(R.string.b8),
                icon = ResourceUtils.getDrawable(R.drawable.ʼᴵ),
                description = noteCSS.name,
                position = Position.BOTTOM
            ))
            this.add(DividerItem())
            // Both the icon and the description come from the alignment value itself (pMe.icon and
            // pMe.label), so this row's icon changes with the chosen alignment.
            this.add(OptionItem(
                tag = OPTION_EDITOR_ALIGN,
                title = ResourceUtils.getString(R.string.ˎˆ),
                icon = ResourceUtils.getDrawable(pMe.icon),
                description = pMe.label,
                position = Position.TOP
            ))
            // The description switches between two strings according to the boolean from
            // getWordBreak.
            this.add(OptionItem(
                tag = OPTION_EDITOR_WRAP,
                title = ResourceUtils.getString(R.string.ˑˊ),
                icon = ResourceUtils.getDrawable(R.drawable.ˊʼ),
                description = ResourceUtils.getString(if (isWrap) R.string.ٴˋ else R.string.ٴʻ),
                position = Position.MIDDLE
            ))
            // This row and the next pass tag, title and icon by position. The numeric settings are
            // shown through plain toString, with no units or formatting.
            this.add(OptionItem(
                OPTION_EDITOR_TEXT_SIZE,
                ResourceUtils.getString(R.string.ˑˉ),
                ResourceUtils.getDrawable(R.drawable.ˈˋ),
                description = fontSize.toString(),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                OPTION_EDITOR_P_MARGIN_BOTTOM,
                ResourceUtils.getString(R.string.ˏˋ),
                ResourceUtils.getDrawable(R.drawable.ˆᵔ),
                description = paragraphMe.toString(),
                position = Position.BOTTOM
            ))
            this.add(LabelItem())
        }.filter { it.isVisible }
    }

    /**
     * Builds the share-format list as a single TOP-to-BOTTOM group. isVip is read once: the HTML
     * row gets checked = isVip, while the PDF row, also marked needVIP, is built with checked =
     * false.
     */
    @JvmStatic
    fun getNoteShareOptionItems() : List<SettingItemBase> {
        val isVip = AppRepo.getInstance().isVip
        return arrayListOf<SettingItemBase>().apply {
            this.add(OptionItem(
                tag = OPTION_SHARE_TEXT,
                title = ResourceUtils.getString(R.string.Qc),
                icon = ResourceUtils.getDrawable(R.drawable.ʽˈ),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_SHARE_FILE,
                title = ResourceUtils.getString(R.string.Mc),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˎ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_SHARE_HTML,
                title = ResourceUtils.getString(R.string.Nc),
                icon = ResourceUtils.getDrawable(R.drawable.ˆˑ),
                checked = isVip,
                needVIP = true,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_SHARE_PDF,
                title = ResourceUtils.getString(R.string.ᐧʾ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎᵔ),
                checked = false,
                needVIP = true,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_SHARE_IMAGE_SMALL,
                title = ResourceUtils.getString(R.string.Pc),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˊ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_SHARE_IMAGE,
                title = ResourceUtils.getString(R.string.Oc),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˊ),
                position = Position.BOTTOM
            ))
            this.add(LabelItem())
        }.filter { it.isVisible }
    }

    /**
     * Builds the main note menu: a first group without a header, then three header-led sections.
     * viewer sets checked on the style, search and encoding rows and adds a description to the
     * edit row. note.isMarkdown enables or disables the style and tags rows, and note.isPined
     * picks the pin row's title.
     */
    @JvmStatic
    fun getNoteOptionItems(viewer: Boolean, note: Note) : List<SettingItemBase> {
        // Every needVIP row in this menu (PDF, shortcut, sync) takes checked from this single
        // read, so all of them show the same VIP state.
        val isVip = AppRepo.getInstance().isVip
        return arrayListOf<SettingItemBase>().apply {
            this.add(OptionItem(
                tag = OPTION_STYLE,
                title = ResourceUtils.getString(R.string.ˑʻ),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵᵎ),
                enable = note.isMarkdown,
                checked = viewer,
                needEnter = true,
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_SEARCH,
                title = ResourceUtils.getString(R.string.e7),
                icon = ResourceUtils.getDrawable(R.drawable.יʼ),
                checked = viewer,
                position = Position.BOTTOM
            ))
            this.add(HeaderItem(ResourceUtils.getString(R.string.E3)))
            // A description string is passed only when viewer is true; otherwise null is passed.
            this.add(OptionItem(
                tag = OPTION_EDIT,
                title = ResourceUtils.getString(R.string.ٴʿ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎʼ),
                description = if (viewer) ResourceUtils.getString(R.string.D3) else null,
                position = Position.TOP
            ))
            // The title alternates between two strings according to note.isPined, but the tag
            // stays OPTION_PIN_TOP either way, so pin and unpin cannot be told apart by tag alone.
            this.add(OptionItem(
                tag = OPTION_PIN_TOP,
                title = ResourceUtils.getString(if (note.isPined) R.string.C4 else R.string.B4),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎᵢ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_TAGS,
                title = ResourceUtils.getString(R.string.ˑʾ),
                icon = ResourceUtils.getDrawable(R.drawable.ˏˈ),
                enable = note.isMarkdown,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_LINKS,
                title = ResourceUtils.getString(R.string.ˏⁱ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎᴵ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_COPY,
                title = ResourceUtils.getString(R.string.יٴ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎʾ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_SHARE,
                title = ResourceUtils.getString(R.string.Kc),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎﾞ),
                needEnter = true,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_EXPORT,
                title = ResourceUtils.getString(R.string.ٴﾞ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎﹳ),
                needEnter = true,
                position = Position.MIDDLE
            ))
            // Same tag as the PDF row in getNoteShareOptionItems, but here checked follows isVip.
            this.add(OptionItem(
                tag = OPTION_SHARE_PDF,
                title = ResourceUtils.getString(R.string.ᐧʾ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎᵔ),
                checked = isVip,
                needVIP = true,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_SHORTCUT,
                title = ResourceUtils.getString(R.string.ﹶﹶ),
                icon = ResourceUtils.getDrawable(R.drawable.ˉʿ),
                checked = isVip,
                needVIP = true,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_INFO,
                title = ResourceUtils.getString(R.string.ˏᵢ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˋ),
                position = Position.BOTTOM
            ))
            // Second section: rename, move, encoding and the delete row flagged important, grouped
            // TOP to BOTTOM.
            this.add(HeaderItem(ResourceUtils.getString(R.string.F3)))
            this.add(OptionItem(
                tag = OPTION_RENAME,
                title = ResourceUtils.getString(R.string.N6),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎʻ),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_MOVE,
                title = ResourceUtils.getString(R.string.t1),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﾞ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_ENCODING,
                title = ResourceUtils.getString(R.string.ˎי),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˎ),
                checked = viewer,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_DELETE,
                title = ResourceUtils.getString(R.string.ـﹶ),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﹳ),
                important = true,
                position = Position.BOTTOM
            ))
            // Sync sits alone under its own header and so uses Position.SINGLE. The image and
            // folder lists end with the same section.
            this.add(HeaderItem(ResourceUtils.getString(R.string.G3)))
            this.add(OptionItem(
                tag = OPTION_SYNC,
                title = ResourceUtils.getString(R.string.ib),
                icon = ResourceUtils.getDrawable(R.drawable.ˉᵔ),
                checked = isVip,
                needVIP = true,
                position = Position.SINGLE
            ))
            this.add(LabelItem())
        }.filter { it.isVisible }
    }

    /**
     * Builds the image menu: share and export under the first header, then edit, rename, move,
     * info and delete, then sync. No image object is passed in, so the list is the same for every
     * image apart from VIP state and row visibility.
     */
    @JvmStatic
    fun getImageOptionItems() : List<SettingItemBase> {
        val isVip = AppRepo.getInstance().isVip
        return arrayListOf<SettingItemBase>().apply {
            this.add(HeaderItem(ResourceUtils.getString(R.string.E3)))
            this.add(OptionItem(
                tag = OPTION_SHARE,
                title = ResourceUtils.getString(R.string.Kc),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎﾞ),
                position = Position.TOP,
                needEnter = true
            ))
            this.add(OptionItem(
                tag = OPTION_EXPORT,
                title = ResourceUtils.getString(R.string.ٴﾞ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎﹳ),
                position = Position.BOTTOM,
                needEnter = true
            ))
            this.add(HeaderItem(ResourceUtils.getString(R.string.F3)))
            // This row sets no position, so it takes OptionItem's default; the rename row after it
            // starts its group with TOP.
            this.add(OptionItem(
                tag = OPTION_EDIT,
                title = ResourceUtils.getString(R.string.ٴʿ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎʼ),
                checked = false
            ))
            this.add(OptionItem(
                tag = OPTION_RENAME,
                title = ResourceUtils.getString(R.string.N6),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎʻ),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_MOVE,
                title = ResourceUtils.getString(R.string.t1),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﾞ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_INFO,
                title = ResourceUtils.getString(R.string.ˏᵢ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˋ),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_DELETE,
                title = ResourceUtils.getString(R.string.ـﹶ),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﹳ),
                important = true,
                position = Position.BOTTOM
            ))
            this.add(HeaderItem(ResourceUtils.getString(R.string.G3)))
            this.add(OptionItem(
                tag = OPTION_SYNC,
                title = ResourceUtils.getString(R.string.ib),
                icon = ResourceUtils.getDrawable(R.drawable.ˉᵔ),
                checked = isVip,
                needVIP = true,
                position = Position.SINGLE
            ))

            this.add(LabelItem())
        }.filter { it.isVisible }
    }

    /**
     * Builds the folder menu. Rename, move and delete are disabled for the folder currently open
     * in NotesRepo, while creating a child folder stays enabled either way.
     */
    @JvmStatic
    fun getFolderOptionItems(folder: Folder) : List<SettingItemBase> {
        val isVip = AppRepo.getInstance().isVip
        // The check uses ==, that is Folder.equals, so whether two folder objects count as the
        // same depends on that class.
        val isCurrentFolder = NotesRepo.getInstance().getCurrentFolder() == folder
        return arrayListOf<SettingItemBase>().apply {
            this.add(HeaderItem(ResourceUtils.getString(R.string.F3)))
            this.add(OptionItem(
                tag = OPTION_CREATE_CHILD,
                title = ResourceUtils.getString(R.string.יᵔ),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵⁱ),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_RENAME,
                title = ResourceUtils.getString(R.string.N6),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎʻ),
                enable = !isCurrentFolder,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_MOVE,
                title = ResourceUtils.getString(R.string.t1),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﾞ),
                enable = !isCurrentFolder,
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_DELETE,
                title = ResourceUtils.getString(R.string.ـﹶ),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﹳ),
                enable = !isCurrentFolder,
                important = true,
                position = Position.BOTTOM
            ))
            this.add(HeaderItem(ResourceUtils.getString(R.string.G3)))
            this.add(OptionItem(
                tag = OPTION_SYNC,
                title = ResourceUtils.getString(R.string.ib),
                icon = ResourceUtils.getDrawable(R.drawable.ˉᵔ),
                needVIP = true,
                checked = isVip,
                position = Position.SINGLE
            ))

            this.add(LabelItem())
        }.filter { it.isVisible }
    }

    /**
     * Builds the choices for one sync failure. Diff, upload and download are enabled only when
     * failure.isRecoverable, and diff also needs NoteFileUtils to accept failure.path as a
     * supported text file. Detail and remove are always enabled. Example: for a recoverable
     * failure on a path that NoteFileUtils rejects, upload and download are enabled but diff is
     * not. For an unrecoverable failure, only detail and remove stay enabled, and detail gains an
     * extra description.
     */
    @JvmStatic
    fun getSyncHandleOptionItems(context: Context, failure: SyncFailure) : List<SettingItemBase> {
        val isRecoverable = failure.isRecoverable
        // All items are returned, without a visibility filter
        return arrayListOf<SettingItemBase>().apply {
            this.add(HeaderItem(ResourceUtils.getString(R.string.Id)))
            this.add(OptionItem(
                tag = OPTION_DIFF,
                title = ResourceUtils.getString(R.string.Xd),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵᵢ),
                enable = isRecoverable && NoteFileUtils.isSupportedSyncTextFile(failure.path),
                description = ResourceUtils.getString(R.string.Yd),
                position = Position.TOP
            ))
            this.add(OptionItem(
                tag = OPTION_UPLOAD,
                title = ResourceUtils.getString(R.string.ee),
                icon = ResourceUtils.getDrawable(R.drawable.ᵔˆ),
                enable = isRecoverable, description = ResourceUtils.getString(R.string.fe),
                position = Position.MIDDLE
            ))
            this.add(OptionItem(
                tag = OPTION_DOWNLOAD,
                title = ResourceUtils.getString(R.string.Zd),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﹶ),
                enable = isRecoverable,
                description = ResourceUtils.getString(R.string.ae),
                position = Position.MIDDLE
            ))
            // The extra description is added only when the failure cannot be recovered, which is
            // when diff, upload and download are all disabled.
            this.add(OptionItem(
                tag = OPTION_DETAIL,
                title = ResourceUtils.getString(R.string.ˆʼ),
                icon = ResourceUtils.getDrawable(R.drawable.ᵎˋ),
                description = if (isRecoverable) null else ResourceUtils.getString(R.string.qe),
                position = Position.MIDDLE
            ))
            // Remove has no enable argument, so it stays available whatever the failure.
            this.add(OptionItem(
                tag = OPTION_REMOVE,
                title = ResourceUtils.getString(R.string.De),
                icon = ResourceUtils.getDrawable(R.drawable.ᴵﹳ),
                description = ResourceUtils.getString(R.string.ce),
                position = Position.BOTTOM
            ))
            // The footer text is built on each call with the given context, and the click span
            // keeps a reference to that context. A divider follows the footer, unlike the other
            // lists.
            this.add(LabelItem(getSyncHandleOptionFootText(context)))
            this.add(DividerItem())
        }
    }

    /**
     * Inserts the phrase R.string.Vb into the format string R.string.Fd, then finds the phrase
     * again with indexOf so that exactly its characters get the colour and click spans. Example:
     * if the phrase is 6 characters long and starts at index 10, both spans cover 10 until 16.
     * indexOf returns the first match only, so an earlier copy of the phrase in the surrounding
     * text would take the spans.
     */
    private fun getSyncHandleOptionFootText(context: Context): CharSequence {
        // The theme is read only for accentColor, which colours the linked phrase.
        val theme = ThemeUtils.getInstance().getTheme()
        val articleContent = ResourceUtils.getString(R.string.Vb)
        val desc = ResourceUtils.formatString(R.string.Fd, articleContent)
        val builder = SpannableStringBuilder(desc)
        // If the phrase is not found, index is -1 and the text is returned with no spans.
        val index = desc.indexOf(articleContent)
        // Colour the linked part of the footer and make it clickable
        if (index != -1) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the span.
            builder.setSpan(
                ForegroundColorSpan(theme.accentColor),
                index, index + articleContent.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The click span covers the same range as the colour span, so the coloured part is
            // exactly the part that responds to taps.
            builder.setSpan(
                object : NoUnderlineClickableSpan() {
                    // On tap, opens openFragmentContainer with the URL from Net.markdownUrl() and
                    // a title string, using the context passed to getSyncHandleOptionItems.
                    override fun onClick(widget: View) {
                        openFragmentContainer(
                            context, Net.markdownUrl(),
                            ResourceUtils.getString(R.string.Dd)
                        )
                    }
                },
                index, index + articleContent.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Returns the builder itself as a CharSequence, spans included, so callers receive a
        // mutable object.
        return builder
    }
}
