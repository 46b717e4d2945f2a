/*
 * Lets the user pick a rectangle of a bitmap. layoutImage fits the bitmap centred inside the
 * padding and places the crop frame from the starting crop. onTouchEvent moves or resizes that
 * frame within the image, and croppedImage maps the frame back to bitmap pixels. imageRect and
 * cropRect are both in view coordinates and are shared by drawing, touch handling and cropping.
 * setBitmap and onSizeChanged both rerun the layout, which resets the frame to the starting crop.
 */
package me.drarebex.uix.image.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Shows a bitmap fitted in the view with a crop frame over it. Dragging near a corner resizes the
 * frame, dragging inside it moves it; [croppedImage] is the part of the bitmap under the frame.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    /** The crop area in the bitmap's pixels to start from; null for the whole image. */
    private var initialCrop: RectF? = null
    private val imageRect = RectF()
    private val cropRect = RectF()
    /**
     * A corner is hit within 24 dp, and minSize is twice that, so on a frame at least minSize wide
     * the left and right corner zones cannot both match.
     */
    private val touchSlop = 24 * resources.displayMetrics.density
    private val minSize = 2 * touchSlop
    /**
     * A value of -1 means the gesture moves the whole frame, and 0 to 3 name the dragged corner as
     * cornerAt numbers them.
     */
    private var dragCorner = -1
    private var lastX = 0f
    private var lastY = 0f
    private val dimPaint = Paint().apply { color = Color.argb(128, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** True once a bitmap is shown and laid out. */
    val isReady: Boolean get() = bitmap != null && !imageRect.isEmpty

    /** The bitmap's pixels under the crop frame, or null before [isReady]. */
    val croppedImage: Bitmap?
        get() {
            val source = bitmap ?: return null
            if (imageRect.isEmpty) return null
            // This is the ratio of bitmap pixels to view pixels: a 2000 px wide bitmap shown 1000
            // px wide gives 2, so a frame 300 view px wide crops 600 px.
            val scale = source.width / imageRect.width()
            // The clamps keep the rectangle inside the bitmap and at least 1 px in each direction,
            // so rounding at an edge cannot make createBitmap reject it.
            val left = ((cropRect.left - imageRect.left) * scale).roundToInt().coerceIn(0, source.width - 1)
            val top = ((cropRect.top - imageRect.top) * scale).roundToInt().coerceIn(0, source.height - 1)
            val width = (cropRect.width() * scale).roundToInt().coerceIn(1, source.width - left)
            val height = (cropRect.height() * scale).roundToInt().coerceIn(1, source.height - top)
            return Bitmap.createBitmap(source, left, top, width, height)
        }

    fun setBitmap(bitmap: Bitmap, crop: RectF?) {
        this.bitmap = bitmap
        initialCrop = crop
        layoutImage()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutImage()
    }

    private fun layoutImage() {
        val source = bitmap ?: return
        val availableWidth = (width - paddingLeft - paddingRight).toFloat()
        val availableHeight = (height - paddingTop - paddingBottom).toFloat()
        // Before the first layout the size is zero, and onSizeChanged runs the layout again once
        // the size is known.
        if (availableWidth <= 0 || availableHeight <= 0) return
        // This is a fit-centre: a 2000×1000 bitmap in a 1000×800 area scales by 0.5 to 1000×500,
        // leaving 150 px above and below.
        val scale = minOf(availableWidth / source.width, availableHeight / source.height)
        val left = paddingLeft + (availableWidth - source.width * scale) / 2
        val top = paddingTop + (availableHeight - source.height * scale) / 2
        imageRect.set(left, top, left + source.width * scale, top + source.height * scale)
        val crop = initialCrop
        if (crop == null) {
            cropRect.set(imageRect)
        } else {
            cropRect.set(left + crop.left * scale, top + crop.top * scale, left + crop.right * scale, top + crop.bottom * scale)
            // A starting crop that reaches past the image is trimmed to the image's bounds.
            cropRect.intersect(imageRect)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, null, imageRect, null)
        // Four bands dim the image outside the frame: full-width strips above and below it, and
        // side strips only between its top and bottom, so no area is darkened twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint)
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint)
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint)
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint)
        canvas.drawRect(cropRect, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isReady) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragCorner = cornerAt(event.x, event.y)
                // Returning false on a press outside the frame and its corners leaves the gesture
                // to other views, and this view then gets no further events for it.
                if (dragCorner < 0 && !cropRect.contains(event.x, event.y)) return false
                lastX = event.x
                lastY = event.y
                // Parents such as scrolling containers are stopped from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from the previous event, so the frame follows the finger
                // step by step.
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                if (dragCorner < 0) moveFrame(dx, dy) else resizeFrame(dx, dy)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragCorner = -1
        }
        return true
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, -1 none. */
    private fun cornerAt(x: Float, y: Float): Int {
        val nearLeft = abs(x - cropRect.left) < touchSlop
        val nearRight = abs(x - cropRect.right) < touchSlop
        val nearTop = abs(y - cropRect.top) < touchSlop
        val nearBottom = abs(y - cropRect.bottom) < touchSlop
        // The checks run in this order, so where corner zones overlap, the earlier corner wins.
        return when {
            nearLeft && nearTop -> 0
            nearRight && nearTop -> 1
            nearRight && nearBottom -> 2
            nearLeft && nearBottom -> 3
            else -> -1
        }
    }

    private fun moveFrame(dx: Float, dy: Float) {
        // The step is clamped to keep the frame inside the image: with 10 px between the frame and
        // the image's left edge, a −30 px drag moves only 10 px.
        val moveX = dx.coerceIn(imageRect.left - cropRect.left, imageRect.right - cropRect.right)
        val moveY = dy.coerceIn(imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom)
        cropRect.offset(moveX, moveY)
    }

    private fun resizeFrame(dx: Float, dy: Float) {
        if (dragCorner == 0 || dragCorner == 3) {
            // Corners 0 and 3 move the left edge, keeping it inside the image and minSize left of
            // the right edge. maxOf with the current left keeps the upper bound from falling below
            // the lower one, which coerceIn rejects, so an already narrow frame can only widen.
            cropRect.left = (cropRect.left + dx).coerceIn(imageRect.left, maxOf(imageRect.left, cropRect.left, cropRect.right - minSize))
        } else {
            // Corners 1 and 2 move the right edge by the mirror rule, and minOf keeps the lower
            // bound at or below the image's right edge.
            cropRect.right = (cropRect.right + dx).coerceIn(minOf(imageRect.right, cropRect.right, cropRect.left + minSize), imageRect.right)
        }
        if (dragCorner == 0 || dragCorner == 1) {
            // Corners 0 and 1 move the top edge and 2 and 3 move the bottom, with the same bounds
            // as for the width.
            cropRect.top = (cropRect.top + dy).coerceIn(imageRect.top, maxOf(imageRect.top, cropRect.top, cropRect.bottom - minSize))
        } else {
            cropRect.bottom = (cropRect.bottom + dy).coerceIn(minOf(imageRect.bottom, cropRect.bottom, cropRect.top + minSize), imageRect.bottom)
        }
    }
}
