/*
 * Callback that saves the captured config for its host type through ImageHostManager, refreshes
 * the host summary on SettingImage, shows a saved toast and dismisses the dialog it receives,
 * which may be null.
 */
package me.drarebex.leafnote.view.setting

import app.blur.MenuDialog
import app.blur.dismissDialog
import app.extensions.ToastHelper
import app.imagehost.ImageHostConfig
import app.imagehost.ImageHostConfig.ImageHostType
import app.imagehost.ImageHostManager
import me.drarebex.leafnote.R

internal class SettingImageSavedLambda(
    private val hostType: ImageHostType,
    private val hostConfig: ImageHostConfig,
    private val settingImage: SettingImage
) : Function1<MenuDialog?, Unit> {

    override fun invoke(dialog: MenuDialog?) {
        ImageHostManager.INSTANCE.saveConfig(hostType, hostConfig)
        settingImage.updateHostSummary()
        ToastHelper.showResId(R.string.image_host_saved)
        dialog.dismissDialog()
    }
}
