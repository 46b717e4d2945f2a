/*
 * Applies the new show-thumbnail value to NoteListManager, logs the raw value with TrackManager,
 * and always accepts the change.
 */
package me.drarebex.leafnote.view.setting

import android.preference.Preference
import app.config.TrackManager
import app.homepage.NoteListManager

class ShowImageChangeListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, o: Any): Boolean {
        // Only Boolean true turns thumbnails on.
        val checked = o == true
        NoteListManager.setShowThumbnail(checked)
        TrackManager.trackLegacyWithLabel("image_setting_show_image", "$o")
        return true
    }
}
