package utils

import android.content.res.TypedArray

/** Styled-attribute reads that give the default where the TypedArray is null or lacks the index. */
object TypedArrayUtils {

    @JvmStatic
    fun getBoolean(array: TypedArray?, index: Int, default: Boolean): Boolean = array?.getBoolean(index, default) ?: default

    @JvmStatic
    fun getColor(array: TypedArray?, index: Int, default: Int): Int = array?.getColor(index, default) ?: default

    @JvmStatic
    fun getDimensionPixelSize(array: TypedArray?, index: Int, default: Int): Int =
        array?.getDimensionPixelSize(index, default) ?: default
}
