/*
 * Row binder for divider items that binds nothing. Divider rows keep their inflated layout as is,
 * and the only work is rejecting a null holder or item.
 */
package app.drarerio;

import com.chad.library.adapter.base.BaseViewHolder;

import app.menu.DividerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class EmptyHolderAction extends Lambda implements Function2 {
    public static final EmptyHolderAction INSTANCE = new EmptyHolderAction();

    public EmptyHolderAction() {
        super(2);
    }

    /**
     * The bridge casts both arguments to the holder and divider types and returns Unit; arity 2
     * matches those two arguments.
     */
    @Override
    public Object invoke(Object o, Object o1) {
        invoke((BaseViewHolder) o, (DividerItem) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull BaseViewHolder baseViewHolder, @NotNull DividerItem dividerItem) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(dividerItem, "<anonymous parameter 1>");
    }
}
