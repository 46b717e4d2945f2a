package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** View, edit and review counters of one note, keyed by its relative path rp (table NoteReviewStats). */
@Entity
open class NoteReviewStats {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var rp: String = ""
    var lastViewedTime: Long = 0
    var totalViewDuration: Long = 0
    var viewCount: Int = 0
    var reviewCount: Int = 0
    var lastReviewedTime: Long = 0
    var wordCount: Int = 0
    var editedCount: Int = 0
    var lastEditedTime: Long = 0
}
