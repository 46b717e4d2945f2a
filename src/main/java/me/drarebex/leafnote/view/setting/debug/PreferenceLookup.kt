package me.drarebex.leafnote.view.setting.debug

import android.preference.Preference
import android.preference.PreferenceFragment

/** The preference under [key] as a [T], or null when the screen has none of that type. */
@Suppress("DEPRECATION")
inline fun <reified T : Preference> PreferenceFragment.findPreference(key: String): T? =
    findPreference(key as CharSequence) as? T
