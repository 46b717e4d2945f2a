/*
 * Dialog confirm callback that reads a compress quality from the text input and, if valid, stores
 * it, updates the preference summary and closes the dialog.
 */
package me.drarebex.leafnote.view.setting

import app.blur.MenuDialog
import app.dialog.DialogAction
import app.extensions.ResourceUtils
import app.extensions.ToastHelper
import widget.InputView
import widget.TextInputView
import me.drarebex.leafnote.R

internal class SettingImageApplyInputLambda(private val settingImage: SettingImage) : Function3<MenuDialog?, DialogAction?, InputView?, Unit> {

    override fun invoke(dialog: MenuDialog?, action: DialogAction?, inputView: InputView?) {
        val text = (inputView as? TextInputView)?.text?.toString()
        val quality = text?.toIntOrNull()
        // IntRange(0, 100) is inclusive, so 0 and 100 pass, while 101, blank or "abc" show
        // invalid_value and leave the dialog open for another try.
        if (quality != null && quality in IntRange(0, 100)) {
            settingImage.viewModel.setCompressQuality(quality)
            settingImage.compressQualityPreference?.summary = ResourceUtils.getString(R.string.setting_image_compress_quality_summary, quality)
            dialog?.dismiss()
        } else {
            ToastHelper.showResId(R.string.invalid_value)
        }
    }
}
