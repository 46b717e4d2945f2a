/*
 * Handles the compress switch's change by writing it to KV, then returns true so the preference
 * keeps the new value.
 */
package me.drarebex.leafnote.view.setting

import android.preference.Preference
import app.extensions.ResourceUtils
import me.drarebex.leafnote.R
import me.drarebex.utils.store.KV

/** Stores the image-compress switch where ImageManager.isCompressEnabled reads it. */
class CompressChangeListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // Only a Boolean true stores true; any other value stores false.
        KV.get().put(ResourceUtils.getString(R.string.stringIdCompressEnabled), newValue == true)
        return true
    }
}
