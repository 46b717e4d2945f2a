/*
 * Lets the user browse folders below a fixed root directory, create subfolders there, and choose
 * one as the external data location. loadDirectory is the single navigation step: it sets
 * currentDir, refills the list, dims the buttons at the root and rebuilds a clickable breadcrumb.
 * List clicks, the back button, breadcrumb entries and a successful folder creation all lead back
 * into it. The use button and the new-folder menu item act on currentDir, which stays null until
 * initView loads the root.
 */
package app.syredex

import adapter.factory.AdapterFactory
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.BaseActivity
import adapter.dsl.onItemClick
import app.blur.MenuDialog
import app.blur.dismissDialog
import colors.withAlpha
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.dialog.content.SimpleEditor
import dialog2.addEditor
import dialog2.applyDialogStyle
import extensions.DialogTags
import app.extensions.DimenUtils
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import extensions.onClick
import extensions.setAlphaCompat
import app.drarerio.DialogStyle
import drarerio.showConfirmDialog
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentExternalDrareRioBinding
import me.drarebex.leafnote.theme.ThemeUtils
import app.sync2.DataSourceManager
import dirs.AppDirs
import files.FileUtils
import viewmodel.ConfigViewModel
import java.io.File

class ExternalDrareRioFragment : BaseActivity<ConfigViewModel, FragmentExternalDrareRioBinding>() {

    /**
     * Items are File objects. Tapping a directory navigates into it, while tapping a plain file is
     * ignored.
     */
    private val adapter: BaseQuickAdapter<File, BaseViewHolder> by lazy {
        AdapterFactory.createAdapter {
            withType(File::class.java, R.layout.layoutFileItem) {
                setItemBinderBlock { holder, item ->
                    holder.setText(R.id.idFileName, item.name)
                    val iconRes = if (item.isDirectory) R.drawable.drawableFolder else R.drawable.drawableFile
                    holder.setImageResource(R.id.idFileIcon, iconRes)
                }
                onItemClick { ad, _, pos ->
                    val file = ad.getItem(pos) as? File ?: return@onItemClick
                    if (file.isDirectory) {
                        loadDirectory(file)
                    }
                }
            }
        }
    }
    /**
     * Null until initView runs, so the new-folder menu item does nothing before the first load.
     */
    private var currentDir: File? = null
    /**
     * Compared as a string against File.path throughout, so the root is only recognised when the
     * paths match character for character.
     */
    private val rootPath = AppDirs.defaultRoot()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the new-folder item would
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menuDrareRio, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemNewFolder -> {
                currentDir?.let { showCreateFolderDialog(it) }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        ThemeUtils.applyMenuTheme(menu)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter
        binding.shadowView.bindRecyclerView(binding.recyclerView)
        binding.btnUseIt.onClick {
            // The root itself can never be chosen; only a folder below it is offered for
            // confirmation.
            if (currentDir != null && currentDir?.path != rootPath) {
                showUseConfirmDialog(currentDir!!)
            }
        }
        binding.btnPre.onClick {
            val current = currentDir
            // Going up stops at the root. It also does nothing when currentDir is null or has no
            // parent.
            if (current?.path != rootPath) {
                current?.parentFile?.let { loadDirectory(it) }
            }
        }
        loadDirectory(File(rootPath))
    }

    private fun showUseConfirmDialog(file: File) {
        val dialog = showConfirmDialog(
            title = ResourceUtils.getString(R.string.stringIdUseFolderTitle),
            content = ResourceUtils.formatString(R.string.stringIdUseFolderMessage, file.path),
            action = {
                DataSourceManager.setExternalPath(file)
                DataSourceManager.requestPermission(requireActivity() as AppCompatActivity)
            }
        )
        // The confirm action stores the folder as the external path and then asks for permission
        // through the hosting activity.
        dialog.show(childFragmentManager, "cfm-data-source")
    }

    private fun showCreateFolderDialog(dir: File) {
        val theme = ThemeUtils.getInstance().theme
        val tag = DialogTags.dialogTag()

        val themeInternal = ThemeUtils.getInstance().theme
        val lockState = DialogStyle.getLockState(false)
        val dialog = MenuDialog.NoteDialogBuilder().apply {
            setDarkTheme(themeInternal.isDarkTheme)
            setBackground(themeInternal.backgroundColor.withAlpha(MenuDialog.Colors.defaultAlpha()))
            setLockState(lockState)
            setTitle(R.string.stringIdSelectFolder)
            applyDialogStyle(requireActivity(), theme.primaryColor, gravity = Gravity.BOTTOM)
            // Empty input shakes the dialog and leaves it open. Otherwise mkdir creates one level
            // only, without parents. If it fails, for example because the name already exists, a
            // toast is shown and the dialog stays open.
            addEditor(onConfirm = { dlg, _, content ->
                val inputText = (content as SimpleEditor).getInputText().toString()
                if (TextUtils.isEmpty(inputText)) {
                    dlg.shake()
                } else {
                    val file = File(dir, inputText)
                    if (file.mkdir()) {
                        ToastHelper.showToast(R.string.stringIdFolderCreated)
                        // Reloading the parent makes the new folder appear in its sorted position
                        // before the dialog closes.
                        loadDirectory(dir)
                        dismissDialog(dlg)
                    } else {
                        ToastHelper.showToast(R.string.stringIdFolderCreateFailed)
                    }
                }
            })
        }
        dialog.build().show(childFragmentManager, tag)
    }

    @SuppressLint("SetTextI18n")
    private fun loadDirectory(dir: File) {
        currentDir = dir
        // Hidden entries are dropped before sorting.
        val files = FileUtils.listFilesInDir(dir).filter { !it.isHidden }.toMutableList()
        // directories before files, then by name
        files.sortWith { o1, o2 ->
            if (o1.isFile == o2.isFile) return@sortWith o1.name.compareTo(o2.name)
            // When exactly one side is a file, the result is 1 or -1, so directories come first.
            // For example, a file compared with a directory gives 1 - 0 = 1. Names use
            // case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
            return@sortWith (if(o1.isFile) 1 else 0) - (if(o2.isFile) 1 else 0)
        }
        adapter.setNewData(files)
        binding.shadowView.updateShadow()

        val rootDir = dir.path == rootPath
        // At the root, both buttons look faded at 0.3 alpha. They still receive clicks, but their
        // handlers ignore them there.
        binding.btnUseIt.setAlphaCompat(if (rootDir) 0.3f else 1f)
        binding.btnPre.setAlphaCompat(if (rootDir) 0.3f else 1f)
        // breadcrumb from the root path down to the current directory
        val paths = mutableListOf<File>()
        // Walks up through the parents, inserting each one at the front, and stops at the root.
        // For a directory outside the root, it stops at the filesystem top instead. For example,
        // with root /r and dir /r/a/b, the list becomes [/r, /r/a, /r/a/b].
        var tmp: File? = dir
        while (tmp != null) {
            paths.add(0, tmp)
            if (tmp.path == rootPath) {
                break
            }
            tmp = tmp.parentFile
        }
        binding.flowLayout.removeAllViews()
        paths.forEach { folder ->
            binding.flowLayout.addView(TextView(activity).apply {
                // The root shows its full path and deeper levels show "/name", so the example
                // above reads "/r", "/a", "/b".
                text = if (folder.path == rootPath) folder.path else "/${folder.name}"
                setTextColor(ThemeUtils.getInstance().theme.textColorPrimary)
                setPadding(0, DimenUtils.dp(10f), DimenUtils.dp(8f), DimenUtils.dp(10f))
                // Each breadcrumb entry jumps straight to its folder, replacing the whole
                // breadcrumb on that reload.
                onClick { loadDirectory(folder) }
            })
        }
    }

}
