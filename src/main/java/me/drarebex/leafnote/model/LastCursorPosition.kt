package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** The editor cursor position last used in a note (table LastCursorPosition). */
@Entity
open class LastCursorPosition() {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String? = null
    var position: Int? = null

    @Ignore
    constructor(path: String?, position: Int) : this() {
        this.path = path
        this.position = position
    }
}
