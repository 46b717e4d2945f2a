/*
 * Callback that sets the captured preference's summary to whatever string it receives.
 */
package me.drarebex.leafnote.view.setting

import android.preference.Preference

internal class SettingImageSummaryLambda(private val preference: Preference) : Function1<String, Unit> {

    override fun invoke(summary: String) {
        preference.summary = summary
    }
}
