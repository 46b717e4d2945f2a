/*
 * Builds and routes the app's context menus and dialogs for notes, images and folders, then turns
 * each picked item id into an action such as delete, rename, move, share, export, print or show
 * info. Most menu entry points hand MenuDataProvider items to showListSettingDialog and switch on
 * the clicked id. Heavier work runs in GlobalScope coroutines on the main dispatcher, with
 * IO-dispatcher hops for database and file reads. Text-entry dialogs are built with
 * MenuDialog.Builder and the current theme, while HTML previews load into an EasyMarkViewer inside
 * a plain Dialog whose load callbacks fire once each. Small nested classes and objects carry the
 * confirm, result and toast callbacks handed to repositories and pickers.
 */
package app.lorvara

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import app.dialog.DialogAction
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.converter.AppDatabaseHolder
import app.dialog2.FolderCreatorDialog
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import app.image3.NoteManager
import widget.InputView
import app.menu.SettingItemBase
import app.notes.repo.NotesRepo
import app.notes.repo.links
import app.webview.callback.PageEventListener
import me.drarebex.easymark.EasyMarkViewer
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.DialogNoteHtmlHandlingBinding
import me.drarebex.leafnote.manager.impl.FileOperator
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.NoteLastSyncState
import me.drarebex.vmlib.base.BaseActivity
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.print.PrintManager
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import app.about.StyleItem
import app.common2.GridSizes
import app.common2.fileToUri
import app.common2.formatDate
import app.common2.startActivitySafely
import app.config.ConfigActions
import app.dialog2.FileNameDialog
import app.extensions.TextExtensions
import app.extensions.getDrawable
import app.extensions.getString
import app.extensions.showToast
import files.PathUtils
import files.ImageType
import app.drarerio.DialogStyle
import app.drarerio.setEditor
import app.drarerio.setTitle
import app.drarerio.showConfirmDialog
import app.drarerio.DialogKt.showInfoListDialog
import app.drarerio.showListSettingDialog
import app.font.CSSManager
import app.font.FontManager
import app.homepage.NoteListManager
import app.image3.ImageManager
import app.image3.TagManager
import app.image3.ViewerManager
import app.menu.DividerItem
import app.menu.HeaderItem
import app.menu.OptionItem
import app.notes.repo.NoteRepo
import app.social.ContextProvider
import app.social.formatFileSize
import app.sync2.ImmediateSyncManager
import utils.ViewPagerHelper
import app.drawing.blendColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.manager.impl.SyncManager
import me.drarebex.leafnote.model.CodeStyle
import me.drarebex.leafnote.model.FileResource
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.MenuDataProvider
import me.drarebex.leafnote.model.NoteArg
import me.drarebex.leafnote.model.ui.InfoItem
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.ScreenshotDialogActivity
import me.drarebex.leafnote.view.compose.ComposeActivity
import me.drarebex.utils.store.KV
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

/**
 * Holds no mutable state of its own. Each function reads what it needs from its arguments or from
 * shared singletons such as ThemeUtils, NotesRepo and KV, so the entry points can be called in any
 * order.
 */
object OptionsMenuManager {
    /**
     * Lists the note's outgoing links, then its incoming ones, as a two-section menu. Each real
     * note gets a fresh id counting up from NOTE_ID_BASE and is stored in noteMap under that id,
     * so the click handler can map an id back to a note. Example: two outgoing links and one
     * incoming link give ids 100000 and 100001 for the outgoing notes and 100002 for the incoming
     * one. The dialog is shown from a GlobalScope coroutine, so it is not tied to any screen's
     * lifecycle.
     */
    @JvmStatic
    fun showNoteLinksDialog(context: Context, note: Note, fm: FragmentManager) {
        val notesRepo = NotesRepo.getInstance()
        // The note's own link targets come first (outgoing), then the notes linking to it.
        GlobalScope.launch(Dispatchers.Main) { notesRepo.links(note = note, callback = { outLinks, inLinks ->
            val items = ArrayList<SettingItemBase>()
            val noteMap = LinkedHashMap<Int, Note>()
            var currentId = NOTE_ID_BASE

            items.add(HeaderItem(getString(R.string.stringIdOutgoingLinks)))
            if (outLinks.isEmpty()) {
                // The placeholder row for no outgoing links takes NOTE_ID_BASE but is never put in
                // noteMap, so no note is mapped to its id.
                items.add(
                    OptionItem(NOTE_ID_BASE, getString(R.string.stringIdNoOutgoingLinks), getDrawable(R.drawable.drawablePlaceholder), true, true, true, false, false, false, StyleItem.BgStyle.SINGLE, null, null, false)
                )
                // Consuming the id keeps the first incoming note from reusing the placeholder's
                // id. With no outgoing links, incoming ids start at 100001.
                currentId++
            } else {
                outLinks.forEachIndexed { i, linkedNote ->
                    val id = currentId++
                    noteMap[id] = linkedNote
                    // The background style rounds the ends of the group. A lone item is SINGLE;
                    // otherwise the first is TOP, the last is BOTTOM and the rest are MIDDLE, so
                    // three links give TOP, MIDDLE, BOTTOM. The size check inside the first branch
                    // is needed because index 0 is also the last index when there is only one
                    // item.
                    val style: StyleItem.BgStyle = when {
                        i == 0 -> if (outLinks.size == 1) StyleItem.BgStyle.SINGLE else StyleItem.BgStyle.TOP
                        i == (outLinks.size - 1) -> StyleItem.BgStyle.BOTTOM
                        else -> StyleItem.BgStyle.MIDDLE
                    }
                    // The row shows the linked note's title and type icon, with the parent folder
                    // name as secondary text, or null when the note has no parent.
                    items.add(
                        OptionItem(id, linkedNote.title, getDrawable(linkedNote.type.iconResId()), true, true, true, false, false, false, style, null, linkedNote.parent?.name, false)
                    )
                }
            }

            items.add(DividerItem())
            items.add(HeaderItem(getString(R.string.stringIdIncomingLinks)))

            if (inLinks.isNotEmpty()) {
                // Uses the same id numbering and style rule as the outgoing list, continuing from
                // wherever currentId stopped.
                inLinks.forEachIndexed { i, linkedNote ->
                    val id = currentId++
                    noteMap[id] = linkedNote
                    val style: StyleItem.BgStyle = when {
                        i == 0 -> if (inLinks.size == 1) StyleItem.BgStyle.SINGLE else StyleItem.BgStyle.TOP
                        i == (inLinks.size - 1) -> StyleItem.BgStyle.BOTTOM
                        else -> StyleItem.BgStyle.MIDDLE
                    }
                    items.add(
                        OptionItem(id, linkedNote.title, getDrawable(linkedNote.type.iconResId()), true, true, true, false, false, false, style, null, linkedNote.parent?.name, false)
                    )
                }
            } else {
                // This placeholder takes currentId without incrementing it, since nothing is added
                // after it, and it stays out of noteMap.
                items.add(
                    OptionItem(currentId, getString(R.string.stringIdNoIncomingLinks), getDrawable(R.drawable.drawablePlaceholder), true, true, true, false, false, false, StyleItem.BgStyle.SINGLE, null, null, false)
                )
            }

            showListSettingDialog(
                title = note.fileName,
                data = items,
                width = GridSizes.twoThirdsWidth,
                fragmentManager = fm,
                onItemClick = OpenNoteViewerAction(noteMap, context)
            )
        }) }
    }

    /**
     * Folder menu. Ids not matched below do nothing, but they still close the dialog, because
     * dismissDialog runs after the when.
     */
    @JvmStatic
    fun showFolderOptionsMenu(context: Context, folder: Folder, fm: FragmentManager) {
        // The title is the folder name inserted into a format string resource.
        showListSettingDialog(
            title = String.format(getString(R.string.stringIdFolderNameFormat), folder.name),
            data = MenuDataProvider.getFolderOptionItems(folder),
            width = GridSizes.halfWidth,
            fragmentManager = fm,
            onItemClick = { dialog, item ->
                when (item.id) {
                    // delete
                    1 -> confirmDeleteFolder(fm, folder)
                    // sync
                    2 -> SyncManager.syncFolder(context, folder.path)
                    // rename
                    3 -> showFolderCreator(fm, folder)
                    // pick a target folder
                    4 -> confirmFolderAction(context, folder, fm)
                    // new folder
                    7 -> showNewFolderDialog(fm, folder)
                }
                dismissDialog(dialog)
            }
        )
    }

    /**
     * Image menu, following the same pattern: the clicked id picks the action, and the dialog is
     * dismissed afterwards whatever the id was.
     */
    @JvmStatic
    fun showImageOptionsMenu(context: Context, image: Image, fm: FragmentManager) {
        showListSettingDialog(
            title = image.title,
            data = MenuDataProvider.getImageOptionItems(),
            width = GridSizes.halfWidth,
            fragmentManager = fm,
            onItemClick = { dialog, item ->
                when (item.id) {
                    // delete
                    1 -> confirmDeleteImage(fm, image)
                    // Passes the image's file path to openUrl, which hands it to
                    // ImmediateSyncManager.syncFileInContext with toast callbacks for the outcome.
                    2 -> openUrl(context, image.path)
                    // rename
                    3 -> showImageNameEditor(fm, image)
                    // pick a target folder
                    4 -> confirmImageAction(context, image, fm)
                    // details
                    5 -> showImageInfo(fm, image)
                    // share image
                    10 -> ImageManager.shareImage(context, File(image.path))
                    // Copies the image file to the gallery through viewImageExternally and reports
                    // the result with toasts.
                    12 -> viewImageExternally(context, image)
                }
                dismissDialog(dialog)
            }
        )
    }

    /**
     * Note menu, built from the lock state and the note. The interceptor sees each click first.
     * When it returns true, the lambda returns before both the switch and dismissDialog, so the
     * interceptor then owns the action and the closing of the dialog. The default interceptor
     * always returns false.
     */
    @JvmStatic
    fun showNoteOptionsMenu(
        context: Context,
        note: Note,
        locked: Boolean,
        fm: FragmentManager,
        interceptor: (MenuDialog?, SettingItemBase) -> Boolean = { _, _ -> false }
    ) {
        showListSettingDialog(
            title = note.fileName,
            data = MenuDataProvider.getNoteOptionItems(locked, note),
            width = GridSizes.twoThirdsWidth,
            fragmentManager = fm,
            onItemClick = { dialog, item ->
                if (interceptor(dialog, item)) return@showListSettingDialog

                when (item.id) {
                    // edit note
                    0 -> ComposeActivity.launch(context, NoteArg.from(note))
                    // Asks for confirmation, then deletes the note through DeleteNoteAction.
                    1 -> confirmDeleteNote(fm, note)
                    // Takes the same file-path route as id 2 in the image menu.
                    2 -> openUrl(context, note.path)
                    // Opens the rename editor prefilled with the note's file name.
                    3 -> showNoteNameEditor(fm, note)
                    // Opens the folder selector with CopyNoteToFolderAction for this note.
                    4 -> confirmNoteAction(context, note, fm)
                    // Shows the info dialog without a prefetched content string, so the content is
                    // read from the note.
                    5 -> showNoteInfoListDialog(
                        fm = fm,
                        note = note,
                    )
                    // Passes the inverse of the current pin flag, so a pinned note gets unpinned
                    // and an unpinned one gets pinned.
                    6 -> setNotePinned(note, !note.isPined)
                    8 -> TagManager.showNoteTagsEditor(
                        context,
                        fm,
                        note,
                        false
                    )
                    // Opens a second menu of share choices, handled by
                    // OptionsMenuItemClickListener.
                    10 -> showNoteShareMenu(context, note, fm)
                    11 -> copyNote(context, note)
                    // Opens a second menu of export choices, handled by NoteOptionsClickHandler.
                    12 -> showNoteExportMenu(context, note, fm)
                    13 -> showNoteLinksDialog(context, note, fm)
                    16 -> ConfigActions.applyNote(context, note)
                    // Starts PDF sharing in a main-dispatcher coroutine.
                    35 -> sharePdf(context, note)
                }
                dismissDialog(dialog)
            }
        )
    }

    /**
     * Shows a themed single-field dialog for a file name and calls onConfirm with the trimmed name
     * and the ImageType derived from its extension. nameFilter is passed to FileNameDialog; the
     * default accepts every name with an empty message. The dialog closes only after a non-empty
     * name is confirmed.
     */
    @JvmStatic
    fun showFileNameEditor(
        fm: FragmentManager,
        name: String,
        onConfirm: (name: String, type: ImageType) -> Unit,
        nameFilter: (name: String) -> Pair<Boolean, String> = { Pair(true, "") }
    ) {
        // An empty starting name means a new file, so the title reads as "new name"; any other
        // name gives the "rename" title.
        val title = getString(if (TextUtils.isEmpty(name)) R.string.stringIdNewName else R.string.stringIdRename)
        val theme = ThemeUtils.getInstance().theme
        val dialogStyle = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(theme.isDarkTheme)
        // The background is the theme background blended with the dialog's default alpha, the same
        // recipe used by the other builders here.
        builder.setBackgroundColor(blendColor(theme.backgroundColor, MenuDialog.Defaults.backgroundAlpha()))
        builder.setDialogStyle(dialogStyle)
        builder.setTitle(title)
        builder.setContent(FileNameDialog(name, nameFilter))
        builder.setPositiveAction { dialog, _, content ->
            val lbl = content as? FileNameDialog

            // If the content is not a FileNameDialog, the tap does nothing and the dialog stays
            // open.
            if (lbl == null) return@setPositiveAction

            // Trimming comes first, so a name made only of spaces counts as empty. Example: "
            // draft.md " becomes "draft.md" before its extension is taken.
            val enteredName = lbl.enteredText.trim().toString()
            if (TextUtils.isEmpty(enteredName)) return@setPositiveAction

            val ext = PathUtils.getExtension(enteredName)
            // The type comes from the trimmed name's extension, so onConfirm always gets a type
            // that matches the name it receives.
            val type = ImageType.fromExtension(ext)
            onConfirm.invoke(enteredName, type)

            // Hiding the keyboard may throw. A failure is only printed, so the dialog is still
            // dismissed.
            runCatching { ViewPagerHelper.hideSoftInput(lbl.editTextView) }
                .onFailure { it.printStackTrace() }

            dismissDialog(dialog)
        }
        // The tag "file-name-editor" identifies this dialog in the FragmentManager.
        builder.build().show(fm, "file-name-editor")
    }

    /**
     * Rename editor for a note. ExportNoteLambda receives the confirmed name and type, and the
     * default name filter is used.
     */
    fun showNoteNameEditor(fragmentManager: FragmentManager, note: Note) {
        showFileNameEditor(fragmentManager, note.fileName, ExportNoteLambda(note))
    }

    /**
     * Prefills with the file name taken from the image path rather than the image title, and
     * passes NoteNameProvider as the name filter.
     */
    fun showImageNameEditor(fragmentManager: FragmentManager, image: Image) {
        val name = PathUtils.getName(image.path)
        showFileNameEditor(fragmentManager, name, ImageRenameAction(image), NoteNameProvider)
    }

    /**
     * Dialog for a new folder under parent. FolderCreatorDialog collects the name, and
     * folderCreateHandler checks it and creates the folder.
     */
    @JvmStatic
    fun showNewFolderDialog(fm: FragmentManager, parent: Folder) {
        val theme = ThemeUtils.getInstance().theme
        val dialogStyle = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(theme.isDarkTheme)
        builder.setBackgroundColor(blendColor(theme.backgroundColor, MenuDialog.Defaults.backgroundAlpha()))
        builder.setDialogStyle(dialogStyle)
        builder.setTitle(getString(R.string.stringIdNewFolderTitle))
        builder.setContent(FolderCreatorDialog(parent))
        builder.setPositiveAction(action = folderCreateHandler)
        builder.build().show(fm, "folder-creator")
    }

    /**
     * Rename dialog with a plain editor prefilled with the folder name, limited to 80 characters
     * and tinted with the theme's primary colour. FolderRenameAction handles the confirmed text.
     */
    fun showFolderCreator(fragmentManager: FragmentManager, folder: Folder) {
        val theme = ThemeUtils.getInstance().theme
        val dialogTheme = ThemeUtils.getInstance().theme
        val dialogStyle = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(dialogTheme.isDarkTheme)
        builder.setBackgroundColor(blendColor(dialogTheme.backgroundColor, MenuDialog.Defaults.backgroundAlpha()))
        builder.setDialogStyle(dialogStyle)
        builder.setTitle(getString(R.string.stringIdRenameFolder))
        builder.setEditor(tintColor = theme.primaryColor, text = folder.name, maxLength = 80)
        builder.setPositiveAction(action = FolderRenameAction(folder))
        builder.build().show(fragmentManager, "folder-creator")
    }

    /**
     * Share submenu. The listener keeps the context and the note so it can act on whichever share
     * item is picked.
     */
    fun showNoteShareMenu(context: Context, note: Note, fragmentManager: FragmentManager) {
        val itemClickListener = OptionsMenuItemClickListener(context, note)
        showListSettingDialog(
            title = getString(R.string.stringIdShareTitle),
            data = MenuDataProvider.getNoteShareOptionItems(),
            width = GridSizes.halfWidth,
            fragmentManager = fragmentManager,
            onItemClick = itemClickListener
        )
    }

    /**
     * Opens ScreenshotDialogActivity in "share" or "export" mode and forwards notImage unchanged.
     */
    fun shareOrExportNote(context: Context, note: Note, share: Boolean, notImage: Boolean) {
        ScreenshotDialogActivity.start(
            context,
            if (share) "share" else "export",
            note,
            notImage
        )
    }

    /**
     * Export submenu. Item ids 41 to 44 are handled by NoteOptionsClickHandler.
     */
    fun showNoteExportMenu(context: Context, note: Note, fragmentManager: FragmentManager) {
        showListSettingDialog(
            title = getString(R.string.stringIdExportTitle),
            data = MenuDataProvider.getNoteExportOptionItems(),
            width = GridSizes.halfWidth,
            fragmentManager = fragmentManager,
            onItemClick = NoteOptionsClickHandler(context, note)
        )
    }

    /**
     * Runs NoteManager.exportNote in a main-dispatcher coroutine; the context parameter is not
     * used.
     */
    fun saveNote(context: Context, refNote: Note) {
        GlobalScope.launch(
            Dispatchers.Main,
            block = { NoteManager.exportNote(refNote) }
        )
    }

    /**
     * The fully qualified name calls the top-level sharePdf in app.lorvara. An unqualified call
     * here would resolve to this member and recurse.
     */
    fun sharePdf(context: Context, refNote: Note) {
        GlobalScope.launch(
            Dispatchers.Main,
            block = { app.lorvara.sharePdf(context, refNote) }
        )
    }

    /**
     * Starts doShareNoteHtml on the main dispatcher; that function reads the note off the main
     * thread before showing the dialog.
     */
    fun shareNoteHtml(context: Context, refNote: Note) {
        GlobalScope.launch(
            Dispatchers.Main,
            block = { doShareNoteHtml(context, refNote) }
        )
    }

    /**
     * Hands HTML export to ExportNoteHtmlCoroutine inside a main-dispatcher coroutine.
     */
    fun exportNoteHtml(context: Context, refNote: Note) {
        GlobalScope.launch(
            Dispatchers.Main,
            block = { ExportNoteHtmlCoroutine.exportNoteHtml(context, refNote) }
        )
    }

    /**
     * Starts the copy coroutine and leaves the result handling to doNoteCopyCoroutine.
     */
    fun copyNote(context: Context, note: Note) {
        GlobalScope.launch(
            Dispatchers.Main,
            block = { doNoteCopyCoroutine(context, note) }
        )
    }

    /**
     * Pinning and unpinning take different repository routes. Pinning refreshes the note with
     * NotesResultAction, unpinning loads it with UnpinNoteResultAction, and those callbacks
     * complete the change.
     */
    fun setNotePinned(note: Note, pin: Boolean) {
        if (pin)
            NoteRepo.getInstance().refreshNote(note, NotesResultAction)
        else 
            NoteRepo.getInstance().loadNote(note, UnpinNoteResultAction)
    }

    /**
     * Expression body that returns whatever syncFileInContext returns. Success and error are
     * reported through ShowMessageAction and ErrorMessageAction.
     */
    fun openUrl(context: Context, url: String) =
        ImmediateSyncManager.syncFileInContext(
            context,
            url,
            ShowMessageAction,
            ErrorMessageAction
        )

    /**
     * Shared delete confirmation used for notes, images and folders alike, since all three are
     * passed where a FileResource is expected.
     */
    fun confirmDeleteResource(
        fragmentManager: FragmentManager,
        resource: FileResource,
        action: () -> Unit
    ) {
        // The confirm dialog shows the resource's file name. The delete action is handed to it
        // through DeleteResourceConfirmAction.
        showConfirmDialog(
            title = getString(R.string.stringIdDeleteTitle),
            message = resource.file.name,
            snack = DeleteResourceConfirmAction(action)
        ).show(fragmentManager, "confirm-delete-tag")
    }

    /**
     * Asks for confirmation to delete one image; the deletion itself runs through
     * DeleteImageAction.
     */
    fun confirmDeleteImage(fm: FragmentManager, image: Image) {
        confirmDeleteResource(fm, image, DeleteImageAction(image))
    }

    /**
     * Folders that hold images, notes or subfolders get a stronger warning with explicit confirm
     * and cancel buttons. An empty folder gets the plain confirmation showing its name. Both
     * routes end in the same FolderDeleteAction, wrapped differently for each dialog.
     */
    fun confirmDeleteFolder(fm: FragmentManager, refFolder: Folder) {
        val action = FolderDeleteAction(refFolder)

        // children() is only called when the folder has no images and no notes, because || stops
        // at the first true check.
        if (refFolder.images.isNotEmpty()
            || refFolder.notes.isNotEmpty()
            || refFolder.children().isNotEmpty()
        ) {
            showConfirmDialog(
                getString(R.string.stringIdDeleteTitle),
                getString(R.string.stringIdDeleteMessage),
                getString(R.string.stringIdConfirm),
                getString(R.string.stringIdCancel),
                snack = RunAndDismissAction(action)
            ).show(fm, "delete-confirm")
        } else
            confirmDeleteResource(fm, refFolder, RunCallbackAction(action))
    }

    /**
     * Asks for confirmation, then deletes the note through DeleteNoteAction.
     */
    fun confirmDeleteNote(fm: FragmentManager, note: Note) =
        confirmDeleteResource(fm, note, DeleteNoteAction(note))

    /**
     * Renders htmlContent in an EasyMarkViewer inside a full-width dialog. onViewerLoad runs once,
     * on the first page start, and onDialogLoad runs once, on the first URL load; both default to
     * doing nothing.
     */
    fun showHtmlNoteDialog(
        context: Context,
        note: Note,
        htmlContent: String,
        onDialogLoad: (Dialog, String?) -> Unit = { _, _ -> },
        onViewerLoad: (Dialog, EasyMarkViewer) -> Unit = { _, _ -> }
    ) {
        val binding = DialogNoteHtmlHandlingBinding.inflate(LayoutInflater.from(context))

        val dialog = Dialog(context, R.style.styleHtmlDialog)
        dialog.setTitle(getString(R.string.stringIdHtmlNote))
        dialog.setContentView(binding.root)
        // Back presses and outside taps cannot cancel the dialog, so closing it is left to code
        // that holds the dialog, such as the load callbacks.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog spans the full width and its
        // height fits the content.
        dialog.window?.setLayout(-1, -2)

        // Mutable boolean holders shared with HtmlLoadCallback, so each callback can record that
        // it has already fired.
        val htmlReady = Ref.BooleanRef()
        val viewerReady = Ref.BooleanRef()

        // The MathJax and Mermaid switches come from KV and default to on when unset.
        binding.emv.setUseMathJax(KV.get().getBoolean("__set_use_mathjax__", true))
        // Raw HTML in the content is passed through instead of being escaped.
        binding.emv.setEscapeHtml(false)

        val darkTheme = ThemeUtils.getInstance().theme.isDarkTheme
        // The code highlight style is chosen according to the current dark-theme flag.
        var codeStyle = Shield.getCodeStyle(darkTheme, 28)
        // Monokai is swapped for a light code style on light themes.
        if (!darkTheme && codeStyle == CodeStyle.MONOKAI_SUBLIME) codeStyle = CodeStyle.SOLARIZED_LIGHT
        // Adds the style's link tag to the page head and its CSS to the page.
        binding.emv.addHeadHtml(codeStyle.link)
        binding.emv.addCss(codeStyle.css)

        // Loads highlight.js from a path relative to the page and starts it on load, so code
        // blocks are coloured with the style chosen above.
        binding.emv.addHeadHtml("<script src='./highlight.min.js' type='text/javascript'></script>\n")
        binding.emv.addHeadHtml("<script>hljs.initHighlightingOnLoad();</script>\n")

        binding.emv.setUseCheckboxClick(false)
        binding.emv.setUseMermaid(KV.get().getBoolean("__set_use_mermaid__", true))

        // Inject the font
        binding.emv.addHeadHtml(FontManager.getFontCss())

        // Registers the viewer with FontManager, alongside the font CSS injected into the head
        // just above.
        FontManager.registerFontInterceptor(binding.emv)

        // Each script returned by ViewerManager is added to the viewer separately.
        val js = ViewerManager.getTransparentCodeScript()
        for (script in js) {
            binding.emv.addScript(script)
        }

        // Custom CSS is generated for the note's type.
        binding.emv.setCustomCss(CSSManager.generateCSS(note.type, true))
        // The argument order matters here: viewerReady pairs with onViewerLoad (page start) and
        // htmlReady pairs with onDialogLoad (URL load).
        binding.emv.setLifecycleListener(
            HtmlLoadCallback(viewerReady, onViewerLoad, dialog, binding, htmlReady, onDialogLoad)
        )

        // The listener is set before the dialog is shown, and the dialog is shown before loadHtml,
        // so the first page events reach the callbacks.
        dialog.show()
        binding.emv.loadHtml(htmlContent)
    }

    /**
     * Info dialog for an image file, listing its name, size, relative path and modification time.
     */
    fun showImageInfo(fragmentManager: FragmentManager, image: Image) {
        val file = File(image.path)

        // File.length() and File.lastModified() return 0 for a missing file, so a missing image
        // shows a size of zero and "--" as its date.
        val items = listOf(
            InfoItem(getString(R.string.stringIdFileName), file.name),
            InfoItem(getString(R.string.stringIdSize), formatFileSize(file.length())),
            InfoItem(getString(R.string.stringIdPath), NoteFileUtils.toRelativePath(image.path)),
            InfoItem(getString(R.string.stringIdModified), if (file.lastModified() == 0L) "--"
            else Date(file.lastModified()).formatDate()))
        showInfoListDialog(fragmentManager, image.title, items)
    }

    /**
     * Prints the note through Android's print framework, using a print adapter created from the
     * given WebView.
     */
    fun printNote(context: Context, webView: WebView, note: Note) {
        // Uses the wrapped context2 when the context is a ContextProvider, and falls back to the
        // context itself otherwise.
        val baseContext = (context as? ContextProvider)?.context2 ?: context
        // The as? cast yields null instead of throwing when no PrintManager is returned, and that
        // case shows the print-failed toast.
        val printManager = baseContext.getSystemService(Context.PRINT_SERVICE) as? PrintManager
        if (printManager == null) {
            showToast(R.string.stringIdPrintFailed)
            return
        }

        try {
            // The adapter's document name comes from the note's file name through
            // TextExtensions.toJobName. An exception from creating the adapter or from print()
            // shows the same failure toast.
            val printAdapter = webView.createPrintDocumentAdapter(TextExtensions.toJobName(note.fileName))
            // "PRINT-NOTE" is the job name given to PrintManager, and null attributes leave the
            // print settings at their defaults.
            printManager.print("PRINT-NOTE", printAdapter, null)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(R.string.stringIdPrintFailed)
        }
    }

    /**
     * Sends the note's file to another app with ACTION_SEND, using a MIME type derived from the
     * file extension through ImageType.
     */
    fun shareNoteFile(context: Context, note: Note) {
        try {
            val file = File(note.path)
            // A missing file shows a not-found toast with the note's name, and nothing is sent.
            if (!file.exists()) {
                showToast(getString(R.string.stringIdFileNotFound, note.fileName))
                return
            }

            val extension = PathUtils.getExtension(file.path)
            val type = ImageType.fromExtension(extension)
            val mimeType = type.mimeType

            val intent = Intent(Intent.ACTION_SEND).apply {
                this.type = mimeType
                // Grants the receiving app read access to the content URI produced by fileToUri.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, fileToUri(file))
                putExtra(Intent.EXTRA_SUBJECT, note.fileName)
            }

            // Launches through startActivitySafely. Any Throwable thrown by the steps above is
            // printed and shown as a formatted error toast.
            startActivitySafely(context, intent)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            showToast(String.format(getString(R.string.stringIdErrorFormat), throwable.message))
        }
    }

    /**
     * Opens the folder picker; MoveNoteToFolderAction, built from this folder, handles the chosen
     * target.
     */
    fun confirmFolderAction(context: Context, folder: Folder, fragmentManager: FragmentManager) {
        NoteListManager.showFolderSelector(context, fragmentManager, getString(R.string.stringIdSelectFolder), MoveNoteToFolderAction(folder))
    }

    /**
     * Same picker, with MoveImageToFolderAction for the image.
     */
    fun confirmImageAction(context: Context, image: Image, fragmentManager: FragmentManager) {
        NoteListManager.showFolderSelector(context, fragmentManager, getString(R.string.stringIdSelectFolder), MoveImageToFolderAction(image))
    }

    /**
     * Same picker, with CopyNoteToFolderAction for the note.
     */
    fun confirmNoteAction(context: Context, note: Note, fragmentManager: FragmentManager) {
        NoteListManager.showFolderSelector(context, fragmentManager, getString(R.string.stringIdSelectFolder), CopyNoteToFolderAction(note))
    }

    /**
     * Copies the image file into the gallery; ToastMessageLambda and ToastTextAction report the
     * outcome.
     */
    fun viewImageExternally(context: Context, image: Image) {
        val file = File(image.path)
        ImageManager.copyFileToGallery(context, file, ToastMessageLambda, ToastTextAction)
    }

    /**
     * Collects note details and shows them as a list. It runs on the main dispatcher, moving the
     * sync-state lookup and then the content read to the IO dispatcher one after the other. When
     * contentKey is non-null, it is used as the content text and the note is not read.
     */
    @JvmStatic
    fun showNoteInfoListDialog(
        fm: FragmentManager,
        note: Note,
        contentKey: String? = null
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val relPath = NoteFileUtils.toRelativePath(note.path)
            // The sync state is looked up by the note's relative path, the same string shown later
            // in the path row.
            val noteState = withContext(Dispatchers.IO) { loadNoteSyncState(relPath) }
            // Null content, which comes from a failed read, drops the word-count row.
            val contentText = withContext(Dispatchers.IO) { loadNoteContent(contentKey, note) }

            // Build items list
            val items = mutableListOf(
                InfoItem(
                    name = getString(R.string.stringIdCategories),
                    value = if (note.header.categories.isEmpty()) "--"
                    else TextExtensions.join(";", note.header.categories)
                ),
                InfoItem(
                    name = getString(R.string.stringIdTags),
                    value = if (note.allTags.isEmpty()) "--"
                    else TextExtensions.join(";", note.allTags)
                )
            )
            // The value is the length of the content text in characters. Example: "hello world"
            // gives 11.
            contentText?.let { text ->
                items.add(
                    InfoItem(
                        name = getString(R.string.stringIdWordCount),
                        value = text.length.toString()
                    )
                )
            }
            // The size comes from the file on disk, while the modified time comes from
            // note.lastModified, where 0 is shown as "--".
            val file = File(note.path)
            items.addAll(
                listOf(
                    InfoItem(
                        name = getString(R.string.stringIdFileName),
                        value = file.name
                    ),
                    InfoItem(
                        name = getString(R.string.stringIdEncoding),
                        value = note.encoding ?: ""
                    ),
                    InfoItem(
                        name = getString(R.string.stringIdSize),
                        value = formatFileSize(file.length())
                    ),
                    InfoItem(
                        name = getString(R.string.stringIdPath),
                        value = relPath
                    ),
                    InfoItem(
                        name = getString(R.string.stringIdModified),
                        value = if (note.lastModified == 0L) "--"
                        else Date(note.lastModified).formatDate()
                    ),
                    InfoItem(
                        name = getString(R.string.stringIdDate),
                        value = note.header.date?.formatDate() ?: "--"
                    ),
                    InfoItem(
                        name = getString(R.string.stringIdLastSyncTime),
                        value = noteState?.lastSyncTime?.formatDate() ?: "--"
                    )
                )
            )

            // Show dialog
            showInfoListDialog(fm, note.fileName, items)
        }
    }

    // First id given to the linked notes in the links dialog
    const val NOTE_ID_BASE = 100_000

    /**
     * Builds the share text off the main thread, then shows it in the HTML dialog. A failed read
     * yields empty content, so the text still holds the title formatted by ViewerManager. The
     * dialog opens on the caller's dispatcher, which is the main one when started by
     * shareNoteHtml, and ShareHtmlLambda runs once on the first URL load.
     */
    suspend fun doShareNoteHtml(context: Context, note: Note) {
        val shareText = withContext(Dispatchers.IO) {
            val html = NoteReader.readNote(note).getOrNull()
            val title = note.header.title
            // Takes the headlessText of the note that was read, or an empty string when the read
            // failed.
            val content = html?.headlessText ?: ""
            ViewerManager.formatNoteContent(title, content, note).trim()
        }
        showHtmlNoteDialog(context, note, shareText, onDialogLoad = ShareHtmlLambda(note, context))
    }


    private val noOpEasyMarkViewer: (Dialog, EasyMarkViewer) -> Unit = { _, _ -> }
    private val noOpUrlLoader: (Dialog, String?) -> Unit = { _, _ -> }

    /**
     * Positive action for the new-folder dialog. Taps with other content, or with a blank name, do
     * nothing and leave the dialog open.
     */
    private val folderCreateHandler: (MenuDialog?, DialogAction?, InputView?) -> Unit =
        { dialog, _, input ->
            if (input !is FolderCreatorDialog) {
                // no-op
            } else {
                // The text is trimmed, so a name made only of spaces is treated as empty.
                val raw = input.folderName.trim().toString()
                val parentFolder = input.folder

                if (!TextUtils.isEmpty(raw)) {
                    // Illegal characters are replaced before the duplicate check, so existing
                    // children are compared with the cleaned form of the name.
                    val safe = NoteFileUtils.replaceIllegalChars(raw)
                    // Counts direct children only; deeper folders with the same name are not
                    // checked.
                    val existsCount = parentFolder.children().count { TextUtils.equals(it.name, safe) }

                    when {
                        // The duplicate check wins over the invalid-name check. If cleaning
                        // changed the name, the user gets the invalid toast and must retype it;
                        // the cleaned name is never used without notice.
                        existsCount > 0 -> ToastHelper.showToast(R.string.stringIdFolderExists)
                        !TextUtils.equals(raw, safe) -> ToastHelper.showToast(R.string.stringIdFolderNameInvalid)
                        else -> {
                            // The new folder takes the cleaned name and sits under the chosen
                            // parent.
                            val newFolder = Folder(safe, "", 0L, parent = parentFolder)
                            NotesRepo.getInstance().createFolder(
                                newFolder,
                                { movedFolder ->
                                    val location = NoteFileUtils.toRelativePath(movedFolder.path)
                                    // On success, a long toast shows the relative path of the
                                    // folder returned by the repository, and then the dialog
                                    // closes.
                                    ToastHelper.showLongToast(
                                        ResourceUtils.getFormattedString(R.string.stringIdFolderMoved, location)
                                    )
                                    dialog.dismissDialog()
                                },
                                { msg ->
                                    val formatted = String.format(
                                        ResourceUtils.getString(R.string.stringIdMessageFormat),
                                        msg
                                    )
                                    // On failure the message is shown in a formatted toast, and
                                    // the dialog stays open for another try.
                                    ToastHelper.showToast(formatted)
                                }
                            )
                        }
                    }
                }
            }
        }

    /**
     * Private forwarder that NoteActionWithContext uses for HTML export.
     */
    private fun forwardNoteJobD(context: Context, note: Note) = exportNoteHtml(context, note)

    /**
     * Thin internal forwarders that let the nested handlers and other code in the module reach
     * these functions; each one only passes its arguments on.
     */
    internal fun forwardShareOrExport(context: Context, note: Note, share: Boolean, notImage: Boolean) =
        shareOrExportNote(context, note, share, notImage)

    internal fun forwardShareNoteFile(context: Context, note: Note) = shareNoteFile(context, note)

    /**
     * The viewer is passed where printNote expects its WebView.
     */
    internal fun forwardPrintNote(context: Context, viewer: EasyMarkViewer, note: Note) = printNote(context, viewer, note)

    /**
     * Presets onDialogLoad and leaves onViewerLoad at its default.
     */
    internal fun showExportHtmlDialog(context: Context, note: Note, content: String, action: (Dialog, String?) -> Unit) =
        showHtmlNoteDialog(context, note, content, onDialogLoad = action)

    /**
     * Presets onViewerLoad and leaves onDialogLoad at its default.
     */
    internal fun shareNoteContent(context: Context, note: Note, content: String, callback: (Dialog, EasyMarkViewer) -> Unit) =
        showHtmlNoteDialog(context, note, content, onViewerLoad = callback)

    /**
     * shareNoteText runs as a suspend call inside a main-dispatcher coroutine.
     */
    internal fun onNoteOption31(context: Context, note: Note) {
        GlobalScope.launch(Dispatchers.Main) { shareNoteText(context, note) }
    }

    internal fun onNoteOption32(context: Context, note: Note) = shareNoteHtml(context, note)

    internal fun onNoteOption35(context: Context, note: Note) = sharePdf(context, note)


    // ---------- WebView 回调 ----------
    private class HtmlLoadCallback(
        private val firedStart: Ref.BooleanRef,
        private val onEasyMark: (Dialog, EasyMarkViewer) -> Unit,
        private val dialog: Dialog,
        private val dialogBinding: DialogNoteHtmlHandlingBinding,

        private val firedUrl: Ref.BooleanRef,
        private val onUrl: (Dialog, String?) -> Unit
    ) : PageEventListener {


        // Fires onEasyMark only on the first page start. Later starts, such as reloads, are
        // ignored because the shared flag stays true.
        override fun onPageStarted(view: WebView?, url: String?) {
            if (!firedStart.element) {
                firedStart.element = true
                onEasyMark(dialog, dialogBinding.emv)
            }
        }

        // Applies the same one-shot rule to onUrl, which runs on the first URL load only.
        override fun onLoadUrl(url: String?) {
            if (!firedUrl.element) {
                firedUrl.element = true
                onUrl(dialog, url)
            }
        }

        // Title changes are ignored.
        override fun onSetTitle(title: String?) { /* no-op */
        }
    }

    /**
     * Callback handed to the file picker for export id 41; when run, it exports the note with
     * NoteManager.
     */
    private class NoteTrashAction(private val note: Note) : () -> Unit {
        override fun invoke() {
            NoteManager.exportNote(note)
        }
    }

    /**
     * Deletion step that runs after the user confirms. The repository reports success through
     * ShowSuccessMessageAction and failure through DeleteResultToast.
     */
    private class FolderDeleteAction(
        private val folder: Folder
    ) : () -> Unit {
        override fun invoke() {
            NotesRepo.getInstance().deleteFolder(
                folder,
                ShowSuccessMessageAction,
                DeleteResultToast
            )
        }
    }

    /**
     * Shared success toast, declared as an object because it keeps no state.
     */
    private object ShowSuccessMessageAction : () -> Unit {
        override fun invoke() {
            ToastHelper.showToast(R.string.stringIdOperateSuccess)
        }
    }

    /**
     * Wraps the repository's error message in the generic message format before showing it.
     */
    private object DeleteResultToast : (String) -> Unit {
        override fun invoke(message: String) {
            val text = String.format(
                ResourceUtils.getString(R.string.stringIdMessageFormat),
                message
            )
            ToastHelper.showToast(text)
        }
    }

    /**
     * Click handler for the export submenu. Ids 41 and 42 need a BaseActivity because the file
     * picker is started from it. With any other context the handler shows an error toast and
     * returns before dismissing, so the menu stays open.
     */
    private class NoteOptionsClickHandler(
        private val context: Context,
        private val note: Note
    ) : (MenuDialog?, SettingItemBase) -> Unit {
        override fun invoke(dialog: MenuDialog?, item: SettingItemBase) {
            when (item.id) {
                // The picker receives NoteTrashAction, which exports the note through NoteManager
                // when invoked.
                41 -> {
                    if (context is BaseActivity<*>) {
                        FileOperator.INSTANCE.startPicker(context, NoteTrashAction(note))
                    } else {
                        ToastHelper.showToast(R.string.stringIdErrorGeneric)
                        return
                    }
                }
                // Same picker route, but this callback exports the note as HTML.
                42 -> {
                    if (context is BaseActivity<*>) {
                        FileOperator.INSTANCE.startPicker(context, NoteActionWithContext(this.context, note))
                    } else {
                        ToastHelper.showToast(R.string.stringIdErrorGeneric)
                        return
                    }
                }
                // Both ids export through ScreenshotDialogActivity in export mode: 43 passes
                // notImage as true, 44 passes it as false.
                43 -> forwardShareOrExport(context, note, false, true)
                44 -> forwardShareOrExport(context, note, false, false)
            }
            // Reached for ids 43, 44 and any unknown id, and for 41 and 42 once the picker has
            // been started.
            dialog.dismissDialog()
        }
        /**
         * Keeps the handler's context, so the HTML export that starts later uses it.
         */
        private class NoteActionWithContext(
            private val context: Context,
            private val note: Note
        ) : () -> Unit {
            override fun invoke() {
                forwardNoteJobD(context, note)
            }
        }
    }

    private val folderLog: (String) -> Pair<Boolean, String> = {
        true to ""
    }

    /**
     * Shows the gallery-copy text inside the generic message format.
     */
    private object ToastTextAction : (String) -> Unit {
        override fun invoke(text: String) {
            ToastHelper.showToast(
                ResourceUtils.getFormattedString(R.string.stringIdMessageFormat, text)
            )
        }
    }

    /**
     * Returns the first stored sync record whose path matches, or null when none is stored. The
     * parameter holds the note's relative path, not a numeric id.
     */
    private suspend fun loadNoteSyncState(noteId: String): NoteLastSyncState? {
        val db = AppDatabaseHolder.getInstance()
        val dao = db.getLightNoteDao()
        return dao.findByPath(noteId).firstOrNull()
    }

    /**
     * Returns prefetched as it is when given, an empty string included. Otherwise it reads the
     * note and takes its content text, giving null when the read fails.
     */
    private suspend fun loadNoteContent(
        prefetched: String?,
        note: Note
    ): String? {
        val raw = if (prefetched != null) {
            prefetched
        } else {
            val result = NoteReader.readNote(note)
            result.getOrNull()?.getContentText()
        }
        return raw
    }
}
