/*
 * Attaches a text watcher to an EditText, and each of the watcher's three callbacks forwards its
 * arguments to a function the caller supplies. The mask-taking variant fills each omitted function
 * with a no-op singleton and then delegates to the full version, so callers pass only the
 * callbacks they need.
 */
package app.viewext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class EditTextKt {
    // Each bit set in the mask replaces the matching callback with a no-op.
    public static void addTextWatcher$default(EditText editText, Function4 function4, Function4 function42, Function1 function1, int i, Object obj) {
        if ((i & 1) != 0) {
            function4 = NoOpBeforeTextChanged.INSTANCE;
        }
        if ((i & 2) != 0) {
            function42 = NoOpOnTextChanged.INSTANCE;
        }
        if ((i & 4) != 0) {
            function1 = NoOpAfterTextChanged.INSTANCE;
        }
        addTextWatcher(editText, function4, function42, function1);
    }

    public static final void addTextWatcher(@NotNull EditText editText, @NotNull final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> beforeTextChanged, @NotNull final Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit> onTextChanged, @NotNull final Function1<? super Editable, Unit> afterTextChanged) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        Intrinsics.checkNotNullParameter(beforeTextChanged, "beforeTextChanged");
        Intrinsics.checkNotNullParameter(onTextChanged, "onTextChanged");
        Intrinsics.checkNotNullParameter(afterTextChanged, "afterTextChanged");
        // Adds rather than replaces, so calling this twice on one field leaves two watchers that
        // both fire on every edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
                // Android passes start, count and after here, meaning count characters at start
                // are about to be replaced by after characters; the ints are boxed to Integer for
                // the function.
                beforeTextChanged.invoke(charSequence, i, i2, i3);
            }

            @Override
            public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
                // Here the three ints are start, before and count: count new characters at start
                // have just replaced before old ones.
                onTextChanged.invoke(charSequence, i, i2, i3);
            }

            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                afterTextChanged.invoke(editable);
            }
        });
    }
};
