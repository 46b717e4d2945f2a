package me.drarebex.leafnote.net.model.base

/** One sort order of a list request: a field and its direction ("ASC" or "DESC"). */
open class Sort(var field: String? = null, var order: String? = null) {
    companion object {
        @JvmStatic
        fun valueOf(field: String, order: String): Sort = Sort(field, order)
    }
}
