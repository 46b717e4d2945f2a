package display

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import me.drarebex.utils.UtilsApp

/** Decodes a drawable resource of the app; null when it is not a bitmap image. */
fun loadBitmap(resId: Int): Bitmap? = BitmapFactory.decodeResource(UtilsApp.getApp().resources, resId)
