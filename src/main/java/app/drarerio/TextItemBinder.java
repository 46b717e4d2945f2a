/*
 * Binds a LabelItem row. The label is shown as the row title, or, when the label is null, one of
 * two tip strings picked at random. Link movement is enabled so that link spans in the text
 * respond to taps.
 */
package app.drarerio;

import android.text.method.LinkMovementMethod;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import app.menu.LabelItem;
import app.extensions.ResourceUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

public final class TextItemBinder extends Lambda implements Function2 {
    public static final TextItemBinder INSTANCE = new TextItemBinder();

    public TextItemBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        invoke((BaseViewHolder) o, (LabelItem) o1);
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull BaseViewHolder baseViewHolder, @NotNull LabelItem textItem) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        Intrinsics.checkNotNullParameter(textItem, "item");
        // Both tip strings are fetched from resources on every bind, even when a label is present.
        List listOf = CollectionsKt.listOf(new String[]{ResourceUtils.getString(R.string.stringIdTipFirst), ResourceUtils.getString(R.string.stringIdTipSecond)});
        int i = R.id.idTitle;
        // A null label draws a fresh random tip on each bind, so a rebound row can switch tips. An
        // empty but non-null label is shown as is.
        CharSequence label = textItem.getLabel();
        // Without a label, one of the tips is shown at random
        baseViewHolder.setText(i, label == null ? (CharSequence) CollectionsKt.random(listOf, Random.Default) : label);
        ((AppCompatTextView) baseViewHolder.getView(R.id.idTitle)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}
