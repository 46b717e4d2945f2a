package locale

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.blur.MenuDialog
import app.dialog2.createDialogBuilder
import app.extensions.ResourceUtils
import app.locale.LocaleWrapper
import me.drarebex.leafnote.R
import me.drarebex.utils.store.KV
import java.util.Locale

/**
 * The language setting: lists the languages the app offers, stores the choice as a BCP 47 tag
 * under [LocaleWrapper.KEY] (empty: follow the system), which [LocaleWrapper] and [LocaleUtils]
 * apply to every new context.
 */
object LocaleHelper {

    /** The languages offered besides "follow system". */
    private val tags = listOf("en", "zh-CN", "zh-TW")

    /** The stored tag, empty when the app follows the system language. */
    private fun storedTag(): String = KV.get().getString(LocaleWrapper.KEY, "").orEmpty()

    /** The name of the chosen language in that language, or "follow system". */
    fun currentLocaleName(context: Context?): String {
        val tag = storedTag()
        return if (tag.isEmpty()) ResourceUtils.getString(R.string.stringIdFollowSystem) else nameOf(tag)
    }

    private fun nameOf(tag: String): String = Locale.forLanguageTag(tag).let { it.getDisplayName(it) }

    /**
     * Shows the language list; picking an entry other than the current one stores it and runs
     * [onChanged] (the caller recreates its screen so the new language shows).
     */
    fun observeLocale(activity: Activity?, fm: FragmentManager, onChanged: () -> Unit) {
        val items = listOf(MenuDialog.Item(0, ResourceUtils.getString(R.string.stringIdFollowSystem))) +
                tags.mapIndexed { i, tag -> MenuDialog.Item(i + 1, nameOf(tag)) }
        createDialogBuilder().setTitle(ResourceUtils.getString(R.string.stringIdLanguage))
                .setItems(items) { dialog, item ->
                    dialog.dismissDialog()
                    val tag = if (item.id == 0) "" else tags[item.id - 1]
                    if (tag != storedTag()) {
                        KV.get().put(LocaleWrapper.KEY, tag)
                        onChanged()
                    }
                }.build().show(fm, "language-picker")
    }
}
