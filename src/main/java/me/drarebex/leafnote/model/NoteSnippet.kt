package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/** A reusable text snippet; position orders the list (table NoteSnippet). */
@Entity
open class NoteSnippet {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var content: String? = null
    var position: Int = 0
    var createdTime: Date? = null

    /** Whether the item is expanded in the list; not stored. */
    @Ignore
    var isOpen: Boolean = false
}
