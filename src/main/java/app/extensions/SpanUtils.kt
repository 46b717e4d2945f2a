package app.extensions

/** Text drawn in one colour. */
object SpanUtils {

    @JvmStatic
    fun withColor(text: CharSequence?, color: Int): CharSequence = TextStyleKt.styled(text, color)
}
