/*
 * Binds a plain text row by setting its single text view from the TextItem and applying the style
 * from getBean. TitleTypeSetup installs the shared INSTANCE, and invoke casts its two arguments to
 * BaseViewHolder and TextItem before calling bind.
 */
package premium;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import me.drarebex.leafnote.R;

import org.jetbrains.annotations.NotNull;

import app.premium.TextItem;

import app.style.ViewHolderStyles;

public final class TitleItemBinder extends Lambda implements Function2 {
    public static final TitleItemBinder INSTANCE = new TitleItemBinder();

    public TitleItemBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        this.bind((BaseViewHolder) o1, (TextItem) o2);
        return Unit.INSTANCE;
    }

    public final void bind(@NotNull BaseViewHolder helper, @NotNull TextItem item) {
        helper.setText(R.id.Z3, item.getText());
        // The style is applied on every bind because holders are recycled and may still carry
        // another row's style.
        ViewHolderStyles.setTextStyle(helper, R.id.Z3, item.getBean());
    }
}
