package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** A short text note kept only in the database (table LightNote). */
@Entity
open class LightNote {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var content: String? = null
    var createdTime: Date? = null
}
