package me.drarebex.leafnote.theme

import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.viewbinding.ViewBinding
import app.social.FragmentAuthLauncher
import app.social.PermissionRequester
import app.BaseActivity
import base.BaseViewModel

/**
 * [BaseActivity] with theme support, forwarding activity results and requests to an auth launcher.
 */
abstract class ThemeActivity2<VM: BaseViewModel, T: ViewBinding> : BaseActivity<VM, T>(), PermissionRequester {

    @JvmField
    var themeDelegate: FragmentAuthLauncher? = null

    /**
     * Read once when the activity is constructed, so a later theme change shows only after the
     * activity is recreated.
     */
    @JvmField
    val themeStyle: ThemeStyle = ThemeUtils.getInstance().getTheme()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // themeDelegate exists only after onCreate, so results arriving earlier are not forwarded.
        themeDelegate?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created after super.onCreate, and replaced on each onCreate.
        themeDelegate = FragmentAuthLauncher(this)
    }

    @ColorInt
    fun getAccentColor2() = themeStyle.accentColor

    fun getThemeStyle() = themeStyle

    @ColorInt
    fun getImageTintColor() = themeStyle.imageTintColor

    fun isDarkTheme2() = themeStyle.isDarkTheme

    @ColorInt
    fun getPrimaryColor() = themeStyle.primaryColor

    @ColorInt
    fun getTextColorSecondary2() = themeStyle.textColorSecondary

    override fun requestPermission(callback: PermissionRequester.Callback) {
        // Before onCreate the delegate is null, so the callback is never invoked.
        themeDelegate?.authenticate(callback)
    }

    companion object {
        const val EXTRA_FORCE_THEME_ID = "__force_to_use_theme_id"
    }
}
