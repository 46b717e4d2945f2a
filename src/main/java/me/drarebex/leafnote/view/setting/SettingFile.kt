/*
 * Binds the file-related preferences to click handlers: image storage directory, capture type,
 * compression quality, file naming, the hidden-folder chooser, illegal characters and four
 * extension lists. Each handler opens a themed dialog that reads the current value from
 * ImageManager or NoteFileUtils and writes the user's choice back. setupPreferences wires the
 * groups, and each show*Dialog builds a NoteDialogBuilder and shows it through the activity's
 * fragment manager. Two preferences are kept in fields so dialog callbacks can refresh their
 * summaries, while the file-naming summary is looked up by key each time. The custom-naming dialog
 * is reached only by picking CUSTOM in the file-naming list.
 */
package me.drarebex.leafnote.view.setting

import android.content.Context
import android.os.Bundle
import android.preference.Preference
import android.text.TextUtils
import android.view.Gravity
import app.drawing.blendColor
import app.provider.TypeTopProvider.CaptureType
import app.blur.MenuDialog.Item as ListItem
import widget.TextInputView
import app.blur.MenuDialog.ColorDefaults
import app.blur.MenuDialog.NoteDialogBuilder
import app.blur.dismissDialog
import app.drarerio.DialogStyle
import app.image3.ImageManager
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.FileNaming
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer
import app.homepage.NoteListManager
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import viewmodel.ConfigViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Opened through the companion start, which hosts this page in a FragmentContainer.
 */
class SettingFile : BaseSetting<ConfigViewModel>() {

    // file preferences
    private var storageTypePreference : Preference? = null
    /**
     * Both fields are filled while binding and stay null if the preference lookup returns null;
     * dialog callbacks use ?. on them, so a missing preference only skips the summary update.
     */
    private var compressQualityPreference : Preference? = null

    /**
     * Binds extension, then storage, then file preferences; savedInstanceState is not read.
     */
    override fun setupPreferences(savedInstanceState: Bundle?) {
        bindExtensionPreferences()
        bindStoragePreferences()
        bindFilePreferences()
    }

    override fun getPreferenceXmlResId(): Int = R.xml.xmlSettingFile

    /**
     * Bind storage preferences
     */
    private fun bindStoragePreferences() {
        // The summary starts from the current image directory, and the chooser callback rewrites
        // it with the directory it is given. Each click listener in this page returns true, which
        // the Preference API takes to mean the click was handled.
        setPreferenceIconRes(R.string.stringIdStorageType, R.drawable.drawableResStorageType)?.apply {
            // start the storage type choose dialog
            summary = ResourceUtils.formatString(R.string.stringIdStorageDirSummary, ImageManager.getImageDir())
            setOnPreferenceClickListener {
                ImageManager.chooseDirectory(activity, {
                    summary = ResourceUtils.formatString(R.string.stringIdStorageDirSummary, it)
                }, getActivityFragmentManager())
                true
            }
        }

        // Only an icon is set here; no click handler is attached to this preference in this page.
        setPreferenceIconRes(R.string.stringIdCameraType, R.drawable.drawableResExtensions)

        //region check compress quality
        setPreferenceIconRes(R.string.stringIdCompressQuality, R.drawable.drawableResCompressQuality).also {
            // also runs even when the lookup gave null, so the field is set before apply, and
            // apply is skipped for a null preference.
            compressQualityPreference = it
        }?.apply {
            // Shows the stored quality, and showCompressQualityDialog rewrites it through the
            // field after a valid save.
            summary = ResourceUtils.formatString(R.string.stringIdCompressQualitySummary, ImageManager.getCompressQuality())
            setOnPreferenceClickListener {
                showCompressQualityDialog()
                true
            }
        }
        //endregion

        //region show camera preferences dialog
        setPreferenceIconRes(R.string.stringIdStorageLocation, R.drawable.drawableResStorageLocation).also {
            // This preference, kept as storageTypePreference, opens the capture-type dialog and
            // shows the capture type title, not a storage location.
            storageTypePreference = it
        }?.apply {
            setOnPreferenceClickListener {
                showStorageTypeDialog()
                true
            }
        }
        //endregion
        storageTypePreference?.apply {
            // Set outside the apply block, so it runs after the field assignment; the same text is
            // refreshed by showStorageTypeDialog.
            summary = ImageManager.getCaptureType().title
        }
    }

    /**
     * Bind file preferences
     */
    private fun bindFilePreferences() {
        // apply returns the same preference, so the listener chained after it lands on the same
        // object; ?. skips both steps if the key is not found.
        setPreferenceIconByKey("__set_file_naming__", R.drawable.drawableResFileNaming)?.apply {
            summary = ResourceUtils.formatString(R.string.stringIdFileNamingSummary, NoteFileUtils.getFileNaming().title)
        }?.setOnPreferenceClickListener {
            showFileNamingDialog()
            true
        }

        setPreferenceIconRes(R.string.stringIdFileExtensionDesc, R.drawable.drawableResFileExtension)?.apply {
            setOnPreferenceClickListener {
                // Hands the choice of hidden folders to NoteListManager; nothing in this page
                // stores or shows the result.
                NoteListManager.showHideFolderChooser(activity, getActivityFragmentManager())
                true
            }
        }

        setPreferenceIconByKey("__set_illegal_charset__", R.drawable.drawableResIllegalCharset)?.apply {
            setOnPreferenceClickListener {
                showIllegalCharsetDialog()
                true
            }
        }
    }

    /**
     * Bind extension preferences
     */
    private fun bindExtensionPreferences() {
        // Looked up without an icon; it only opens the read-only help dialog.
        findPreferenceByKey("set_file_extension_desc")?.apply {
            setOnPreferenceClickListener {
                showFileExtensionHelpDialog()
                true
            }
        }

        setPreferenceIconByKey("__set_note_extensions__", R.drawable.drawableResNoteExtensions)?.apply {
            setOnPreferenceClickListener {
                showNoteExtensionsDialog()
                true
            }
        }

        setPreferenceIconByKey("__set_text_extensions__", R.drawable.drawableResTextExtensions)?.apply {
            setOnPreferenceClickListener {
                showTextExtensionsDialog()
                true
            }
        }

        setPreferenceIconByKey("__set_image_extensions__", R.drawable.drawableResExtensions)?.apply {
            setOnPreferenceClickListener {
                showImageExtensionsDialog()
                true
            }
        }

        setPreferenceIconByKey("__set_support_extensions__", R.drawable.drawableResSupportExtensions)?.apply {
            setOnPreferenceClickListener {
                showSupportExtensionsDialog()
                true
            }
        }
    }

    // #### methods to show dialogs

    private fun showStorageTypeDialog() {
        // Every dialog here repeats this setup: dark flag from the current theme, background made
        // by blending the theme background with the default alpha, and lock state from
        // getLockState(false).
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            addMessage(ResourceUtils.getString(R.string.stringIdCaptureTypeMessage))
            val data = listOf(
                    ListItem(0, ResourceUtils.getString(R.string.stringIdCaptureBuildIn), null),
                    ListItem(1, ResourceUtils.getString(R.string.stringIdCaptureSystem), null))
            // Item id 0 maps to BUILD_IN and any other id to SYSTEM. The summary is read back from
            // ImageManager after the set, so it shows what was stored rather than the local
            // choice.
            addSelectableList(data, false) { dlg, item ->
                val captureType = if (item.id == 0) CaptureType.BUILD_IN else CaptureType.SYSTEM
                ImageManager.setCaptureType(captureType)
                storageTypePreference?.summary = ImageManager.getCaptureType().title
                dlg.dismiss()
            }
        }.create().apply {
            // The tag "camera-type" is also used by the help and file-naming dialogs.
            show(getActivityFragmentManager(), "camera-type")
        }
    }

    private fun showCompressQualityDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            addMessage(ResourceUtils.getString(R.string.stringIdCompressQualityMessage))
            // The editor is prefilled with the current quality as text, e.g. "80", and limited to
            // numeric entry.
            setEditor(
                    content = "${ImageManager.getCompressQuality()}",
                    hint = ResourceUtils.getString(R.string.stringIdCompressQualityHint),
                    numeric = true
            )
            setInputPositiveButton {
                dialog, _, inputView ->
                val quality = (inputView as? TextInputView)?.inputText.toString().toIntOrNull()
                // The range is inclusive, so 0 and 100 are both accepted, while 150 or null go to
                // the toast.
                if (quality != null && quality in 0..100) {
                    ImageManager.setCompressQuality(quality)
                    compressQualityPreference?.summary = ResourceUtils.formatString(R.string.stringIdCompressQualitySummary, quality)
                    // The dialog closes only on a valid save; after the toast it stays open for
                    // another try.
                    dialog?.dismiss()
                } else {
                    ToastHelper.show(R.string.stringIdInvalidQuality)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "compress-quality")
        }
    }

    private fun showFileExtensionHelpDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdFileExtensionHelpTitle)
            // The help text is aligned to the start edge instead of the builder's default
            // alignment.
            setMessageAligned(R.string.stringIdFileExtensionHelpMessage, Gravity.START)
            setNeutralButton(R.string.stringIdConfirm) { dialog, _, _ -> dismissDialog(dialog) }
        }.create().apply {
            show(getActivityFragmentManager(), "camera-type")
        }
    }

    private fun showFileNamingDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdFileNamingTitle)
            // One list item per FileNaming value, using its id and title; FileNaming.from below
            // maps the picked id back to the enum.
            setItems(FileNaming.values().map {
                ListItem(it.id, it.title, null)
            }, false) { dlg, item ->
                val naming = FileNaming.from(item.id)

                // CUSTOM is not saved here: the naming switches to CUSTOM only after the custom
                // dialog accepts a pattern, so cancelling it keeps the old naming.
                if (naming == FileNaming.CUSTOM) {
                    showCustomFileNamingDialog()
                } else {
                    NoteFileUtils.setFileNaming(naming)
                    // The summary is found by key each time, since this preference is not held in
                    // a field.
                    findPreference("__set_file_naming__")?.apply {
                        summary = ResourceUtils.formatString(R.string.stringIdFileNamingSummary, naming.title)
                    }
                }

                // Runs in both branches; for CUSTOM the second dialog has already been shown, so
                // only the list closes.
                dismissDialog(dlg)
            }
            setNegativeButton(R.string.stringIdCancel) { dialog, _, _ -> dismissDialog(dialog) }
        }.create().apply {
            show(getActivityFragmentManager(), "camera-type")
        }
    }

    private fun showCustomFileNamingDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdCustomFileNamingTitle)
            // Prefilled with the stored custom pattern, single line, capped at 100 strokes.
            setEditor(
                    content = NoteFileUtils.getCustomFileNamingFormat(),
                    accentColor = themeStyle.accentColor,
                    hint = ResourceUtils.getString(R.string.stringIdCustomFileNamingHint),
                    singleLine = true, maxStrokes = 100)
            setInputPositiveButton { dialog, _, inputView ->
                val input = (inputView as TextInputView).inputText.toString().trim()

                // Trimmed input is used, so blank or whitespace-only text closes the dialog and
                // leaves the stored pattern and naming unchanged.
                if (TextUtils.isEmpty(input)) dismissDialog(dialog)
                else {
                    try { // Check the input text
                        // Built only to validate the pattern and then dropped; SimpleDateFormat
                        // throws IllegalArgumentException on a bad pattern. "yyyyMMdd_HHmmss"
                        // passes, while "yyyy-q" fails because q is not a pattern letter.
                        SimpleDateFormat(input, Locale.getDefault())
                    } catch (e : Exception) {
                        ToastHelper.show(R.string.stringIdInvalidFileNaming)
                        // Leaves the lambda before anything is saved or dismissed, so the dialog
                        // stays open with the invalid text.
                        return@setInputPositiveButton
                    }

                    // The pattern is stored before the naming switches to CUSTOM, so CUSTOM is
                    // only selected once a valid pattern is already stored.
                    NoteFileUtils.setCustomFileNamingFormat(input)
                    FileNaming.CUSTOM.let {
                        NoteFileUtils.setFileNaming(it)
                        findPreference("__set_file_naming__")?.apply {
                            summary = ResourceUtils.formatString(R.string.stringIdFileNamingSummary, it.title)
                        }
                    }
                    dismissDialog(dialog)
                    ToastHelper.show(R.string.stringIdSaved)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "custom-file-naming-input")
        }
    }

    private fun showIllegalCharsetDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdIllegalCharsetTitle)
            // Multi-line editor, at most 8 visible lines and 200 strokes, prefilled with the
            // stored character set.
            setEditor(content = NoteFileUtils.getIllegalCharset(), accentColor = themeStyle.accentColor,
                    singleLine = false, maxLines = 8, maxStrokes = 200)
            setInputPositiveButton { dialog, _, editor ->
                val input = (editor as TextInputView).inputText.toString().trim()
                // An empty or whitespace-only entry closes the dialog without clearing the stored
                // set; any other text replaces it as typed, minus outer whitespace.
                if (TextUtils.isEmpty(input)) dismissDialog(dialog)
                else {
                    NoteFileUtils.setIllegalCharset(input)
                    dismissDialog(dialog)
                    ToastHelper.show(R.string.stringIdSaved)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "illegal-charset-input")
        }
    }

    private fun showNoteExtensionsDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdNoteExtensionsTitle)
            // Same editor shape as the other extension dialogs: up to 8 lines and 400 strokes,
            // prefilled with the stored value.
            setEditor(content = NoteFileUtils.getNoteExtensions(), accentColor = themeStyle.accentColor,
                    hint = ResourceUtils.getString(R.string.stringIdExtensionsHint),
                    singleLine = false, maxLines = 8, maxStrokes = 400)
            setInputPositiveButton { dialog, _, editor ->
                val input = (editor as TextInputView).inputText.toString().trim()
                // Blank input keeps the stored note extensions; otherwise the trimmed text is
                // saved whole, with no parsing in this page.
                if (TextUtils.isEmpty(input)) dismissDialog(dialog)
                else {
                    NoteFileUtils.setNoteExtensions(input)
                    dismissDialog(dialog)
                    ToastHelper.show(R.string.stringIdSaved)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "note-extensions-input")
        }
    }

    private fun showTextExtensionsDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdTextExtensionsTitle)
            // Same limits as the note extensions editor: 8 lines and 400 strokes.
            setEditor(content = NoteFileUtils.getTextExtensions(), accentColor = themeStyle.accentColor,
                    hint = ResourceUtils.getString(R.string.stringIdExtensionsHint),
                    singleLine = false, maxLines = 8, maxStrokes = 400)
            setInputPositiveButton { dialog, _, editor ->
                val input = (editor as TextInputView).inputText.toString().trim()

                // Blank input keeps the stored text extensions; otherwise the trimmed text is
                // saved as typed.
                if (TextUtils.isEmpty(input)) dismissDialog(dialog)
                else {
                    NoteFileUtils.setTextExtensions(input)
                    dismissDialog(dialog)
                    ToastHelper.show(R.string.stringIdSaved)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "text-extensions-input")
        }
    }

    private fun showImageExtensionsDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdImageExtensionsTitle)
            // Unlike the other extension lists, this one uses its own hint and a 200-stroke cap.
            setEditor(content = NoteFileUtils.getImageExtensions(), accentColor = themeStyle.accentColor,
                    hint = ResourceUtils.getString(R.string.stringIdImageExtensionsHint),
                    singleLine = false, maxLines = 8, maxStrokes = 200)
            setInputPositiveButton { dialog, _, editor ->
                val input = (editor as TextInputView).inputText.toString().trim()

                // Blank input closes the dialog and keeps the stored image extensions.
                if (TextUtils.isEmpty(input)) {
                    dismissDialog(dialog)
                } else {
                    NoteFileUtils.setImageExtensions(input)
                    dismissDialog(dialog)
                    ToastHelper.show(R.string.stringIdSaved)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "image-extensions-input")
        }
    }

    private fun showSupportExtensionsDialog() {
        val style = ThemeUtils.getInstance().theme
        val lockStyle = DialogStyle.getLockState(false)
        NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(
                    blendColor(
                            style.backgroundColor,
                            ColorDefaults.getDefaultAlpha())
            )
            setLockState(lockStyle)
            setTitleRes(R.string.stringIdSupportExtensionsTitle)
            // Support extensions follow the note and text pattern, with 400 strokes and the shared
            // hint.
            setEditor(content = NoteFileUtils.getSupportExtensions(), accentColor = themeStyle.accentColor,
                    hint = ResourceUtils.getString(R.string.stringIdExtensionsHint),
                    singleLine = false, maxLines = 8, maxStrokes = 400)
            setInputPositiveButton { dialog, _, editor ->
                val input = (editor as TextInputView).inputText.toString().trim()

                // Blank input keeps the stored support extensions; otherwise the trimmed text
                // replaces them.
                if (TextUtils.isEmpty(input)) dismissDialog(dialog)
                else {
                    NoteFileUtils.setSupportExtensions(input)
                    dismissDialog(dialog)
                    ToastHelper.show(R.string.stringIdSaved)
                }
            }
        }.create().apply {
            show(getActivityFragmentManager(), "support-extensions-input")
        }
    }

    companion object {
        /**
         * Start the file setting page
         *
         * @param context the context
         */
        @JvmStatic
        fun start(context : Context) {
            // Creates a container for this class titled with the file-settings string and starts
            // it with the given context.
            FragmentContainer.create(SettingFile::class.java, R.string.stringIdSettingFile).start(context)
        }
    }
}
