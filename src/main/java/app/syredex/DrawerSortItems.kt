/*
 * save and items mirror each other: save writes the keys id, name, icon, divider, color and desc,
 * and items reads back exactly those keys.
 */
package app.syredex

import me.drarebex.leafnote.model.SortableItem
import me.drarebex.utils.store.KV
import org.json.JSONArray
import org.json.JSONObject

/** The drawer rows in the order the sort screen saved them, kept in KV as a JSON array. */
object DrawerSortItems {
    private const val KEY = "__drawer_sort_items"

    fun items(): List<SortableItem> {
        // An absent key gives an empty list, and stored text that is not a JSON array makes
        // JSONArray throw.
        val array = JSONArray(KV.get().getString(KEY, null) ?: return emptyList())
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            // desc is optional because putOpt skips a null desc, so items maps a missing key back
            // to null.
            SortableItem(o.getInt("id"), o.getString("name"), o.getInt("icon"), o.getBoolean("divider"),
                o.getInt("color"), if (o.has("desc")) o.getString("desc") else null)
        }
    }

    fun save(items: List<SortableItem>) {
        val array = JSONArray()
        items.forEach {
            array.put(JSONObject().put("id", it.id).put("name", it.name.toString()).put("icon", it.icon)
                .put("divider", it.divider).put("color", it.color).putOpt("desc", it.desc))
        }
        KV.get().put(KEY, array.toString())
    }
}
