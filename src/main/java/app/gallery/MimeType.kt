package app.gallery

/** The media types the picker can be asked for. */
enum class MimeType(val mimeType: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    MPEG("video/mpeg");

    companion object {
        /** Every image type. */
        @JvmStatic
        fun ٴ(): Set<MimeType> = entries.filter { it.mimeType.startsWith("image/") }.toSet()
    }
}
