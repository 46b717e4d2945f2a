/*
 * Static helpers for the editor: dp-to-pixel conversion, line and list-prefix handling on an
 * EditText selection, debug-gated logging, asset reading, exception-free substrings and drawable
 * tinting. They hold no state, and only applyListPrefix edits a widget.
 */
package util.editor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import androidx.core.graphics.drawable.DrawableCompat;

import annotation.ColorInt;
import annotation.DrawableRes;

import debug.DebugFlags;

/**
 * 编辑器工具
 */
public final
class EditorUtils {

    public static final char SPACE_CHAR = ' ';

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dipToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only the ' ' character counts, so a tab ends the run, and a line of nothing but spaces is
     * returned whole.
     */
    public static String getLeadingSpaces(String line) {
        StringBuilder sb = new StringBuilder();
        for (char c : line.toCharArray()) {
            if (c == SPACE_CHAR) {
                sb.append(SPACE_CHAR);
            } else {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 在每一行前添加前缀 比如 在每一行的前面添加 1，那么输出就是每一行的开头都为 1. 比如 一个列表样式
     */
    public static void applyListPrefix(String prefix, String allText, int selectionStart, int selectionEnd, EditText editText) {
        // Widens the start back to the beginning of the line holding the selection start, or to 0
        // when no newline comes before it.
        int lineStartIndex = allText.substring(0, selectionStart).lastIndexOf('\n');
        lineStartIndex = lineStartIndex == -1 ? 0 : lineStartIndex + 1;

        // String.split drops trailing empty strings, so blank lines at the end of the range vanish
        // from the replacement.
        String[] lines = allText.substring(lineStartIndex, selectionEnd).split("\n");

        final StringBuilder sb = new StringBuilder();

        if (lines.length > 0) {
            for (final String line : lines) {
                // A blank first line falls through to the else branch and gets the prefix; later
                // blank lines stay blank.
                if (line.length() == 0 && sb.length() != 0) {
                    sb.append('\n');
                } else {
                    // Lines already carrying the prefix after trimming are kept unchanged, so
                    // repeating the call does not double the prefix.
                    if (line.trim().startsWith(prefix)) {
                        if (sb.length() > 0)
                            sb.append('\n');
                        sb.append(line);
                    } else {
                        if (sb.length() > 0)
                            sb.append('\n');
                        sb.append(prefix).append(line);
                    }
                }
            }
        }

        // A range made only of newlines splits into no lines and is replaced by the bare prefix.
        if (sb.length() == 0) {
            sb.append(prefix);
        }
        // Example: lines "a" and "b" selected with prefix "- " become "- a" and "- b", and the
        // cursor moves to their end; indices assume allText matches the widget's current text.
        editText.getText().replace(lineStartIndex, selectionEnd, sb.toString());
        editText.setSelection(lineStartIndex + sb.length());
    }

    /**
     * Empty text is a line start at any index; otherwise the result is true at index 0 or just
     * after a newline.
     */
    public static boolean isLineStart(String text, int index) {
        if (text.isEmpty()) {
            return true;
        } else {
            final String lastLine = text.substring(0, index);
            return lastLine.length() == 0 || lastLine.charAt(lastLine.length() - 1) == '\n';
        }
    }

    /**
     * True only when the two characters before index are both newlines, so the caret follows an
     * empty line.
     */
    public static boolean endsWithBlankLine(String text, int index) {
        final String lastLine = text.substring(0, index);
        return lastLine.length() >= 2
                && lastLine.charAt(lastLine.length() - 1) == '\n'
                && lastLine.charAt(lastLine.length() - 2) == '\n';
    }

    public static void logDebug(String tag, String msg) {
        if (DebugFlags.isEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (DebugFlags.isEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static String readAssetText(Context context, String fileName) {
        String result = null;
        byte[] buffer = new byte[1024];
        int len;
        // Reads 1024-byte chunks until read returns -1 and decodes them with the platform default
        // charset; an IOException yields null.
        try (InputStream isStream = context.getResources().getAssets().open(fileName)) {
            ByteArrayOutputStream bytesS = new ByteArrayOutputStream();
            while ((len = isStream.read(buffer)) > 0) {
                bytesS.write(buffer, 0, len);
            }
            result = bytesS.toString();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Any exception, such as out-of-range indices or a null text, yields an empty string.
     */
    public static String safeSubstring(String text, int start, int end) {
        try {
            return text.substring(start, end);
        } catch (Exception e){
            return "";
        }
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableId, @ColorInt int colorId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        return tintDrawable(drawable, colorId);
    }

    public static Drawable tintDrawable(Drawable drawable, @ColorInt int colorId) {
        // mutate keeps the tint from spreading to drawables that share this one's state, and the
        // returned wrapper may be a different object, so callers must use it.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(colorId));
        return drawable;
    }
}
