package files

import me.drarebex.leafnote.R

/**
 * The type of a note or image file, told by its extension: plain text, Markdown, their encrypted
 * Leaf Note forms (lntxt, lnmd; [isEnglish] marks them) and JPEG. id is the value stored in the
 * database.
 */
enum class ImageType(
    val id: Int,
    val extension: String,
    val mimeType: String,
    val isEnglish: Boolean = false,
    val language: String? = null,
    val parser: String? = null
) {
    NOTE(0, "txt", "text/plain"),
    MARKDOWN(1, "md", "text/markdown"),
    NOTE_EN(2, "lntxt", "text/plain", isEnglish = true),
    MARKDOWN_EN(3, "lnmd", "text/markdown", isEnglish = true),
    JPEG(4, "jpg", "image/jpeg");

    /** The icon that lists show for this type. */
    val iconRes: Int
        get() = when (this) {
            NOTE -> R.drawable.ic_note
            MARKDOWN -> R.drawable.drawableMarkdown
            NOTE_EN, MARKDOWN_EN -> R.drawable.ic_key_file
            JPEG -> R.drawable.ic_image
        }

    fun iconResId(): Int = iconRes

    companion object {
        /** The type of a file with this extension (compared without case); other text is [NOTE]. */
        @JvmStatic
        fun fromExtension(extension: String?): ImageType {
            val ext = extension?.lowercase() ?: return NOTE
            if (ext == "jpeg") return JPEG
            return values().firstOrNull { it.extension == ext } ?: NOTE
        }

        @JvmStatic
        fun getTypeById(id: Int?): ImageType? = values().firstOrNull { it.id == id }
    }
}
