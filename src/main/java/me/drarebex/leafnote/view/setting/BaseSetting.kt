/*
 * Base for preference-screen fragments whose view model is T. Once the view exists, it removes the
 * list dividers and passes the list to a SettingHost activity. The icon helpers find a preference
 * by title resource or by key, then give it an icon tinted with the theme read at construction.
 * findPreferenceView maps on-screen rows back to preferences, so it only sees rows that are
 * currently laid out.
 */
package me.drarebex.leafnote.view.setting

import android.os.Bundle
import android.preference.Preference
import android.view.View
import android.widget.ListView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleRegistry
import settings.SettingHost
import app.extensions.ResourceUtils
import extensions.tintDrawable2
import base.BaseViewModel
import me.drarebex.leafnote.theme.ThemeStyle
import me.drarebex.leafnote.theme.ThemeUtils
import me.drarebex.vmlib.base.BasePreferenceFragment

abstract class BaseSetting<T : BaseViewModel> : BasePreferenceFragment<T>() {

    /**
     * Read once when the fragment is built, so icons set later keep this theme even if the app
     * theme changes afterwards.
     */
    val themeStyle: ThemeStyle = ThemeUtils.getInstance().theme

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle get() = lifecycleRegistry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout must hold a ListView with the platform list id, or this cast fails.
        val listView = view.findViewById<View>(android.R.id.list) as ListView
        listView.setDivider(null)
        // Let the hosting activity, if it supports it, set up the preference list.
        val host = activity as? SettingHost
        host?.configureListView(listView)
    }

    /**
     * Throws if the fragment is detached or its activity is not an AppCompatActivity.
     */
    fun getActivityFragmentManager(): FragmentManager = (activity as AppCompatActivity).supportFragmentManager

    /** Returns the visible list row showing the given preference, matched by key, or null. */
    fun findPreferenceView(preference: Preference): View? {
        val list = view?.findViewById<ListView>(android.R.id.list) ?: return null
        val listView = list
        val count = listView.childCount
        for (i in 0 until count) {
            val child = listView.getChildAt(i)
            // Child i shows adapter position firstVisiblePosition + i; when 5 is the first visible
            // position, child 2 shows item 7.
            val item = listView.getItemAtPosition(listView.firstVisiblePosition + i)
            val itemPref = item as? Preference
            if (itemPref?.key == preference.key) {
                return child
            }
        }
        return null
    }

    /**
     * Returns null and changes nothing when no preference matches titleRes.
     */
    fun setPreferenceIconRes(@StringRes titleRes: Int, @DrawableRes iconRes: Int): Preference? = findPreferenceByRes(titleRes)?.apply {
        icon = ResourceUtils.getDrawable(iconRes).tintDrawable2(themeStyle.imageTintColor)
    }

    /**
     * Adds nothing to the screen; it only sets the icon of a preference that already exists.
     */
    fun addPreference(@StringRes key: Int, @DrawableRes drawableRes: Int): Preference? = setPreferenceIconRes(key, drawableRes)

    fun addPreferenceWithKey(key: String, @DrawableRes drawableRes: Int): Preference? = setPreferenceIconByKey(key, drawableRes)

    fun setPreferenceIconByKey(key: String, @DrawableRes iconRes: Int): Preference? =
            findPreferenceByKey(key)?.apply {
                icon = ResourceUtils.getDrawable(iconRes).tintDrawable2(themeStyle.imageTintColor)
            }

    /**
     * Runs [action] at once when storage permission is held; otherwise asks for it under
     * [requestCode], and the user repeats the action once it is granted.
     */
    fun runWithPermission(requestCode: Int, action: () -> Unit) {
        if (app.sync2.DataSourceManager.hasStoragePermission(activity)) action()
        else app.sync2.DataSourceManager.requestStoragePermission(this, requestCode)
    }
}
