package app.markdown.mark;

import u1427u1d62.u2c8_2;

import u674u1d62.ufe76ufe76_2;

import app.markdown.node.MarkNode;

/**
 * Pairs runs of '='. Only runs of at least two on both sides produce a MarkNode, and exactly two
 * characters are used from each side.
 */
public class MarkDelimiter implements u1427uff9e.u2bb_2 {
    @Override
    public char ʻ() {
        return '=';
    }

    @Override
    public int ʼ() {
        return 2;
    }

    @Override
    public char ʽ() {
        return '=';
    }

    @Override
    public boolean ʾ(String before, String after, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation, boolean beforeIsWhitespace, boolean afterIsWhitespace) {
        // Returns the third flag unchanged. The punctuation and whitespace flags are not used.
        return leftFlanking;
    }

    @Override
    public boolean ʿ(String before, String after, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation, boolean beforeIsWhitespace, boolean afterIsWhitespace) {
        return rightFlanking;
    }

    @Override
    public void ˆ(u2c8_2 openingDelimiter, u2c8_2 closingDelimiter, int delims) {
        // Both runs are cut by the same delims count, so the opening and closing markup stay
        // balanced.
        openingDelimiter.ٴ(new MarkNode(openingDelimiter.י(delims), u1d35u2cf.u2bb_2.ˋˋ, closingDelimiter.ˊ(delims)), closingDelimiter);
    }

    @Override
    public ufe76ufe76_2 ˈ(u1427ufe73.u2bb_2 parser, u1427uff9e.u2bc_2 delimiter) {
        return null;
    }

    @Override
    public boolean ˉ() {
        return false;
    }

    @Override
    public int ˊ(u1427uff9e.u2bc_2 opener, u1427uff9e.u2bc_2 closer) {
        // A single '=' on either side gives 0, so it never pairs. Longer runs still take just 2;
        // for example, openers "===" and "==" give 2.
        if (opener.length() < 2 || closer.length() < 2) {
            return 0;
        }
        return 2;
    }
}
