// Stand-in for the PhotoView library's zoomable image view (PhotoView is served on JitPack only,
// not Maven Central): a plain image view that fits the image in its bounds, without pinch zoom.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatImageView(context, attrs) {

    init {
        scaleType = ScaleType.FIT_CENTER
    }
}
