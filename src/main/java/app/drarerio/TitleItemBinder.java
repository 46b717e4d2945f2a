/*
 * Binds a HeaderItem row by writing its name text into the title view; nothing else in the row is
 * touched.
 */
package app.drarerio;

import com.chad.library.adapter.base.BaseViewHolder;

import app.menu.HeaderItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

public final class TitleItemBinder extends Lambda implements Function2 {
    public static final TitleItemBinder INSTANCE = new TitleItemBinder();

    public TitleItemBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((BaseViewHolder) o, (HeaderItem) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull BaseViewHolder baseViewHolder, @NotNull HeaderItem headerItem) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(headerItem, "item");
        // This runs on every bind, so a reused row always shows the current header's name.
        baseViewHolder.setText(R.id.idTitle, headerItem.getNameText());
    }
}
