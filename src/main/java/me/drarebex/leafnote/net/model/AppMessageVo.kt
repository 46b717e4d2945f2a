package me.drarebex.leafnote.net.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import me.drarebex.leafnote.net.model.enums.AppMessageType
import java.util.Date

/** A message of the app to a device, cached in table AppMessageVo. */
@Entity
open class AppMessageVo {
    var content: String? = null
    var type: AppMessageType? = null
    var messageTo: Long? = null
    var read: Boolean? = null
    @PrimaryKey(autoGenerate = true)
    var localId: Long? = null
    var id: Long? = null
    var remark: String = ""
    var createdTime: Date = Date()
    var updatedTime: Date = Date()
}
