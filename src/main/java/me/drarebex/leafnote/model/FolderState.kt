package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** Whether a folder is shown collapsed in the list (table FolderState). */
@Entity
open class FolderState {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String? = null
    var collapsed: Boolean? = null
    var createdTime: Date? = Date()
}
