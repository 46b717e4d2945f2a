package app.locale

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the language the user chose to a context. The choice is a BCP 47 tag stored under [KEY]
 * in the app's key-value file; when none is stored the system language is kept.
 */
object LocaleWrapper {

    const val KEY = "__app_locale__"

    /** The key-value file of me.drarebex.utils.store.KV, read directly: KV is not ready this early. */
    private const val KV_FILE = "kv"

    fun wrap(base: Context?): Context? {
        if (base == null) return null
        val tag = base.getSharedPreferences(KV_FILE, Context.MODE_PRIVATE).getString(KEY, null)
        if (tag.isNullOrEmpty()) return base
        val locale = Locale.forLanguageTag(tag)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }
}
