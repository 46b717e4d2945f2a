/*
 * Character tests for a space or tab, and for CR or LF line breaks.
 */
package app.text;

public final class CharClasses {
    public static final boolean isSpaceOrTab(char c) {
        return c == ' ' || c == '\t';
    }

    public static final boolean isLineBreak(char c) {
        return c == '\r' || c == '\n';
    }
}
