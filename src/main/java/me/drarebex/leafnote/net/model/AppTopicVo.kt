package me.drarebex.leafnote.net.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** A developer topic (article link), read from the server and cached in table AppTopicVo. */
@Entity
open class AppTopicVo {
    var topicGroup: String? = null
    var topicName: String? = null
    var topicCover: String? = null
    var topicBrief: String? = null
    var topicLink: String? = null
    var topicOrder: Int? = null
    @PrimaryKey(autoGenerate = true)
    var localId: Long? = null
    var id: Long? = null
    var remark: String = ""
    var createdTime: Date = Date()
    var updatedTime: Date = Date()
}
