package ai

/**
 * The OCR services the app can send an image to; [id] is the stored choice.
 */
enum class TypeTopProvider(val id: Int) {
    Baidu(0);

    companion object {
        @JvmStatic
        fun fromId(id: Int): TypeTopProvider = entries.firstOrNull { it.id == id } ?: Baidu
    }
}
