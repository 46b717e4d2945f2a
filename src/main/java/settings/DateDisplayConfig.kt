package settings

import me.drarebex.utils.store.KV

/** How dates are shown: relative ("3 hours ago") when [KEY] is set, else by pattern. */
object DateDisplayConfig {

    const val KEY = "__date_display_relative__"

    @JvmStatic
    fun useRelativeFormat(): Boolean = KV.get().getBoolean(KEY, false)
}
