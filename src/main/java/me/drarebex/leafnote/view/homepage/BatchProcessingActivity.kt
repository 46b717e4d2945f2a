/*
 * Runs a batch screen that shows a notes list in multi-select mode and applies move, delete or
 * merge to the items that list exposes. initView sets up the toolbar, the list, the buttons and a
 * result observer in that order. Each button reads the fragment's selection only when clicked.
 * Move and delete call the repositories once per item from this activity. Merge goes through the
 * view model, and its result LiveData shows a toast and closes the loading dialog saved in
 * loadingDialog.
 */
package me.drarebex.leafnote.view.homepage

import app.blur.MenuDialog
import android.content.Context
import android.os.Bundle
import confirm.showConfirmDialog
import app.blur.dismissDialog
import dialogs.showLoadingDialog
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.onClick
import app.homepage.NoteListManager
import java.io.File
import java.io.Serializable
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.ActivityBatchProcessingBinding
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.theme.ThemeActivity
import intent.IntentBuilder
import app.notes.repo.ImageRepo
import app.notes.repo.NoteRepo
import app.notes.repo.NotesRepo
import utils.ScreenUtils
import eltetro.NoteListItem as SelectedItem
import app.tracking.TrackedScreen
import app.note.viewmodel.BatchProcessingViewModel

@TrackedScreen(name = "batch_process")
class BatchProcessingActivity : ThemeActivity<BatchProcessingViewModel, ActivityBatchProcessingBinding>() {

    companion object {
        const val ARG_FOLDER = "arg_folder"

        @JvmStatic
        fun start(context: Context, folder: Folder? = null) {
            IntentBuilder
                .of(BatchProcessingActivity::class.java)
                .put(ARG_FOLDER, folder as? Serializable)
                .launch(context)
        }
    }

    /**
     * The button handlers treat a null fragment or a null notes list the same as an empty
     * selection.
     */
    private var listFragment: NotesFragment? = null
    /**
     * This is only set by the merge confirmation, so results that arrive without a merge find it
     * null, and the safe call dismisses nothing.
     */
    private var loadingDialog: MenuDialog? = null

    override fun initView(savedInstanceState: Bundle?) {
        setupToolbar()
        setupListFragment()
        setupBottomButtons()
        observeBatchResult()
    }

    private fun observeBatchResult() {
        // result.first chooses a success toast over a plain toast, and result.second is the
        // message shown either way.
        viewModel.resultLiveData.observe(this) { result ->
            if (result.first) ToastHelper.showSuccess(result.second)
            else ToastHelper.showToast(result.second)
            loadingDialog?.dismiss()
        }
    }

    private fun setupBottomButtons() {
        binding.tvMove.onClick {
            listFragment?.notes?.let { notes ->
                if (notes.isNotEmpty()) {
                    NoteListManager.showFolderSelector(
                        this@BatchProcessingActivity,
                        supportFragmentManager,
                        ResourceUtils.getString(R.string.batch_move_title)
                    ) { dest ->
                        notes.forEach { item ->
                            item.note?.let {
                                NoteRepo.instance.moveNoteToFolder(
                                    it,
                                    dest,
                                    {},
                                    { msg -> ToastHelper.showToast(msg) })
                            }
                            item.image?.let {
                                ImageRepo.instance.moveImage(
                                    it,
                                    dest,
                                    {},
                                    { msg -> ToastHelper.showToast(msg) })
                            }
                            item.folder?.let {
                                NotesRepo.instance.moveFolder(
                                    it,
                                    dest,
                                    {},
                                    { msg -> ToastHelper.showToast(msg) })
                            }
                        }
                        // The success toast and finish run right after the calls are issued,
                        // without waiting for their callbacks, so failures show up only as
                        // per-item error toasts.
                        ToastHelper.showSuccess(R.string.batch_move_success)
                        finish()
                    }
                    // Returning here skips the warning, which is reached only when there is no
                    // fragment, no list, or an empty list.
                    return@onClick
                }
            }
            ToastHelper.showWarning(R.string.no_item_selected)
        }

        binding.tvDelete.onClick {
            listFragment?.notes?.let { notes ->
                if (notes.isNotEmpty()) {
                    showDeleteConfirmation(notes)
                    return@onClick
                }
            }
            ToastHelper.showWarning(R.string.no_item_selected)
        }

        binding.tvMerge.onClick {
            listFragment?.notes?.let { notes ->
                if (notes.isNotEmpty()) {
                    val allNotes = notes.mapNotNull { it.note }
                    // Folders and images drop out at mapNotNull, and notes whose path fails
                    // isNoteFile drop out here. For example, three notes (one failing the check)
                    // plus a folder leave two files, which is enough to merge.
                    val noteFiles = allNotes.filter { NoteFileUtils.isNoteFile(File(it.path)) }
                    if (noteFiles.size < 2) {
                        ToastHelper.showWarning(R.string.merge_needs_two_notes)
                        return@onClick
                    }
                    showMergeConfirmation(noteFiles)
                    return@onClick
                }
            }
            ToastHelper.showWarning(R.string.no_item_selected)
        }
    }

    private fun setupListFragment() {
        val folder = intent.getSerializableExtra(ARG_FOLDER) as? Folder
        // The intent extra wins, and the repository's current folder is used only when the extra
        // is absent or not a Folder.
        val targetFolder = folder ?: NotesRepo.instance.currentFolder
        listFragment = NotesFragment.newFolderInstance(targetFolder)
        listFragment?.let { fragment ->
            // Open the list in multi-select mode
            val arguments = fragment.arguments ?: Bundle()
            arguments.putBoolean("__arg_multi_select_mode__", true)
            fragment.arguments = arguments
            supportFragmentManager
                .beginTransaction()
                .replace(binding.container.id, fragment)
                .commit()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        ScreenUtils.setStatusBarColor(this, themeStyle.foregroundColor)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun showDeleteConfirmation(selectedItems: List<SelectedItem>) {
        showConfirmDialog(
            ResourceUtils.getString(R.string.batch_delete_title),
            ResourceUtils.getString(R.string.batch_delete_message, selectedItems.size),
            onConfirmed = {
                selectedItems.forEach { item ->
                    item.note?.let {
                        NoteRepo.instance.deleteNote(it, {}, { msg -> ToastHelper.showToast(msg) })
                    }
                    item.image?.let {
                        ImageRepo.instance.delete(it, {}, { msg -> ToastHelper.showToast(msg) })
                    }
                    item.folder?.let {
                        NotesRepo.instance.deleteFolder(it, {}, { msg -> ToastHelper.showToast(msg) })
                    }
                }
                ToastHelper.showSuccess(ResourceUtils.getString(R.string.batch_delete_success, selectedItems.size))
                dismissDialog(it)
            }
        ).show(supportFragmentManager, "batch-delete")
    }

    private fun showMergeConfirmation(notes: List<Note>) {
        showConfirmDialog(
            message = ResourceUtils.getString(R.string.merge_notes_title),
            subMessage = ResourceUtils.getString(R.string.merge_notes_message),
            onConfirmed = {
                loadingDialog = showLoadingDialog(this@BatchProcessingActivity, R.string.merging_notes)
                viewModel.mergeNotes(notes)
                dismissDialog(it)
            }
        ).show(supportFragmentManager, "merge-confirmation")
    }
}
