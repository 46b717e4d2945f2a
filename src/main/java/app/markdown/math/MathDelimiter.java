package app.markdown.math;

import u1427u1d62.u2c8_2;

import u674u1d62.ufe76ufe76_2;

import app.markdown.html.DelimitedTextNode;

/* Delimiter processor for inline ($) and display ($$) math.
 */
public class MathDelimiter implements u1427uff9e.u2bb_2 {
    @Override
    public char ʻ() {
        return '$';
    }

    @Override
    public int ʼ() {
        return 1;
    }

    @Override
    public char ʽ() {
        return '$';
    }

    @Override
    public boolean ʾ(String beforeText, String afterText, boolean delimCount, boolean canClose, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation) {
        // Returns the third flag as passed, whatever its parameter name. The other flags are
        // ignored.
        return delimCount;
    }

    @Override
    public boolean ʿ(String beforeText, String afterText, boolean delimCount, boolean canOpen, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation) {
        // Returns the fourth flag as passed. Only that flag decides closing.
        return canOpen;
    }

    @Override
    public void ˆ(u2c8_2 openingDelimiter, u2c8_2 closingDelimiter, int delims) {
        // The node's literal flag is true only for single-character runs. The renderer uses it to
        // choose between inline and display markers.
        openingDelimiter.ٴ(new DelimitedTextNode(openingDelimiter.י(delims), u1d35u2cf.u2bb_2.ˋˋ, closingDelimiter.ˊ(delims), delims == 1), closingDelimiter);
    }

    @Override
    public ufe76ufe76_2 ˈ(u1427ufe73.u2bb_2 text, u1427uff9e.u2bc_2 scanner) {
        return null;
    }

    @Override
    public boolean ˉ() {
        return false;
    }

    @Override
    public int ˊ(u1427uff9e.u2bc_2 opener, u1427uff9e.u2bc_2 closer) {
        // Only equal runs of one or two pair: 1 with 1, or 2 with 2. Mixed or longer runs, such as
        // 1 with 2 or 3 with 3, give 0 and create no node.
        if (opener.length() == 1 && closer.length()==1)
            return 1;

        if (opener.length() == 2 && closer.length()==2)
            return 2;

        return 0;
    }
}
