/*
 * Shows the note list display settings. start opens this fragment in a container and stores a
 * from-home flag in its arguments, which setupPreferences reads back. Each switch listener passes
 * its new value to NoteListManager, and some also log it through TrackManager. onActivityCreated
 * reads fromHome, so the options menu appears only if setupPreferences has already stored true.
 * The cell style is chosen from a menu dialog built with the current theme's colours.
 */
package me.drarebex.leafnote.view.setting

import android.content.Context
import android.os.Bundle
import android.preference.Preference
import android.preference.SwitchPreference
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import app.config.TrackManager

import colors.blendWith

import app.blur.MenuDialog
import app.blur.dismissDialog

import app.drarerio.DialogStyle

import extensions.formatString
import extensions.resolveString

import me.drarebex.leafnote.R
import me.drarebex.leafnote.model.NoteListCellStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.leafnote.view.FragmentContainer


import app.homepage.NoteListManager

import viewmodel.ConfigViewModel

class SettingNoteList : BaseSetting<ConfigViewModel>() {

    companion object {

        /**
         * The flag is saved under the "__from_home__" argument key, which setupPreferences reads.
         * It defaults to false.
         */
        fun start(context: Context, fromHome: Boolean = false) {
            FragmentContainer.forClassWithTitle(SettingNoteList::class.java, resolveString(R.string.setting_note_list_title))
                    .putBoolean("__from_home__", fromHome)
                    .start(context)
        }
    }

    /**
     * This is filled from the fragment arguments in setupPreferences and stays false until then.
     */
    private var fromHome: Boolean = false

    /**
     * The preference is kept so the dialog callback can refresh its summary. It is null when no
     * preference has the "note_list_cell_style" key.
     */
    private var cellStylePreference: Preference? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (fromHome) {
            // The fragment's menu callbacks run only after this call, so the "all settings" action
            // exists only when the screen was opened from home.
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.setting_note_list, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_all_settings) {
            // The main settings screen is started first, and then the current activity finishes.
            // The call throws if the fragment is no longer attached.
            SettingMain.start(activity!!)
            activity.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupPreferences(savedInstanceState: Bundle?) {
        fromHome = arguments.getBoolean("__from_home__", false)

        // newValue == true turns false or any non-Boolean value into false. Returning true lets
        // the preference save the new value.
        setPreferenceIconRes(R.string.key_note_list_show_time_info, R.drawable.ic_note_list_info)?.setOnPreferenceChangeListener { _, newValue ->
            NoteListManager.setShowPreview(newValue == true)
            TrackManager.trackLegacyWithLabel("note_setting_time_info", newValue.toString())
            true
        }
        setPreferenceIconRes(R.string.key_note_list_show_tags, R.drawable.ic_note_list_info)?.setOnPreferenceChangeListener { _, newValue ->
            NoteListManager.setShowTags(newValue == true)
            true
        }
        val folderPreference = setPreferenceIconByKey("home#note_list_show_folder", R.drawable.ic_folder)
        folderPreference?.setOnPreferenceChangeListener { _, newValue ->
            NoteListManager.setShowFolder(newValue == true)
            true
        }
        (folderPreference as? SwitchPreference)?.setChecked(NoteListManager.isShowFolder)

        cellStylePreference = setPreferenceIconByKey("note_list_cell_style", R.drawable.ic_style)?.apply {
            setOnPreferenceClickListener {
                showStyleDialog()
                true
            }
        }

        // The summary shows the style stored in NoteListManager when the screen is built. The
        // dialog later replaces it with the picked style.
        cellStylePreference?.setSummary(formatString(R.string.note_list_cell_style_summary,
                resolveString(NoteListManager.getCellStyle().nameRes)))

        // This preference only gets an icon, with no change listener.
        setPreferenceIconRes(R.string.key_note_list_option, R.drawable.ic_note_list_option)

        setPreferenceIconRes(R.string.key_note_list_show_date, R.drawable.ic_date)?.setOnPreferenceChangeListener { _, newValue ->
            NoteListManager.setShowDate(newValue == true)
            true
        }
        setPreferenceIconRes(R.string.key_note_list_show_image, R.drawable.ic_image)?.setOnPreferenceChangeListener { _, newValue ->
            NoteListManager.setShowThumbnail(newValue == true)
            TrackManager.trackLegacyWithLabel("image_setting_show_image", newValue.toString())
            true
        }
    }

    override fun getPreferenceXmlRes() = R.xml.setting_note_list

    // Lets the user pick the cell style of the note list and updates the summary.
    private fun showStyleDialog() {
        val current = ThemeUtils.getInstance().theme
        val accentColor = DialogStyle.getLockState(false)

        val builder = MenuDialog.Builder().apply {
            setDarkTheme(current.isDarkTheme)
            // The dialog background is the theme background blended with the dialog's default
            // tint.
            setBackgroundColor(current.backgroundColor.blendWith(MenuDialog.Defaults.backgroundTint()))
            setLockState(accentColor)
            setTitle(R.string.note_list_cell_style)
            // Each NoteListCellStyle value becomes one item that carries its id, so
            // NoteListCellStyle.from(item.id) maps a click back to the style.
            val items = NoteListCellStyle.values().map {
                MenuDialog.Item(it.id, resolveString(it.nameRes), null)
            }
            setItems(items) { dlg, item ->
                val style = NoteListCellStyle.from(item.id)
                NoteListManager.setCellStyle(style)
                cellStylePreference?.setSummary(formatString(R.string.note_list_cell_style_summary, resolveString(style.nameRes)))
                dlg.dismissDialog()

                TrackManager.trackEvent("set_list_style", params = mapOf("style" to style.name))
            }
            setNeutralButton(R.string.text_cancel)
        }

        // The call throws if getActivityFragmentManager returns null.
        builder.build().show(getActivityFragmentManager()!!, "info")
    }
}
