package me.drarebex.leafnote.net.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import me.drarebex.leafnote.net.model.base.ClientInfo

/** A usage event queued in table TrackingEvent until it is uploaded. */
@Entity
open class TrackingEvent {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var devId: Long? = null
    var userId: Long? = null
    var clientInfo: ClientInfo? = null
    var page: String? = null
    var action: String? = null
    var eventTime: Long? = null
    var properties: Map<String, Any>? = null
}
