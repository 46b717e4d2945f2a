package me.drarebex.uix.widget.text

import android.content.Context
import android.util.AttributeSet

/** The text view a screen uses for its countdown; the screen sets the text. */
class CountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NormalTextView(context, attrs)
