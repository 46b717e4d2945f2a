package imaging

import android.graphics.Bitmap
import app.social.BitmapComposeKt

/**
 * This bitmap under a band holding two icons, a title and a subtitle, in the default typefaces.
 */
fun Bitmap.composeTitledBitmap(
    leftIcon: Bitmap?,
    rightIcon: Bitmap?,
    title: String,
    subtitle: String,
    bandHeight: Int,
    backgroundColor: Int,
    titleColor: Int,
    subtitleColor: Int,
    padding: Int,
    spacing: Int,
    titleSize: Float,
    subtitleSize: Float
): Bitmap = BitmapComposeKt.`composeTitledBitmap$default`(
    this, leftIcon, rightIcon, title, subtitle, bandHeight, backgroundColor, titleColor,
    subtitleColor, padding, spacing, titleSize, subtitleSize, null, null, 0x1000 or 0x2000, null
)
