/*
 * Draws one lyric wrapped over several rows and paints each row to show how far playback has
 * reached. readAttributes builds one Paint per LyricState from XML attributes. setLyric stores the
 * text and clears the wrap cache, which onMeasure and onDraw refill through wrapLines. Setting
 * playbackTime recomputes the state through updateState and redraws, and onDraw then uses the
 * current state's paint and wrapped rows while applyShader colours each row. FOCUS, once set,
 * lasts until setLyric or resetState clears it.
 */
package me.drarebex.uix.widget.lyric

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import utils.TypedArrayUtils

import resources.R

import lyrics.Lyric
import lyrics.LyricLine
import lyrics.LyricState
import lyrics.LyricState.FOCUS
import lyrics.LyricState.NORMAL
import lyrics.LyricState.SINGING
import lyrics.LyricStyle
import lyrics.LyricWord
import lyrics.LyricsMode
import lyrics.StringUtils

import display.dp
import display.sp

/**
 * Used to draw a line of lyric, and draw highlight dynamically for [Lyric].
 */
class LyricLineView : View {

    /**
     * Assigned only through setLyric, which also drops the cached rows for the old text.
     */
    var lyricLine: Lyric? = null
        private set

    var playbackTime: Long = 0L
        set(value) {
            field = value
            if (mode.isStatic) {
                // The state does not follow the playback time in static mode
                invalidate()
                return
            }
            // The state is recomputed before invalidating so that onDraw picks the paint and rows
            // for the new state.
            updateState()
            invalidate()
        }

    private var mode: LyricsMode = LyricsMode.PLAYING

    private var lyricState: LyricState = NORMAL

    private var alignment: LyricAlignment = LyricAlignment.START
    private var currentLineOnly: Boolean = false
    /**
     * Holds one Paint for every LyricState, because readAttributes fills all of them before
     * anything else; onDraw relies on that with a non-null assertion.
     */
    private val lyricStyleMap = mutableMapOf<LyricState, Paint>()
    /**
     * Rows are cached per state because each state may use a different text size and so break
     * differently; an empty map means wrapping must be redone.
     */
    private val wrappedLines = mutableMapOf<LyricState, LyricLine>()
    private var highlightColor: Int = Color.RED
    private var baseColor: Int = Color.BLACK
    private var focusColor: Int = Color.BLACK
    private var focusGradient: Boolean = false
    /**
     * Pixel width of the fade drawn in FOCUS when focusGradient is on.
     */
    private var focusWidth: Int = dp(100f)

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs, defStyleAttr)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        wrapLines(width - paddingStart - paddingEnd)

        val paint = lyricStyleMap[lyricState]!!
        val fontMetrics: Paint.FontMetrics? = paint.fontMetrics
        // The baseline sits at minus the ascent below a row's top, and a row is descent minus
        // ascent tall; with ascent -15 and descent 4, the baseline is at 15 and rows are 19 apart.
        val fontHeight = -(fontMetrics?.ascent ?: 0f)
        val lineHeight = (fontMetrics?.descent ?: 0f) - (fontMetrics?.ascent ?: 0f)
        val wrappedLine = wrappedLines[lyricState]
        val words = wrappedLine?.words
        val lineCount = if (currentLineOnly) 1 else (words?.size ?: 0)
        // Centres the block of rows in the full height: height 100 with two rows of 19 leaves 31
        // above the first row.
        val paddingVertical = (height - lineHeight * lineCount) * 0.5f

        val linesToDraw = mutableListOf<LyricWord>()
        // With currentLineOnly, the row whose time is in progress is drawn; if none is, the last
        // row is drawn, and nothing is drawn when there are no rows.
        if (currentLineOnly) {
            val current = words?.find { it.time.isInProgress(playbackTime) }
            if (current != null) {
                linesToDraw.add(current)
            } else {
                words?.lastOrNull()?.let { linesToDraw.add(it) }
            }
        } else {
            words?.let { linesToDraw.addAll(it) }
        }

        for ((index, word) in linesToDraw.withIndex()) {
            // START begins at paddingStart, END ends at paddingEnd, and CENTER centres in the
            // whole width without using padding.
            val textHead = when (alignment) {
                LyricAlignment.START -> paddingStart.toFloat()
                LyricAlignment.END -> width - paddingEnd - paint.measureText(word.text)
                LyricAlignment.CENTER -> (width - paint.measureText(word.text)) * 0.5f
            }
            // One Paint is shared by all rows, so the shader is set again for each row just before
            // it is drawn.
            applyShader(paint, textHead, word)
            canvas?.drawText(
                word.text,
                textHead,
                paddingVertical + fontHeight + index * lineHeight,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Height depends on how many rows the text wraps into at the measured width.
        val height = measureHeight(heightMeasureSpec, width)
        setMeasuredDimension(width, height)
    }

    /**
     * Method to set a [Lyric] to this view. After this operation, this view will be layout again.
     *
     * @param lyric the lyric line to set
     */
    fun setLyric(lyric: Lyric?) {
        this.lyricLine = lyric
        wrappedLines.clear()
        // Dropping to NORMAL first lets updateState leave a FOCUS kept from the previous lyric.
        lyricState = NORMAL
        updateState()
        // The row count, and so the height, may change with new text.
        requestLayout()
    }

    fun setLyricState(state: LyricState) {
        // Unlike the playback path, this sets the state as given; a FOCUS set here stays until
        // resetState or setLyric.
        lyricState = state
        invalidate()
    }

    fun setLyricsMode(mode: LyricsMode) {
        if (mode != this.mode) {
            this.mode = mode
            // Static modes always show NORMAL; other modes take the state from the playback time.
            if (mode.isStatic) lyricState = NORMAL else updateState()
            invalidate()
        }
    }

    private fun wrapLines(width: Int) {
        val text = lyricLine?.text ?: ""
        // Wraps once per text: the cache stays until setLyric or a text-size change clears it, and
        // empty text adds no rows.
        if (wrappedLines.isNotEmpty() || TextUtils.isEmpty(text)) {
            return
        }
        val charCount = text.length
        lyricStyleMap.forEach { (state, style) ->
            var indexStart = 0
            val widthIncludingWhiteSpaces = floatArrayOf(0f)
            val lyricLine = LyricLine()
            while (indexStart < charCount) {
                // breakText returns how many characters fit in the width, and coerceAtLeast(1)
                // keeps the loop advancing when one character is wider than the view; 30
                // characters with 12 fitting per row give ranges 0–12, 12–24 and 24–30.
                val indexEnd = indexStart + style.breakText(text, indexStart,
                    charCount, true, width.toFloat(), widthIncludingWhiteSpaces).coerceAtLeast(1)
                // breakText writes the measured width of the fitted characters into the first
                // slot.
                val wordWidth = widthIncludingWhiteSpaces.getOrNull(0) ?: 0f
                val rawText = this.lyricLine?.let {
                    StringUtils.subList(it.rawText, indexStart, indexEnd + 1)
                } ?: emptyList()
                lyricLine.words.add(
                    LyricWord(
                        text = StringUtils.substring(text, indexStart, indexEnd),
                        width = wordWidth,
                        rawText = rawText
                    ).apply {
                        measure()
                    }
                )
                indexStart = indexEnd
            }
            wrappedLines[state] = lyricLine
        }
    }

    /**
     * FOCUS is never left here; otherwise the state is SINGING only when the lyric contains the
     * playback time and the mode sings.
     */
    private fun updateState() {
        if (lyricState == FOCUS) {
            return
        }
        lyricState = if (lyricLine?.containsTime(playbackTime) == true && mode.isSinging) {
            SINGING
        } else {
            NORMAL
        }
    }

    fun resetState() {
        // FOCUS is cleared first so that updateState can choose between SINGING and NORMAL again.
        lyricState = NORMAL
        updateState()
        invalidate()
    }

    private fun applyShader(paint: Paint, textHead: Float, word: LyricWord) {
        when (lyricState) {
            SINGING -> {
                // Past rows are filled with highlightColor and upcoming rows with baseColor.
                when {
                    word.time.isPast(playbackTime) -> {
                        paint.shader = LinearGradient(textHead, 0f, textHead + word.width, 0f,
                            intArrayOf(highlightColor, highlightColor), null, Shader.TileMode.CLAMP)
                    }
                    word.time.isUpcoming(playbackTime) -> {
                        paint.shader = LinearGradient(textHead, 0f, textHead + word.width, 0f,
                            intArrayOf(baseColor, baseColor), null, Shader.TileMode.CLAMP)
                    }
                    word.time.isInProgress(playbackTime) -> {
                        // An in-progress row is split at the progress fraction with a near-hard
                        // edge: at 0.4 on a 200 px row, highlight covers up to 80 px and base
                        // starts at 82 px, and CLAMP carries the end colours outward.
                        val progress = word.progress(playbackTime, paint)
                        paint.shader = LinearGradient(textHead, 0f, textHead + word.width, 0f,
                            intArrayOf(highlightColor, baseColor), floatArrayOf(progress, progress + 0.01f), Shader.TileMode.CLAMP)
                    }
                }
            }
            FOCUS -> {
                // The fade ends at paddingEnd and its width is capped at the content width; the
                // three colours are spaced evenly, so with width 400, no padding and focusWidth
                // 100, the row is solid up to 300, fades until 350 and is transparent after that.
                if (focusGradient) {
                    val total = width - paddingLeft - paddingRight
                    val gradientWidth = focusWidth.coerceAtMost(total)
                    val startX = width - paddingEnd - gradientWidth
                    paint.shader = LinearGradient(startX.toFloat(), paddingTop.toFloat(), (startX + gradientWidth).toFloat(), paddingTop.toFloat(),
                        intArrayOf(focusColor, Color.TRANSPARENT, Color.TRANSPARENT), null, Shader.TileMode.CLAMP)
                }
            }
            else -> {}
        }
    }

    /**
     * An EXACTLY spec is returned as it is; otherwise each state needs its row height times its
     * row count (one row with currentLineOnly), and the largest need wins.
     */
    private fun measureHeight(measureSpec: Int, width: Int): Int {
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        if (specMode != View.MeasureSpec.EXACTLY) {
            val maxHeight = mutableMapOf<LyricState, Int>().apply {
                wrapLines(width - paddingStart - paddingEnd)
                lyricStyleMap.forEach { (state, style) ->
                    val singleLineHeight = (style.descent() - style.ascent()).toInt()
                    put(state,
                        singleLineHeight * (if (currentLineOnly) 1 else wrappedLines[state]?.words?.size ?: 0))
                }
            }.map {
                // Only NORMAL adds vertical padding: NORMAL 2×19+8=46 against SINGING 2×24=48
                // gives 48, which AT_MOST then caps at the spec size.
                if (it.key == NORMAL) {
                    it.value + paddingTop + paddingBottom
                } else {
                    it.value
                }
            }.maxOrNull() ?: 0
            return if (specMode == View.MeasureSpec.AT_MOST) {
                maxHeight.coerceAtMost(specSize)
            } else {
                maxHeight
            }
        } else {
            return specSize
        }
    }

    private fun readAttributes(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // Paints are made for every state before the null check, so the map is full even when the
        // view is built in code.
        LyricState.values().forEach { state ->
            lyricStyleMap[state] = Paint().apply {
                color = Color.BLACK
                isAntiAlias = true
                textSize = sp(16f).toFloat()
                isFakeBoldText = false
            }
        }
        if (attrs == null || context == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricLineView, defStyleAttr, 0)
        lyricStyleMap[NORMAL]?.color = TypedArrayUtils.getColor(typedArray, R.styleable.LyricLineView_normalColor, Color.BLACK)
        focusColor = TypedArrayUtils.getColor(typedArray, R.styleable.LyricLineView_focusColor, Color.BLACK)
        // The FOCUS paint uses focusColor, and the SINGING paint uses highlightColor.
        lyricStyleMap[FOCUS]?.color = focusColor
        highlightColor = TypedArrayUtils.getColor(typedArray, R.styleable.LyricLineView_highlightColor, Color.RED)
        baseColor = TypedArrayUtils.getColor(typedArray, R.styleable.LyricLineView_baseColor, Color.BLACK)
        lyricStyleMap[SINGING]?.color = highlightColor
        lyricStyleMap[NORMAL]?.textSize = TypedArrayUtils.getDimensionPixelSize(typedArray, R.styleable.LyricLineView_normalTextSize, sp(16f)).toFloat()
        lyricStyleMap[FOCUS]?.textSize = TypedArrayUtils.getDimensionPixelSize(typedArray, R.styleable.LyricLineView_focusTextSize, sp(16f)).toFloat()
        lyricStyleMap[SINGING]?.textSize = TypedArrayUtils.getDimensionPixelSize(typedArray, R.styleable.LyricLineView_singingTextSize, sp(16f)).toFloat()
        lyricStyleMap[NORMAL]?.isFakeBoldText = TypedArrayUtils.getBoolean(typedArray, R.styleable.LyricLineView_normalFakeBold, false)
        lyricStyleMap[FOCUS]?.isFakeBoldText = TypedArrayUtils.getBoolean(typedArray, R.styleable.LyricLineView_focusFakeBold, false)
        lyricStyleMap[SINGING]?.isFakeBoldText = TypedArrayUtils.getBoolean(typedArray, R.styleable.LyricLineView_singingFakeBold, false)
        currentLineOnly = TypedArrayUtils.getBoolean(typedArray, R.styleable.LyricLineView_currentLineOnly, false)
        focusGradient = TypedArrayUtils.getBoolean(typedArray, R.styleable.LyricLineView_focusGradient, false)
        // The default is the current value, dp(100).
        focusWidth = TypedArrayUtils.getDimensionPixelSize(typedArray, R.styleable.LyricLineView_focusWidth, focusWidth)
        // An unknown value falls back to START.
        alignment = LyricAlignment.fromValue(typedArray.getInt(
            R.styleable.LyricLineView_alignment, LyricAlignment.START.value)
        )
        typedArray.recycle()
    }

    fun applyStyle(state: LyricState, style: LyricStyle) {
        // True when the text size changes.
        val oldSize = lyricStyleMap[state]?.textSize != style.textSize
        lyricStyleMap[state]?.textSize = style.textSize
        lyricStyleMap[state]?.color = style.color
        lyricStyleMap[state]?.isFakeBoldText = style.fakeBold
        // A new text size changes line breaks and height, so the rows are dropped and layout is
        // requested; colour and bold only need a redraw.
        if (oldSize) { wrappedLines.clear(); requestLayout() } else invalidate()
    }

    enum class LyricAlignment(val value: Int) {
        START(0),
        END(1),
        CENTER(2);

        companion object {
            /**
             * Matches on the attribute's stored integer and returns START when nothing matches.
             */
            fun fromValue(id :Int) : LyricAlignment {
                for (alignment in values()) {
                    if (alignment.value == id) {
                        return alignment
                    }
                }
                return START
            }
        }
    }
}
