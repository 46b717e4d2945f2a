package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The text encoding a note file is read with (table ArticleEncode). */
@Entity
open class ArticleEncode {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String? = null
    var encode: String? = null
}
