package me.drarebex.leafnote.widget.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.AsyncTask
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import utils.ScreenUtils
import me.drarebex.leafnote.theme.ThemeUtils
import app.image3.EditorManager
import java.util.concurrent.ConcurrentHashMap
import app.extensions.DimenUtils
import app.extensions.StringJoinKt as StringUtils

/**
 * Draw the line number for current editor.
 *
 * 1. You can bind the view to editor.
 * 2. You can customize the style in the theme system.
 */
@Suppress("unused")
class LineNumberView : View {

    /**
     * A lazy paint
     */
    private val paint by lazy {
        Paint().apply {
            textSize = DimenUtils.sp(10f)
            isAntiAlias = true
            color = Color.BLACK
        }
    }

    /**
     * Position to line
     */
    @Suppress("JoinDeclarationAndAssignment")
    private val positionToLine : ConcurrentHashMap<Float, Int>

    /**
     * Lock guarding the line number calculation.
     */
    private val lock = Any()

    /**
     * Bound view.
     */
    var editText: AppCompatEditText? = null

    /**
     * Root view.
     */
    var root: View? = null

    /**
     * Default constructor.
     */
    constructor(context : Context?) : this(context, null)

    /**
     * Default constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Default constructor.
     */
    constructor(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        positionToLine = ConcurrentHashMap()
        applyTheme(context, attrs, defStyleAttr)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (visibility != View.VISIBLE) {
            return
        }
        logDebug { "${positionToLine.size} data to draw" }
        val editText = editText?: return
        val lh = editText.paint.fontMetrics.bottom - editText.paint.fontMetrics.top
        val lf = paint.fontMetrics.bottom - paint.fontMetrics.top
        positionToLine.entries.forEach {
            // Layout line indexes start at 0, and the displayed numbers start at 1.
            val line = (it.value + 1).toString()
            val pos = it.key
            val w = paint.measureText(line)
            // Centres the number horizontally within this view's width.
            val x = (width - w) * 0.5f
            // Shifts the baseline up from the line bottom by half the height difference. For
            // example, an editor line height of 40 and a number height of 14 puts it 13 above the
            // bottom.
            canvas.drawText(line, x, pos - (lh - lf) * 0.5f, paint)
        }
    }

    /**
     * Bind edit text. Need this when initialing the view.
     */
    fun bindEditor(
            et: AppCompatEditText,
            root: View
    ) {
        this.editText = et
        this.root = root
    }

    /**
     * Only the paint colour is set, from the current theme; attrs and defStyleAttr are not read.
     */
    fun applyTheme(
            context: Context?,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) {
        paint.color = ThemeUtils.getInstance().theme.textColorSecondary
    }

    /**
     * Debug log hook, currently a no-op.
     */
    fun logDebug(getMsg : () -> String) {
    }

    /**
     * Update the view.
     */
    fun scheduleUpdate() {
        val view = this
        // Runs on the UI thread, where the layout is read and the map is drawn. The lock keeps
        // overlapping updates from interleaving their clear and fill of the map.
        view.post {
            synchronized(view.lock) {
                updateInternal()
            }
        }
    }

    /**
     * Calculate the positions of the visible line numbers.
     */
    fun updateInternal() {
        try {
            if (!EditorManager.isLineNumberDisplayed()) {
                return
            }
            // skip if it's not initialized.
            val editText = editText?: return
            val rootView = root?: return

            val layout = editText.layout ?: return
            val paddingTop = editText.paddingTop
            val screenHeight = ScreenUtils.screenHeight()
            val rootLocation = IntArray(2)
            rootView.getLocationOnScreen(rootLocation)
            val viewLocation = IntArray(2)
            editText.getLocationOnScreen(viewLocation)
            // This is the root's top on screen, so positions are measured from the root's top.
            val rowHeight = rootLocation[1]

            // Step one: find start line number
            var start = 0
            var end = layout.lineCount
            var mid = 0
            val maxTry = 100
            var count = 0
            // Binary search for any line whose bottom falls within 0..screenHeight. start moves to
            // mid, not mid + 1, so the start == mid check ends the loop once the range narrows to
            // two lines. maxTry caps the iterations.
            while (start < end) {
                mid = start + (end - start) / 2
                val pos = (layout.getLineBottom(mid) + viewLocation[1]).toFloat() - rowHeight.toFloat() + paddingTop
                if (++count > maxTry) {
                    Log.e("LineNumber", "possible overflow $start $end");
                    break;
                }
                if (start == mid) {
                    break;
                }
                if (pos < 0) {
                    start = mid
                } else if (pos > screenHeight) {
                    end = mid
                } else {
                    break;
                }
            }
            logDebug { "mid: $mid, line count: [${layout.lineCount}]" }

            // Step 2. Populate line number data to the draw cache.
            positionToLine.clear()
            // Walks down from mid until a line bottom passes the screen height.
            for (index in mid until layout.lineCount) {
                val pos = (layout.getLineBottom(index) + viewLocation[1]).toFloat() - rowHeight.toFloat() + paddingTop
                if (pos > screenHeight) {
                    break
                }
                positionToLine[pos] = index
            }
            // Walks up from mid until a line bottom goes above 0. mid is written again with the
            // same key and value.
            for (index in mid downTo 0) {
                val pos = (layout.getLineBottom(index) + viewLocation[1]).toFloat() - rowHeight.toFloat() + paddingTop
                if (pos < 0) {
                    break
                }
                positionToLine[pos] = index
            }
            logDebug {
                "${positionToLine.size}: ${StringUtils.join(" ", positionToLine.entries.map { "[${it.key}, ${it.value}]" })}"
            }
            // redraw
            handler.post { invalidate() }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
