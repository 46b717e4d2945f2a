/*
 * A view that renders a TeX string through its parent viewer, with MathJax turned on at
 * construction, and passes text to setMarkdown unchanged.
 */
package me.drarebex.easymark;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows a TeX formula ("$$...$$" or "$...$") typeset by MathJax.
 */
public class MathView extends EasyMarkViewer {

    public MathView(Context context) {
        this(context, null);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUseMathJax(true);
    }

    public void setText(String tex) {
        setMarkdown(tex);
    }
}
