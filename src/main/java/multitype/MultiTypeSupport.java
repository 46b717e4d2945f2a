package multitype;

/** Marks an adapter that picks each row's layout by the item's type (BaseMultiTypeQuickAdapter). */
public interface MultiTypeSupport {
}
