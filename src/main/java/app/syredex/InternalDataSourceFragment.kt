/*
 * Lists the folders in the app's root directory as selectable data sources, lets premium users
 * switch the active internal root to one of them, and lets them create new folders there. The
 * adapter renders each folder and handles taps; the add button opens the create-folder dialog.
 * Both paths run the same premium check and show a "premium required" message when it fails. After
 * a folder is created, reloadFiles refreshes the list. Switching calls DataSourceManager and then
 * asks for a restart.
 */
package app.syredex

import adapter.dsl.onItemClick
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import adapters.createAdapter
import app.blur.MenuDialog
import app.blur.MenuDialog.NoteDialogBuilder
import app.blur.dismissDialog
import app.colors.withAlpha
import app.dialog2.addEditorAction
import app.dialog2.addInputField
import app.dialog2.DialogCustomKt.messageDialog
import widget.TextInputView
import app.extensions.ResourceUtils
import app.extensions.TagUtils
import app.extensions.ToastHelper
import app.extensions.setSafeClick
import app.drarerio.DialogStyle
import app.drarerio.setTitle
import app.drarerio.showConfirmDialog
import dirs.AppDirs
import files.FileUtils
import app.sync2.DataSourceManager
import app.tracking.TrackedScreen
import viewmodel.ConfigViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File
import kotlin.math.abs
import me.drarebex.common.utils.JSON
import me.drarebex.leafnote.R
import me.drarebex.leafnote.databinding.FragmentInternalDataSourceBinding
import me.drarebex.leafnote.manager.Shield
import me.drarebex.leafnote.net.model.DeviceUserVo
import me.drarebex.leafnote.net.model.enums.AppGoodsType
import me.drarebex.leafnote.theme.ThemeFragment
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.utils.data.EncryptUtils
import me.drarebex.utils.store.KV

// Only premium users can switch to or add a folder in the internal datasource
@TrackedScreen(name = "internal_datasource")
class InternalDataSourceFragment : ThemeFragment<ConfigViewModel, FragmentInternalDataSourceBinding>() {

    /**
     * Built lazily on first access, which is in doCreateView when it is attached to the
     * RecyclerView, so reloadFiles can fill it afterwards.
     */
    private val adapter: BaseQuickAdapter<File, BaseViewHolder> by lazy {

        createAdapter<File, BaseViewHolder> {
            withType(File::class.java, R.layout.item_internal_data_source) {
                setItemBinderBlock { helper, item ->

                    var name = item.name
                    // Only an exact "notes" folder gets the default suffix appended, so its label
                    // reads "notes" followed by that string; every other folder shows its plain
                    // name.
                    name = if (name == "notes") {
                        name + ResourceUtils.getString(R.string.default_data_source_suffix)
                    } else {
                        name
                    }

                    helper.setText(R.id.tv_name, name)
                    helper.setImageResource(R.id.iv_icon, R.drawable.ic_folder)
                }

                // A tap passes only if every check below holds: a well-formed, signed pro flag no
                // older than one minute, and both the Shield premium type and the stored user's
                // VIP type in validPremiumType.
                onItemClick { adapter, _, position ->

                    val premiumType = Shield.getPremiumType()
                    // The stored user JSON may be absent; then type stays null and the check below
                    // fails.
                    val user = KV.get().getString("__user")
                    val type = if (TextUtils.isEmpty(user)) null else JSON.fromJson(
                        user!!,
                        DeviceUserVo::class.java
                    )?.vipInfo?.type

                    // Both premiumType and the stored VIP type must be one of these five values.
                    val validPremiumType = listOf(
                        AppGoodsType.SVIP,
                        AppGoodsType.THREE_DAY_TRAIL_SVIP,
                        AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                        AppGoodsType.AUX_SVIP,
                        AppGoodsType.SVIP_YEARLY,
                    )

                    // The pro flag has the form "true_<timestamp>_<sha256 of timestamp + ####>" and is valid for one minute
                    val userPro = Shield.isUserPro()
                    if (!TextUtils.isEmpty(userPro)) {
                        // A flag whose timestamp or signature contains "_" splits into more than
                        // three parts and is rejected.
                        val arr = userPro!!.split("_")
                        if (arr.isNotEmpty() && arr.size == 3) {
                            if ("true".equals(arr[0], ignoreCase = true)) {
                                val ts = arr[1].toLongOrNull()
                                // The window is symmetric. A timestamp 1,000 ms in the past or
                                // future passes, while one 61,000 ms old fails, since 61,000 >
                                // 60,000.
                                if (ts != null && abs(System.currentTimeMillis() - ts) <= 60 * 1_000L) {
                                    val sign = EncryptUtils.sha256("$ts####")
                                    // The third part must exactly match the SHA-256 of the parsed
                                    // timestamp followed by "####", computed here.
                                    if (TextUtils.equals(sign, arr[2]) &&
                                        premiumType.isSVip() &&
                                        validPremiumType.indexOf(premiumType) >= 0 &&
                                        type != null &&
                                        validPremiumType.indexOf(type) >= 0
                                    ) {
                                        // The lambda's adapter parameter shadows the lazy
                                        // property. A non-File item is ignored without a dialog.
                                        val file = adapter.getItem(position) as? File
                                        if (file != null) confirmDelete(file)
                                        return@onItemClick
                                    }
                                }
                            }
                        }
                    }

                    // Reached on any failed check, from a missing flag to a wrong VIP type.
                    messageDialog(ResourceUtils.getString(R.string.data_source_premium_required))
                        .show(childFragmentManager, "cfm-datasource")

                }
            }
        }
    }

    /**
     * Wires the list and add button first, then loads the folders, so the initial data goes into
     * an adapter already attached to the RecyclerView.
     */
    override fun doCreateView(savedInstanceState: Bundle?) {
        binding.recyclerView.adapter = adapter

        binding.shadowListView.bindRecyclerView(binding.recyclerView)

        // Uses the same premium check as item taps, but success opens the create-folder dialog
        // instead.
        binding.addButton.setSafeClick {
            val premiumType = Shield.getPremiumType()
            val user = KV.get().getString("__user")
            val type = if (TextUtils.isEmpty(user)) null else JSON.fromJson(
                user!!,
                DeviceUserVo::class.java
            )?.vipInfo?.type

            val validPremiumType = listOf(
                AppGoodsType.SVIP,
                AppGoodsType.THREE_DAY_TRAIL_SVIP,
                AppGoodsType.SEVEN_DAY_TRAIL_SVIP,
                AppGoodsType.AUX_SVIP,
                AppGoodsType.SVIP_YEARLY,
            )
            // The pro flag has the form "true_<timestamp>_<sha256 of timestamp + ####>" and is valid for one minute
            val userPro = Shield.isUserPro()
            if (!TextUtils.isEmpty(userPro)) {
                val arr = userPro!!.split("_")
                if (arr.isNotEmpty() && arr.size == 3) {
                    if ("true".equals(arr[0], ignoreCase = true)) {
                        val ts = arr[1].toLongOrNull()
                        if (ts != null && abs(System.currentTimeMillis() - ts) <= 60 * 1_000L) {
                            val sign = EncryptUtils.sha256("$ts####")
                            if (TextUtils.equals(sign, arr[2]) &&
                                premiumType.isSVip() &&
                                validPremiumType.indexOf(premiumType) >= 0 &&
                                type != null &&
                                validPremiumType.indexOf(type) >= 0) {
                                showCreateFolderDialog()
                                return@setSafeClick
                            }
                        }
                    }
                }
            }

            messageDialog(ResourceUtils.getString(R.string.data_source_premium_required))
                .show(childFragmentManager, "cfm-datasource")
        }

        reloadFiles()
    }

    /**
     * Keeps only visible, non-hidden directories whose names are not in DATA_DIRS. An empty root
     * yields an empty list passed to setNewData.
     */
    private fun reloadFiles() {
        val list = FileUtils.listFilesInDir(AppDirs.getRootDir())
            .filter { it.isDirectory && !it.isHidden && it.name !in DATA_DIRS }.toMutableList()
        // Sorting is by plain name string, so it is case-sensitive.
        if (list.size > 1) {
            list.sortBy { it.name }
        }
        adapter.setNewData(list)
    }

    /**
     * Confirming stores the folder name as the internal root, then shows the restart dialog. The
     * host activity must be an AppCompatActivity, or the cast throws.
     */
    private fun confirmDelete(file: File) {
        showConfirmDialog(
            ResourceUtils.getString(R.string.switch_data_source_title),
            ResourceUtils.getString(R.string.switch_data_source_message),
            onConfirm = {
                val internalRootName = file.name
                DataSourceManager.setInternalRoot(internalRootName)
                ToastHelper.showSuccessToast(R.string.operation_succeeded)
                DataSourceManager.showRestartDialog(activity as AppCompatActivity)
            }
        ).show(childFragmentManager, "datasource")
    }

    /**
     * Builds a themed dialog with one input field. Its editor action creates the folder under the
     * root directory.
     */
    private fun showCreateFolderDialog() {
        val theme = ThemeUtils.getInstance().theme
        val tag = TagUtils.generateTag()
        val style = ThemeUtils.getInstance().theme
        val lockState = DialogStyle.getLockState(false)

        val builder = NoteDialogBuilder().apply {
            setDarkTheme(style.isDarkTheme)
            setBackgroundColor(style.backgroundColor withAlpha MenuDialog.Alpha.defaultAlpha())
            setLockState(lockState)
        }

        builder.setTitle(R.string.create_folder)

        // Input is capped at 80 characters.
        builder.addInputField(
            requireActivity(),
            theme.primaryColor,
            maxLength = 80,
        )

        builder.addEditorAction(
            actionCallback = { dialog, _, arg ->
                val text = (arg as TextInputView).text.toString()
                if (TextUtils.isEmpty(text)) {
                    // Empty input closes the dialog without creating anything.
                    dialog.dismiss()
                    return@addEditorAction
                }

                val dir = File(AppDirs.getRootDir(), text)
                if (dir.exists()) {
                    // An existing name shows an error and leaves the dialog open so the user can
                    // edit the text.
                    ToastHelper.showErrorToast(R.string.create_folder_failed)
                } else {
                    // mkdir creates a single level only, so it fails if the name points into a
                    // folder that does not exist. On failure the dialog stays open.
                    if (dir.mkdir()) {
                        ToastHelper.showSuccessToast(R.string.operation_succeeded)
                        // A new folder named like a DATA_DIRS entry, or starting with a dot, is
                        // still filtered out of the reloaded list.
                        reloadFiles()
                        dialog.dismissDialog()
                    } else {
                        ToastHelper.showErrorToast(R.string.create_folder_failed)
                    }
                }
            },
        )

        builder.build().show(childFragmentManager, tag)
    }

    companion object {

        /**
         * Reserved app directories hidden from the list. Matching is exact and case-sensitive, so
         * "pictures" would still appear.
         */
        val DATA_DIRS = arrayOf(
            "cache",
            "files",
            "fonts",
            "trash",
            "share",
            "crash",
            "crash_log",
            "Pictures",
            "logs"
        )
    }
}
