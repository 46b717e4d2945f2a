/*
 * Delimiter processor for '$' runs that pairs only equal-length runs of one or two characters. It
 * wraps the nodes between them in a DelimitedTextNode whose literal flag records which width
 * matched.
 */
package app.markdown.math;

import com.vladsch.flexmark.parser.core.delimiter.Delimiter;

import com.vladsch.flexmark.util.ast.Node;

import app.markdown.html.DelimitedTextNode;

/* Delimiter processor for inline ($) and display ($$) math.
 */
public class MathDelimiter implements com.vladsch.flexmark.parser.delimiter.DelimiterProcessor {
    @Override
    public char getOpeningCharacter() {
        return '$';
    }

    @Override
    public int getMinLength() {
        return 1;
    }

    @Override
    public char getClosingCharacter() {
        return '$';
    }

    @Override
    public boolean canBeOpener(String beforeText, String afterText, boolean delimCount, boolean canClose, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation) {
        // Returns the third flag, the position MarkDelimiter names leftFlanking, so opening
        // follows the left-flanking test.
        return delimCount;
    }

    @Override
    public boolean canBeCloser(String beforeText, String afterText, boolean delimCount, boolean canOpen, boolean leftFlanking, boolean rightFlanking, boolean beforeIsPunctuation, boolean afterIsPunctuation) {
        // Returns the fourth flag, the position MarkDelimiter names rightFlanking.
        return canOpen;
    }

    @Override
    public void process(Delimiter openingDelimiter, Delimiter closingDelimiter, int delims) {
        // The literal flag is true only when one '$' was used from each side, so $x$ gives true
        // and $$x$$ gives false.
        openingDelimiter.moveNodesBetweenDelimitersTo(new DelimitedTextNode(openingDelimiter.getTailChars(delims), com.vladsch.flexmark.util.sequence.BasedSequence.NULL, closingDelimiter.getLeadChars(delims), delims == 1), closingDelimiter);
    }

    @Override
    public Node unmatchedDelimiterNode(com.vladsch.flexmark.parser.InlineParser text, com.vladsch.flexmark.parser.delimiter.DelimiterRun scanner) {
        return null;
    }

    @Override
    public boolean skipNonOpenerCloser() {
        return false;
    }

    @Override
    public int getDelimiterUse(com.vladsch.flexmark.parser.delimiter.DelimiterRun opener, com.vladsch.flexmark.parser.delimiter.DelimiterRun closer) {
        // Runs must match exactly: 1 with 1 uses one and 2 with 2 uses two, while anything else,
        // such as $ against $$ or $$$ against $$$, returns 0 and does not pair.
        if (opener.length() == 1 && closer.length()==1)
            return 1;

        if (opener.length() == 2 && closer.length()==2)
            return 2;

        return 0;
    }
}
