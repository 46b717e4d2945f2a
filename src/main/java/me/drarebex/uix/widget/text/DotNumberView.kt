package me.drarebex.uix.widget.text

import android.content.Context
import android.util.AttributeSet

/** The text view a list uses for a count badge; the binder sets the number. */
class DotNumberView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NormalTextView(context, attrs)
