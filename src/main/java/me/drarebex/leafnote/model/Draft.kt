package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/** An unsaved editor text kept per note path (table Draft). */
@Entity
open class Draft {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String = ""
    var content: String? = null
    var createdTime: Date? = Date()

    /** Shortened content for list display; not stored. */
    @Ignore
    var contentSimplify: String? = null

    /** Whether the list shows the whole content; not stored. */
    @Ignore
    var contentOpen: Boolean = false
}
