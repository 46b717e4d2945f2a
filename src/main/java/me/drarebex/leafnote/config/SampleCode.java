/*
 * Declares static native methods that get, set and apply editor, code and theme style objects.
 * Every body lives in a native library, so only the signatures are written here.
 */
package me.drarebex.leafnote.config;

import android.widget.ImageView;

import me.drarebex.leafnote.model.CodeStyle;
import me.drarebex.leafnote.model.EditorStyle;
import me.drarebex.leafnote.theme.ThemeStyle;
import me.drarebex.utils.UtilsApp;

import com.getkeepsafe.relinker.ReLinker;

public class SampleCode {
    static {
        // This runs on first use of the class, so UtilsApp must already return the application
        // before any method here is called.
        ReLinker.loadLibrary(UtilsApp.getApp(), "dididada");
    }
    public native static void applyStyle(ImageView bg, EditorStyle editorStyle);

    public native static void applyTheme(Object realThemeObject, ThemeStyle themeStyle);

    public native static CodeStyle getSampleCode(boolean isDark, int actionBarSize);

    public native static EditorStyle getTheCode(boolean isDark, int actionBarSize);

    public native static ThemeStyle getTheSample(int actionBarSize);

    public native static boolean setSampleCode(CodeStyle codeStyle, boolean inEditMode);

    public native static boolean setTheCode(EditorStyle codeStyle, boolean inEditMode);

    public native static boolean setTheSample(ThemeStyle sampleStyle);

}
