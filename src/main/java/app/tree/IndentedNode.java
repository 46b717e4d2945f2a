/*
 * Base for tree nodes that keep their parent and a prefix fixed at construction: a root gets the
 * empty prefix, and each level below it adds three spaces.
 */
package app.tree;

public abstract class IndentedNode {
	
	public final static String INDENT = "   ";
	public final static String EMPTY = "";

	public final IndentedNode parent;
	public final String prefix;

	public IndentedNode(IndentedNode parent) {
		this.parent = parent;
		prefix = ((parent != null) ? (parent.prefix + INDENT) : (EMPTY));
	}

	public String getPrefix() {
		return prefix;
	}

	public IndentedNode getParent() {
		return parent;
	}
}
