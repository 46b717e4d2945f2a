/*
 * Inline AST node holding an opening delimiter, inner text and closing delimiter as flexmark
 * BasedSequence segments. It also carries an optional label and a final literal flag fixed at
 * construction. MathDelimiter builds it through the four-sequence constructor, passing true when a
 * single character was used from each side. MathNodeRenderer reads that flag back through ˑˎ to
 * pick the wrapper it writes.
 */
package app.markdown.html;

import com.vladsch.flexmark.ast.DelimitedNode;
import com.vladsch.flexmark.util.ast.Node;

public class DelimitedTextNode extends Node implements DelimitedNode {
    /**
     * These fields start as com.vladsch.flexmark.util.sequence.BasedSequence.NULL rather than null. The getters and the parts array
     * hold no null unless null is assigned.
     */
    public com.vladsch.flexmark.util.sequence.BasedSequence openDelimiter = com.vladsch.flexmark.util.sequence.BasedSequence.NULL;
    public com.vladsch.flexmark.util.sequence.BasedSequence text = com.vladsch.flexmark.util.sequence.BasedSequence.NULL;
    public com.vladsch.flexmark.util.sequence.BasedSequence closeDelimiter = com.vladsch.flexmark.util.sequence.BasedSequence.NULL;
    /**
     * Set only by the label constructor; every other constructor leaves it null.
     */
    public String label;
    /**
     * Final, so each constructor must assign it; the no-argument constructor defaults it to true.
     */
    public final boolean literal;

    public DelimitedTextNode() {
        this.literal = true;
    }

    @Override
    public com.vladsch.flexmark.util.sequence.BasedSequence getText() {
        return text;
    }

    @Override
    public void setText(com.vladsch.flexmark.util.sequence.BasedSequence chars) {
        text = chars;
    }

    @Override
    public void getAstExtra(StringBuilder sb) {
        // Writes the three segments into the AST debug dump under the name text.
        Node.delimitedSegmentSpanChars(sb, this.openDelimiter, this.text, this.closeDelimiter, "text");
    }

    @Override
    public com.vladsch.flexmark.util.sequence.BasedSequence[] getSegments() {
        // Returns a new array on each call, always in open, text, close order.
        return new com.vladsch.flexmark.util.sequence.BasedSequence[] { openDelimiter, text, closeDelimiter };
    }

    public boolean ˑˎ() {
        return literal;
    }

    @Override
    public void setClosingMarker(com.vladsch.flexmark.util.sequence.BasedSequence closingDelimiter) {
        closeDelimiter = closingDelimiter;
    }

    @Override
    public void setOpeningMarker(com.vladsch.flexmark.util.sequence.BasedSequence openingDelimiter) {
        openDelimiter = openingDelimiter;
    }

    @Override
    public com.vladsch.flexmark.util.sequence.BasedSequence getClosingMarker() {
        return closeDelimiter;
    }

    @Override
    public com.vladsch.flexmark.util.sequence.BasedSequence getOpeningMarker() {
        return openDelimiter;
    }

    public DelimitedTextNode(boolean literal) {
        this.literal = literal;
    }

    public DelimitedTextNode(com.vladsch.flexmark.util.sequence.BasedSequence chars, boolean literal) {
        super(chars);
        this.literal = literal;
    }

    public DelimitedTextNode(com.vladsch.flexmark.util.sequence.BasedSequence openingDelimiter, com.vladsch.flexmark.util.sequence.BasedSequence content, com.vladsch.flexmark.util.sequence.BasedSequence closingDelimiter, boolean literal) {
        // The node's own chars run from the opening delimiter's start to the closing delimiter's
        // end, so both must come from the same base text and the close must not come before the
        // open; for $x$, with the open at offsets 0 to 1 and the close at 2 to 3, the node spans
        // offsets 0 to 3.
        super(openingDelimiter.baseSubSequence(openingDelimiter.getStartOffset(), closingDelimiter.getEndOffset()));
        this.openDelimiter = openingDelimiter;
        this.text = content;
        this.closeDelimiter = closingDelimiter;
        this.literal = literal;
    }

    public DelimitedTextNode(com.vladsch.flexmark.util.sequence.BasedSequence node, String label, boolean literal) {
        super(node);
        this.label = label;
        this.literal = literal;
    }
}
