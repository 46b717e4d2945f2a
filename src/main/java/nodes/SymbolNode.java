package nodes;

/** A tree node that stands for one symbol (read by app.tree.CharNode). */
public interface SymbolNode {
    char getSymbol();
}
