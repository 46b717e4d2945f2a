/*
 * Configures the OptionItem row type of the settings adapter. It installs a SettingItemBinder with
 * the captured colours and radius, and a SettingItemClickListener with the fragment manager,
 * dialog Ref and selection callback.
 */
package app.drarerio;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;

import app.blur.MenuDialog;
import adapter.dsl.ItemBuilder;
import adapter.dsl.ListenerAdaptersKt;
import app.menu.OptionItem;
import app.menu.SettingItemBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

public final class SettingTypeConfigurer extends Lambda implements Function1 {
    public final int $foregroundColor;
    public final int $textColorPrimary;
    /**
     * This is the same Ref instance that showListSettingDialog holds. Passing on the Ref rather
     * than its element lets clicks see the dialog assigned after the adapter is built.
     */
    public final Ref.ObjectRef<MenuDialog> $dialog;
    public final FragmentManager $fragmentManager;
    public final Function2<MenuDialog, SettingItemBase, Unit> $onItemSelected;
    public final float $rad;

    public SettingTypeConfigurer(int i, int i2, float f, FragmentManager fragmentManager, Ref.ObjectRef<MenuDialog> objectRef, Function2<? super MenuDialog, ? super SettingItemBase, Unit> function2) {
        super(1);
        this.$foregroundColor = i;
        this.$textColorPrimary = i2;
        this.$rad = f;
        this.$fragmentManager = fragmentManager;
        this.$dialog = objectRef;
        this.$onItemSelected = (Function2<MenuDialog, SettingItemBase, Unit>) function2;
    }

    public final void invoke(@NotNull ItemBuilder<OptionItem, BaseViewHolder> itemBuilder) {
        Intrinsics.checkNotNullParameter(itemBuilder, "$this$withType");
        // A new binder and a new listener are created each time this runs, each carrying the
        // values captured at construction.
        itemBuilder.setItemBinderBlock(new SettingItemBinder(this.$foregroundColor, this.$textColorPrimary, this.$rad));
        ListenerAdaptersKt.setItemClickListener(itemBuilder, new SettingItemClickListener(this.$fragmentManager, this.$dialog, this.$onItemSelected));
    }

    @Override
    public Object invoke(Object o) {
        invoke((ItemBuilder) o);
        return Unit.INSTANCE;
    }
}
