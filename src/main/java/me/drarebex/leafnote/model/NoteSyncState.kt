/*
 * Room entity holding one file's last sync and modification times and a sync-disabled flag.
 */
package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** The older per-file sync record (table NoteSyncState). */
@Entity
open class NoteSyncState {
    /**
     * Room assigns id when inserted null.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String? = null
    var lastSync: Date? = null
    var lastModified: Date? = null
    var disabled: Boolean? = null
}
