/*
 * Dialog confirm callback that builds an image host config from the dialog content and, when one
 * is built, asks SettingImage to confirm saving it.
 */
package me.drarebex.leafnote.view.setting

import app.blur.MenuDialog
import app.dialog.DialogAction
import app.dialog2.ImageHostConfigContent
import app.imagehost.ImageHostConfig.ImageHostType
import widget.InputView

internal class SettingImageDialogResultLambda(
    private val content: ImageHostConfigContent,
    private val settingImage: SettingImage,
    private val hostType: ImageHostType
) : Function3<MenuDialog?, DialogAction?, InputView?, Unit> {

    override fun invoke(dialog: MenuDialog?, action: DialogAction?, inputView: InputView?) {
        content.buildConfig()?.let { config ->
            settingImage.confirmSaveHost(hostType, config)
        }
        // The dialog closes even when buildConfig returns null, in which case nothing is saved.
        dialog?.dismiss()
    }
}
