/*
 * Tree node that pairs a fixed character with a count it can change; both come from a
 * SymbolCountNode at construction, and increment() adds one each time it is called.
 */
package app.tree;

import nodes.SymbolCountNode;

public class CountingNode extends IndentedNode {

    public final char symbol;
    public int count;

    public CountingNode(IndentedNode parent, SymbolCountNode node) {
        super(parent);
        symbol = node.getSymbol();
        count = node.getCount();
    }

    public int getCount() {
        return count;
    }

    public char getSymbol() {
        return symbol;
    }

    public void increment() {
        ++count;
    }
}
