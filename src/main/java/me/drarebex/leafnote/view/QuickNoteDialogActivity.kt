/*
 * Runs a dialog-only activity that creates a note from selected text or from a shortcut.
 * handleIntent picks the prefilled text from the launching intent and opens a MenuDialog with one
 * editor field. Its confirm button passes the entered title to the view model's createNote. A Note
 * observer, registered first in onCreate2, reports the saved path or the error and closes the
 * dialog after a save. Dismissing the dialog finishes the activity.
 */
package me.drarebex.leafnote.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import base.BaseBindingActivity
import widget.TextInputView
import app.drarerio.DialogStyle
import app.drarerio.showInActivity
import extensions.ActivityUtils
import extensions.resolveColor
import extensions.formatStringOf
import extensions.stringOf
import extensions.toast
import extensions.showToast as toastMessage
import logging.LogUtils
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityQuickNoteDialogBinding
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.vmlib.base.observer.observe
import app.blur.MenuDialog
import app.blur.dismissDialog
import app.note.viewmodel.NewNoteViewModel

class QuickNoteDialogActivity : BaseBindingActivity<NewNoteViewModel, ActivityQuickNoteDialogBinding>() {

    /**
     * Set by showQuickNoteDialog and read by the save observer, so it is null until a dialog has
     * been shown.
     */
    private var dialog: MenuDialog? = null

    private fun handleIntent() {
        // Any other action opens no dialog, so the activity stays open without UI.
        when (intent.action) {
            "android.intent.action.PROCESS_TEXT" -> {
                // EXTRA_PROCESS_TEXT is only read on API 23 and above. Older systems get a toast
                // and no dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val content = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
                    // Null and empty selections both end in a toast instead of an empty dialog.
                    if (!TextUtils.isEmpty(content)) {
                        showQuickNoteDialog(content.toString())
                    } else {
                        LogUtils.log("the text to process is null")
                        toast(R.string.process_text_empty)
                    }
                } else toast("Current system not support this feature!")
            }
            ACTION_CREATE_NOTE -> {
                // shortcuts
                showQuickNoteDialog("")
            }
        }
    }

    private fun setupNoteSaveObserver() {
        // A successful save toasts the note's path relative to the notes root. A failed save
        // toasts the error and leaves the dialog open for another try.
        observe(Note::class.java, { result ->
            toastMessage(formatStringOf(R.string.note_saved_at, NoteFileUtils.toRelativePath(result.data.path)))
            // The dialog closes 1500 ms after a successful save.
            binding.root.postDelayed({ dismissDialog(dialog) }, 1500)
        }, { result ->
            toast(formatStringOf(R.string.note_save_failed, result))
        })
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        // The observer is registered before the dialog can exist, so no save result is missed.
        setupNoteSaveObserver()
        handleIntent()
    }

    fun showQuickNoteDialog(defaultStr: String) {
        val theme = ThemeUtils.getInstance().theme
        val lockState = DialogStyle.getLockState(false)
        val builder = MenuDialog.Builder()
        builder.setDarkTheme(theme.isDarkTheme)
        // Falls back to MenuDialog's default background when the theme color does not resolve.
        builder.setBackgroundColor(theme.backgroundColor.resolveColor(MenuDialog.Defaults.backgroundColor()))
        builder.setLockState(lockState)
        builder.setTitle(stringOf(R.string.quick_note_title))
        builder.setEditor(
            label = "",
            hint = stringOf(R.string.quick_note_hint),
            prefill = defaultStr,
            multiline = false,
            inputFilter = null,
            textWatcher = null,
        )
        builder.setPositiveButton(
            positiveText = stringOf(R.string.quick_note_confirm),
            onInputViewClick = { _, _, i ->
                // only a text input view carries the edited title
                val strTitle = (i as? TextInputView)?.getEditable()?.toString() ?: defaultStr
                viewModel.createNote(strTitle)
            }
        )
        // Every dismissal, including the one after a save, finishes this activity.
        builder.onDismiss { finish() }
        dialog = builder.create()
        dialog?.showInActivity(this)
    }

    companion object {
        /**
         * handleIntent matches launching intents against this action.
         */
        private const val ACTION_CREATE_NOTE = "com.example.leafnote.shortcut.CREATE_NOTE"
    }
}
