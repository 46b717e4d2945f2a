package me.drarebex.leafnote.net.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Date

/** A message to the user, read from the server and cached in table UserMessageVo. */
@Entity
open class UserMessageVo {
    var content: String? = null
    var read: Boolean? = null
    @PrimaryKey(autoGenerate = true)
    var localId: Long? = null
    var id: Long? = null
    var remark: String = ""
    var createdTime: Date = Date()
    var updatedTime: Date = Date()
    /** The content as shown, its links made tappable; not stored. */
    @Ignore
    var display: CharSequence? = null
}
