package common

/**
 * The app's decoder of strings it hides in number arrays. Hidden strings stay hidden here: this
 * decodes nothing and gives an empty string, so whatever is built on a hidden value fails closed.
 */
object StringDecoder {

    @JvmStatic
    fun decode(chunks: ShortArray, order: IntArray): String = ""
}
