/*
 * Lets Kotlin callers give an ItemBuilder its label provider as a lambda of position and item. The
 * lambda is wrapped in an ItemLabelProvider and replaces any provider set before.
 */
package adapter.dsl;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ItemLabelKt {

    public static final <IT, VH extends BaseViewHolder> void setItemLabel(@NotNull ItemBuilder<IT, VH> itemBuilder, @NotNull Function2<? super Integer, ? super IT, String> block) {

        Intrinsics.checkNotNullParameter(itemBuilder, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        itemBuilder.setLabelProvider(new ItemLabelProvider<IT>() {
            // The int position is boxed to Integer for the Function2 call. The lambda's result,
            // null included, is returned unchanged.
            public String getLabel(int position, IT item) {
                return block.invoke(position, item);
            }
        });
    }
}
