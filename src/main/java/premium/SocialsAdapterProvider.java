/*
 * Lazy factory for the socials list adapter. Each invoke builds a text style in the premium
 * screen's current text color and asks NestedRowFactory for an adapter that uses it.
 */
package premium;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import me.drarebex.leafnote.view.premium.PremiumActivity;
import me.drarebex.uix.common.bean.TextStyleBeanBuilder;

import app.rows.NestedRow;
import app.rows.NestedRowFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SocialsAdapterProvider extends Lambda<BaseQuickAdapter<NestedRow, BaseViewHolder>> implements Function0<BaseQuickAdapter<NestedRow, BaseViewHolder>> {
    public static final SocialsAdapterProvider INSTANCE = new SocialsAdapterProvider();

    public SocialsAdapterProvider() {
        // The arity of zero matches Function0. PremiumGuideHandler passes INSTANCE to LazyKt.lazy,
        // so invoke runs at most once per handler.
        super(0);
    }

    @NotNull
    @Override
    public final BaseQuickAdapter<NestedRow, BaseViewHolder> invoke() {
        TextStyleBeanBuilder builder = new TextStyleBeanBuilder();
        builder.withColor(PremiumActivity.Companion.getTextColor());
        return NestedRowFactory.INSTANCE.createAdapter(builder.build());
    }
}
