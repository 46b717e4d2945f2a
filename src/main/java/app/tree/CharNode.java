/*
 * Tree node holding one character, read from a SymbolNode, with its indentation taken from
 * IndentedNode.
 */
package app.tree;

import nodes.SymbolNode;

public class CharNode extends IndentedNode {

    public final char symbol;

    public CharNode(IndentedNode parent, SymbolNode node) {
        super(parent);
        symbol = node.getSymbol();
    }

    public char getSymbol() {
        return symbol;
    }
}
