/*
 * Sets a spacer row's height from its SpaceItem size. HeightTypeSetup registers the shared
 * INSTANCE as the bind block, and the list framework calls invoke with each holder and item, which
 * casts both and forwards them to bind.
 */
package premium;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import app.premium.SpaceItem;

import app.extensions.DimenUtils;

public final class HeightItemBinder extends Lambda implements Function2 {
    public static final HeightItemBinder INSTANCE = new HeightItemBinder();

    public HeightItemBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        this.bind((BaseViewHolder) o1, (SpaceItem) o2);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull SpaceItem item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The view's existing layout params are reused, so they must already be set;
        // setLayoutParams is called again so the new height takes effect in the next layout.
        layoutParams.height = DimenUtils.toPx(item.getSize());
        helper.itemView.setLayoutParams(layoutParams);
    }
}
