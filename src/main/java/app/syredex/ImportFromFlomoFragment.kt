/*
 * Lets the user pick a Flomo export zip, scans it for memos in the background and imports them
 * into a chosen folder. The picker result arrives in onActivityResult, which stores zipUri and
 * calls scanZip. scanZip refills entries. The import button passes entries, zipUri and
 * targetFolder to FlomoImportManager.doImport, but only after all three are present. The organize
 * menu and the folder selector each update their field and then redraw the matching label.
 */
package app.syredex

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.background.roundedBackground
import app.lorvara.LorvaRaManager
import app.lorvara.FlomoImportManager
import app.lorvara.FlomoMemo
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.show
import extensions.onClick
import app.homepage.NoteListManager
import dirs.AppDirs
import app.tracking.TrackedScreen
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentImportFromFlomoBinding
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.theme.ThemeFragment
import viewmodel.ConfigViewModel

@TrackedScreen(name = "import_flomo")
class ImportFromFlomoFragment : ThemeFragment<ConfigViewModel, FragmentImportFromFlomoBinding>() {

    companion object {
        /**
         * onActivityResult compares against this code, so results for other requests are ignored.
         */
        const val REQUEST_CODE_PICK_ZIP = 0x1234
    }

    /**
     * Stays null until a picker returns data; scanZip and startImport both return early while it
     * is null.
     */
    private var zipUri: Uri? = null
    /**
     * Read only by updateOrganizeLabel; it starts as true, so the by-folder label is shown first.
     */
    private var organizeByFolder: Boolean = true
    private var targetFolder: Folder? = null
    /**
     * Memos from the most recent successful scan; the import button refuses to import while this
     * is empty.
     */
    private val entries = arrayListOf<FlomoMemo>()

    override fun initView(savedInstanceState: Bundle?) {
        initViews()
    }

    private fun initViews() {
        binding.optionsLayout.background = roundedBackground(themeStyle.foregroundColor, DimenUtils.dp(8f))
        binding.selectFileLayout.background = roundedBackground(themeStyle.foregroundColor, DimenUtils.dp(8f))

        // The method reference adapts pickZipFile(View) to a click listener.
        binding.selectZipButton.setOnClickListener(::pickZipFile)

        // The switch can only be toggled when LorvaRaManager reports an encryption key.
        val encryptEnabled = LorvaRaManager.hasEncryptKey()
        binding.encryptSwitch.isEnabled = encryptEnabled
        binding.encryptSwitch.setOnCheckedChangeListener(::onSwitchChanged)

        updateOrganizeLabel()
        binding.organizeMethodLayout.onClick {
            showOrganizeMenu()
        }

        updateTargetDirText()
        binding.targetDirLayout.onClick {
            NoteListManager.showFolderSelector(
                requireContext(),
                childFragmentManager,
                ResourceUtils.getString(R.string.selectFolderTitle)
            ) { folder ->
                targetFolder = folder
                updateTargetDirText()
            }
        }

        // Checks run in order (file, then folder, then entries), and only the first missing one
        // shows its toast.
        binding.importButton.onClick {
            if (zipUri == null) {
                ToastHelper.showToast(ResourceUtils.getString(R.string.selectZipFirst))
            } else if (targetFolder == null) {
                ToastHelper.showToast(ResourceUtils.getString(R.string.selectTargetFirst))
            } else if (entries.isEmpty()) {
                ToastHelper.showToast(ResourceUtils.getString(R.string.noEntriesFound))
            } else {
                startImport()
            }
        }
    }

    private fun pickZipFile(view: View) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/zip"
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_ZIP)
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Toggling has no immediate effect
    }

    private fun onOrganizeMenuItemSelected(item: MenuItem): Boolean {
        // Ids come from showOrganizeMenu: id 0 selects by-folder, and any other id (here 1)
        // selects by-tag.
        organizeByFolder = item.itemId == 0
        updateOrganizeLabel()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If the picker is cancelled, the previous zipUri and entries are kept.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK_ZIP) {
            zipUri = data?.data
            // When the result carries no uri, the fallback text is shown and scanZip returns at
            // once because zipUri is null.
            binding.zipSummaryText.text = zipUri?.path ?: ResourceUtils.getString(R.string.noFileSelected)
            // Start scanning
            scanZip()
        }
    }

    private fun buildLabelText(title: String, summary: String): CharSequence {
        val spannable = SpannableString("$title ($summary)")
        // Both spans start after the space that follows the title. For example, "Folder (x)" has
        // title length 6, so indices 7 to 10 are styled, which is "(x)".
        spannable.setSpan(RelativeSizeSpan(0.8f), title.length + 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(getTextColorSecondary2()), title.length + 1, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    private fun scanZip() {
        val uri = zipUri ?: return
        lifecycleScope.launch {
            binding.scanResultText.show()
            binding.scanResultText.text = ResourceUtils.getString(R.string.scanning)

            // Parsing runs on the IO dispatcher. A null result means failure; otherwise first is
            // the memo list and first.size and second fill the format string.
            val result = withContext(Dispatchers.IO) {
                FlomoImportManager.parseMemos(uri)
            }

            if (result != null) {
                // Clearing first makes a rescan replace the earlier memos rather than append to
                // them.
                entries.clear()
                entries.addAll(result.first)
                val msg = String.format(ResourceUtils.getString(R.string.scanResultFormat), result.first.size, result.second)
                binding.scanResultText.text = msg
            } else {
                binding.scanResultText.text = ResourceUtils.getString(R.string.scanFailed)
            }
        }
    }

    private fun showOrganizeMenu() {
        val popup = PopupMenu(requireContext(), binding.organizeMethodLayout)
        popup.menu.add(0, 0, 0, ResourceUtils.getString(R.string.organizeByFolder))
        popup.menu.add(0, 1, 1, ResourceUtils.getString(R.string.organizeByTag))
        popup.setOnMenuItemClickListener(::onOrganizeMenuItemSelected)
        popup.show()
    }

    private fun startImport() {
        val uri = zipUri ?: return
        val folder = targetFolder ?: return

        lifecycleScope.launch {
            // The button stays disabled until doImport returns, so a second import cannot start
            // over a running one.
            binding.importButton.isEnabled = false

            ToastHelper.showToastRes(R.string.importing)

            val success = withContext(Dispatchers.IO) {
                // Any exception is turned into false, so the failure toast appears instead of a
                // crash.
                try {
                    FlomoImportManager.doImport(entries, uri, folder)
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }

            // Runs back on the main thread after withContext, whatever the outcome.
            binding.importButton.isEnabled = true

            if (success) {
                ToastHelper.showSuccessRes(R.string.importSuccess)
            } else {
                ToastHelper.showErrorRes(R.string.importFailed)
            }
        }
    }

    private fun updateOrganizeLabel() {
        if (organizeByFolder) {
            binding.organizeMethodSummaryText.text = buildLabelText(
                ResourceUtils.getString(R.string.organizeByFolder),
                ResourceUtils.getString(R.string.organizeByFolderDesc)
            )
        } else {
            binding.organizeMethodSummaryText.text = buildLabelText(
                ResourceUtils.getString(R.string.organizeByTag),
                ResourceUtils.getString(R.string.organizeByTagDesc)
            )
        }
    }

    private fun updateTargetDirText() {
        val folder = targetFolder

        if (folder == null) {
            // Red text marks that no folder has been chosen yet; import stays blocked until one is
            // set.
            binding.targetDirPathText.text = ResourceUtils.getString(R.string.defaultTargetDir)
            binding.targetDirPathText.setTextColor(Color.RED)
        } else {
            binding.targetDirPathText.setTextColor(getTextColorSecondary2())
            val rootDir = AppDirs.getRootDir().path
            // The !! throws if the root path is null. A path under the root is shown relative to
            // it: with root "/r" and path "/r/Notes", the prefix is stripped to "/Notes" and then
            // the separator is dropped, giving "Notes". Paths outside the root are shown in full.
            val trim = if (folder.path.startsWith(rootDir!!)) {
                folder.path.substring(rootDir.length).run {
                    if (this.startsWith(File.separator)) this.substring(1) else this
                }
            } else {
                folder.path
            }
            binding.targetDirPathText.text = trim
        }
    }

}
