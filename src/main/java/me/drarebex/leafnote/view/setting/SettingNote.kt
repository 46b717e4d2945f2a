/*
 * Builds the note settings screen: it adds five preference entries with icons and returns
 * R.xml.setting_note from getPreferencesResId, preset from the note manager.
 */
package me.drarebex.leafnote.view.setting

import android.os.Bundle
import android.preference.SwitchPreference
import me.drarebex.leafnote.R
import me.drarebex.leafnote.manager.note.INoteManager
import me.drarebex.vmlib.comn.EmptyViewModel
import notemanager.NoteManagerHolder

class SettingNote : BaseSetting<EmptyViewModel>() {

    /**
     * Read from NoteManagerHolder when the object is constructed.
     */
    private var nm: INoteManager = NoteManagerHolder.noteManager

    override fun doCreateView(savedInstanceState: Bundle?) {
        (addPreference(R.string.key_set_note_auto_note_encoding, R.drawable.ic_baseline_insert_drive_file_24) as SwitchPreference).isChecked = nm.isAutoEncoding()
        // Three entries use literal keys rather than string resources.
        addPreferenceWithKey("__is_title_input_enabled__", R.drawable.ic_edit_black_24dp)
        addPreference(R.string.key_set_note_use_yaml, R.drawable.ic_description_black_24dp)
        addPreferenceWithKey("__set_use_mermaid__", R.drawable.baseline_device_hub_24)
        addPreferenceWithKey("__set_use_mathjax__", R.drawable.ic_format_mathjax_white_24dp)
    }

    override fun getPreferencesResId(): Int = R.xml.setting_note
}
