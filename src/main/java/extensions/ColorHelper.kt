package extensions

import app.extensions.TextStyleKt

/** Text drawn in one colour. */
object ColorHelper {

    @JvmStatic
    fun colorize(value: Any?, color: Int): CharSequence = TextStyleKt.styled(value?.toString(), color)
}
