package nodes;

/** A symbol node that also carries how often its symbol occurs (read by app.tree.CountingNode). */
public interface SymbolCountNode extends SymbolNode {
    int getCount();
}
