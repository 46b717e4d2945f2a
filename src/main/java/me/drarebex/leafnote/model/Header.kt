/*
 * Keeps a note's front-matter items in one map from uppercase keys to sets of strings, and
 * serializes them as YAML. The typed properties are views over that map: each getter reads from it
 * and each setter writes back. Setters remove the key when given null or an empty set, except
 * title, which stores an empty string. buildFrontMatterText turns the whole map into text, and
 * merge copies another header's entries over this one's.
 */
package me.drarebex.leafnote.model

import datetime.DatePattern
import datetime.formatDate
import extensions.toIntSafely
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import me.drarebex.utils.store.KV

@Suppress("unused")
class Header(items: Map<String, Set<String>>) : Serializable {

    private val headers: MutableMap<String, Set<String>> = mutableMapOf()

    init {
        this.headers.putAll(items)
    }

    /**
     * 标题
     */
    var title: String? = null
        get() = headers[HEADER_ITEM_TITLE]?.firstOrNull()
        set(value) {
            field = value
            // A null title is stored as an empty string, so the key stays and the getter then
            // returns "" rather than null.
            headers[HEADER_ITEM_TITLE] = setOf(value ?: "")
        }

    /**
     * 描述
     */
    var description: String? = null
        get() = headers[HEADER_ITEM_DESCRIPTION]?.firstOrNull()
        set(value) {
            field = value
            if (value != null) {
                headers[HEADER_ITEM_DESCRIPTION] = setOf(value)
            } else {
                headers.remove(HEADER_ITEM_DESCRIPTION)
            }
        }

    /**
     * 置顶属性
     */
    var top: Int? = null
        get() = headers[HEADER_ITEM_TOP]?.firstOrNull()?.toIntSafely()
        set(value) {
            field = value
            if (value != null) {
                headers[HEADER_ITEM_TOP] = setOf(value.toString())
            } else {
                headers.remove(HEADER_ITEM_TOP)
            }
        }

    /**
     * 标签
     */
    var tags: Set<String> = CopyOnWriteArraySet()
        get() {
            // Builds a fresh set from the map on each read, so changing the result does not change
            // the header.
            val result = headers[HEADER_ITEM_TAGS]?.toMutableSet() ?: mutableSetOf()
            // 设置开启时，将分类合并到标签中
            if (KV.get().getBoolean("__note_combine_categories_to_tags", true)) {
                result.addAll(categories)
            }
            return result
        }
        set(tags) {
            field = tags
            if (!tags.isEmpty()) {
                headers[HEADER_ITEM_TAGS] = field
            } else {
                headers.remove(HEADER_ITEM_TAGS)
            }
        }

    /**
     * "分类"，目前先不用，合并到 tags 中，因为功能相似，而且应用中已经存在目录。
     */
    @Deprecated("废弃，合并到 tags，因为功能相似，且应用中已经存在目录")
    var categories: Set<String> = LinkedHashSet()
        get() = headers[HEADER_ITEM_CATEGORIES] ?: emptySet()
        set(categories) {
            field = categories
            if (!categories.isEmpty()) {
                headers[HEADER_ITEM_CATEGORIES] = field
            } else {
                headers.remove(HEADER_ITEM_CATEGORIES)
            }
        }

    /**
     * The text in the map is parsed on each read, so a value that fails to parse reads as null
     * while its entry remains.
     */
    var date: Date? = null
        get() = parseDateFromText(headers[HEADER_ITEM_DATE]?.firstOrNull())
        set(date) {
            field = date
            if (date != null) headers[HEADER_ITEM_DATE] = setOf(formatDateText(date))
            else headers.remove(HEADER_ITEM_DATE)
        }

    private fun formatDateText(date: Date): String {
        return date.formatDate(DatePattern.DATE_TIME, needTimeZone = true)
    }

    private fun parseDateFromText(date: String?): Date? {
        return date?.let {
            try {
                SimpleDateFormat(DatePattern.DATE_TIME.pattern, Locale.getDefault()).parse(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 依据各项 Property 生成 YAML 格式的字符串。
     */
    fun buildFrontMatterText(): String {
        var text = ""
        text += "---\n"
        for (entry in headers.entries) {
            // Keys are lowercased on output, so TITLE is written as title.
            val key = entry.key.lowercase(Locale.ROOT)
            // One value gives a scalar line; any other count gives a list, e.g. TAGS {a, b}
            // becomes "tags:" followed by "  - a" and "  - b"; an empty set gives only the key
            // line.
            text += if (entry.value.size == 1) {
                "$key: ${entry.value.first()}\n"
            }else {
                val sb = StringBuilder("$key:\n")
                entry.value.forEach { sb.append("  - ").append(it).append('\n') }
                sb.toString()
            }
        }
        text += "---\n"
        return text
    }

    fun isEmpty(): Boolean {
        return headers.isEmpty()
    }

    /**
     * The same test as isEmpty, inverted: any stored item means front matter is used.
     */
    fun isUsingYAML() = headers.isNotEmpty()

    fun merge(header: Header) {
        // Entries from the other header replace same-named ones here; keys only in this header are
        // kept.
        headers.putAll(header.headers)
    }

    companion object {

        const val HEADER_ITEM_TITLE = "TITLE"
        const val HEADER_ITEM_DESCRIPTION = "DESCRIPTION"
        const val HEADER_ITEM_TOP = "TOP"
        const val HEADER_ITEM_TAGS = "TAGS"
        const val HEADER_ITEM_CATEGORIES = "CATEGORIES"
        const val HEADER_ITEM_DATE = "DATE"

        @JvmStatic
        fun newInstance(): Header {
            return Header(emptyMap())
        }
    }
}
