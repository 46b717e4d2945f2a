package app.dialog2

import ai.TypeTopProvider
import android.content.Context
import me.drarebex.leafnote.databinding.DialogOcrApiContentBinding
import me.drarebex.leafnote.manager.impl.OcrConfigManager

/**
 * The choice of OCR service, one radio button a service; [saveSettings] stores the checked one.
 */
class OcrApiContent : BindingDialog<DialogOcrApiContentBinding>() {

    override fun onSetup(ctx: Context) {
        binding.baiduRadio.isChecked = OcrConfigManager.getSettings() == TypeTopProvider.Baidu
    }

    fun saveSettings() {
        if (binding.baiduRadio.isChecked) OcrConfigManager.setSettings(TypeTopProvider.Baidu)
    }
}
