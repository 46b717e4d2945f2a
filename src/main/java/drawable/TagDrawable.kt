package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A small label: text on a rounded, filled background, sized to the text plus padding.
 */
class TagDrawable private constructor(
    private val text: String,
    backgroundColor: Int,
    textColor: Int,
    private val cornerRadius: Float,
    textSize: Float,
    private val padding: Float,
) : Drawable() {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        this.textSize = textSize
    }
    private val rect = RectF()

    init {
        val metrics = textPaint.fontMetrics
        setBounds(0, 0, (textPaint.measureText(text) + padding * 2).toInt(), (metrics.descent - metrics.ascent + padding).toInt())
    }

    override fun getIntrinsicWidth(): Int = bounds.width()

    override fun getIntrinsicHeight(): Int = bounds.height()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint)
        val metrics = textPaint.fontMetrics
        val baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2
        canvas.drawText(text, rect.left + padding, baseline, textPaint)
    }

    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        private var text: String = ""
        private var backgroundColor: Int = 0
        private var textColor: Int = 0
        private var cornerRadius: Float = 0f
        private var textSize: Float = 0f
        private var padding: Float = 0f

        fun text(text: CharSequence) = apply { this.text = text.toString() }
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun textColor(color: Int) = apply { textColor = color }
        fun cornerRadius(radius: Number) = apply { cornerRadius = radius.toFloat() }
        fun textSize(size: Number) = apply { textSize = size.toFloat() }
        fun padding(padding: Number) = apply { this.padding = padding.toFloat() }
        fun build() = TagDrawable(text, backgroundColor, textColor, cornerRadius, textSize, padding)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
