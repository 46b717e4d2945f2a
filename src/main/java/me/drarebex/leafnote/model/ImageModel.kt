package me.drarebex.leafnote.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/** Stored facts about an image file: its description and recognised (OCR) text (table ImageModel). */
@Entity
open class ImageModel {
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null
    var path: String = ""
    var desc: String? = null
    var text: String? = null
    var createdTime: Date? = null

    companion object {
        /** A new, not yet stored model for the image at [path]. */
        @JvmStatic
        fun get(path: String): ImageModel = ImageModel().also {
            it.path = path
            it.createdTime = Date()
        }
    }
}
