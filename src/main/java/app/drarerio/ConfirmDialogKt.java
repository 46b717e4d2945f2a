package app.drarerio;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.blur.MenuDialog;
import app.dialogcontent.DialogContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.drarebex.leafnote.theme.ThemeStyle;

/** The two-button confirm dialog: {@link DialogKt#buildDialog} without a tag or an icon, returned unshown. */
public final class ConfirmDialogKt {

    private ConfirmDialogKt() {
    }

    /**
     * Kotlin's default-argument form: bit n of [mask] leaves the n-th argument to buildDialog's
     * default (a cancel and a confirm button text, centred, the current theme, buttons that close).
     */
    @NotNull
    public static MenuDialog createConfirmDialog(@Nullable CharSequence title, @Nullable CharSequence message,
                                                 @Nullable CharSequence left, @Nullable CharSequence right, int gravity,
                                                 @Nullable Boolean isDarkTheme, @Nullable ThemeStyle themeStyle,
                                                 @Nullable Function1<? super MenuDialog, Unit> onDismiss,
                                                 @Nullable Function1<? super MenuDialog, Unit> onLeft,
                                                 @Nullable Function1<? super MenuDialog, Unit> onRight,
                                                 @Nullable Function1<? super DialogContent.Builder, Unit> custom,
                                                 int mask, @Nullable Object marker) {
        // buildDialog takes the tag and the icon first (both left out), so the mask moves up two bits.
        return DialogKt.buildDialog$default(null, null, title, message, left, right, gravity, isDarkTheme, themeStyle,
                onDismiss, onLeft, onRight, custom, (mask << 2) | 3, marker);
    }
}
