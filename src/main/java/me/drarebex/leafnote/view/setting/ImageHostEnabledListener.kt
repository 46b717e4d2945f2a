/*
 * Forwards a preference's new on/off value to ImageHostManager and always accepts the change.
 */
package me.drarebex.leafnote.view.setting

import android.preference.Preference
import app.imagehost.ImageHostManager

class ImageHostEnabledListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // Any value other than Boolean true means off.
        val checked = newValue == true
        ImageHostManager.INSTANCE.setEnabled(checked)
        return true
    }
}
