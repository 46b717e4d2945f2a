/*
 * Custom step for showButtonDialog's message content: it caps the content's maximum width at half
 * the screen width.
 */
package app.drarerio;

import app.dialogcontent.SimpleContent;
import utils.ScreenUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SimpleContentSizeAction extends Lambda implements Function1 {
    public static final SimpleContentSizeAction INSTANCE = new SimpleContentSizeAction();

    public SimpleContentSizeAction() {
        super(1);
    }

    public final void invoke(@NotNull SimpleContent.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$useSimpleContent");
        // Integer division drops the remainder, so a 1081 px wide screen gives a cap of 540 px.
        builder.setMaxWidth(ScreenUtils.getScreenWidth() / 2);
    }

    @Override
    public Object invoke(Object o) {
        invoke((SimpleContent.Builder) o);
        return Unit.INSTANCE;
    }
}
