/*
 * Base screen that adds theme color accessors, view-model observation helpers and permission
 * requests routed through a FragmentAuthLauncher. The theme style is read once from the ThemeUtils
 * singleton when the instance is constructed and stays the same object for its lifetime. The
 * launcher is created only in onCreate, after super.onCreate. Activity results and permission
 * requests that arrive before that are skipped by the null-safe calls.
 */
package me.drarebex.leafnote.theme

import android.content.Intent
import android.os.Bundle
import androidx.annotation.ColorInt
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.social.FragmentAuthLauncher
import app.social.PermissionRequester
import app.BaseActivity
import base.BaseViewModel
import me.drarebex.vmlib.bean.Resources
import me.drarebex.vmlib.component.observe as observeData

/**
 * [BaseActivity] with theme support, forwarding activity results and requests to an auth launcher.
 */
abstract class ThemeFragment<VM: BaseViewModel, T: ViewBinding> : BaseActivity<VM, T>(), PermissionRequester {

    @JvmField
    var themeDelegate: FragmentAuthLauncher? = null

    /**
     * Captured at construction, before onCreate, so every color accessor below reads the same
     * style object.
     */
    @JvmField
    val themeStyle: ThemeStyle = ThemeUtils.getInstance().getTheme()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded after the base class has handled the result, so the launcher receives every
        // result that reaches this screen.
        themeDelegate?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created only after super.onCreate; until then themeDelegate stays null.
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

    /** Observes the single-value channel of [cls] of this screen's view model, one callback per state. */
    fun <T> observe(
        cls: Class<T>,
        success: (Resources<T>) -> Unit = {},
        error: (Resources<T>) -> Unit = {},
        loading: (Resources<T>) -> Unit = {},
    ) = (this as LifecycleOwner).observeData(getBaseVm().getObservable(cls), success, error, loading)

    /** The same, in the login screen's form. */
    fun <T> observeResult(
        cls: Class<T>,
        onSuccess: (Resources<T>) -> Unit,
        onFailed: (Resources<T>) -> Unit,
        onLoad: (Resources<T>) -> Unit,
    ) = observe(cls, onSuccess, onFailed, onLoad)

    override fun requestPermission(callback: PermissionRequester.Callback) {
        // If called before onCreate the delegate is null, so nothing happens and the callback is
        // never invoked.
        themeDelegate?.authenticate(callback)
    }

    companion object {
        const val EXTRA_FORCE_THEME_ID = "__force_to_use_theme_id"
    }
}
