package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** What a file looked like at its last sync: remote time, md5 and a former path (table NoteLastSyncState). */
@Entity
open class NoteLastSyncState {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String? = null
    var parent: String? = null
    var movedFrom: String? = null
    var serverLastModifiedTime: Date? = null
    var lastSyncMd5: String? = null
    var remark: String? = null
    var lastSyncTime: Date? = null
}
