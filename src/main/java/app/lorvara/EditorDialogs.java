/*
 * Declares the editor's dialog operations: a text input with optional preset text, a link editor
 * reporting two strings, a toolbar wired to four no-argument actions, text-size and bottom-margin
 * pickers reporting an integer, and scrolling through a fast-scroll delegate. The nested defaults
 * class gives the two picker methods an optional callback. Callers pass a bit mask naming the
 * omitted arguments, and the helper fills in a no-op callback before dispatching to the instance
 * method.
 */
package app.lorvara;

import androidx.fragment.app.FragmentManager;

import me.drarebex.easymark.scroller.FastScrollDelegate;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EditorDialogs {
    void showInputDialog(@NotNull FragmentManager fragmentManager, @Nullable String defaultText, @NotNull Function1<? super String, Unit> callback);
    void showLinkEditor(@NotNull FragmentManager fragmentManager, @NotNull Function2<? super String, ? super String, Unit> callback);
    void showEditorToolbar(@NotNull FragmentManager fragmentManager,
                           @NotNull Function0<Unit> undoCallback,
                           @NotNull Function0<Unit> redoCallback,
                           @NotNull Function0<Unit> editorCallback,
                           @NotNull Function0<Unit> insertCallback);
    void showTextSizeEditor(@NotNull FragmentManager fragmentManager, @NotNull Function1<? super Integer, Unit> callback);

    void scrollEditor(@NotNull FastScrollDelegate fastScrollDelegate);

    void showBottomMarginEditor(@NotNull FragmentManager fragmentManager, @NotNull Function1<? super Integer, Unit> callback);

    final class EditorDefaults {

        // default impls
        public static /* synthetic */ void showBottomMarginEditor$default(EditorDialogs obj, FragmentManager fragmentManager,
                                                                         Function1 callback, int mask, Object obj2) {
            // A non-null trailing argument marks a super call, which this default path cannot
            // serve, so it throws instead of dispatching.
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showBottomMarginEditor");
            } else {
                // Bit value 2 is the second parameter, the callback; for example, mask 2 swaps in
                // the no-op instance while mask 0 keeps the caller's callback.
                if ((mask & 2) != 0) {
                    callback = DefaultBottomMarginCallback.INSTANCE;
                }
                obj.showBottomMarginEditor(fragmentManager, callback);
            }
        }

        // default impls
        public static /* synthetic */ void showTextSizeEditor$default(EditorDialogs obj, FragmentManager fragmentManager,
                                                                     Function1 callback, int mask, Object obj2) {
            if (obj2 != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showTextSizeEditor");
            } else {
                // Follows the same mask rule as the margin helper: only bit 2 is checked, so bit 1
                // for the fragment manager leaves that argument untouched.
                if ((mask & 2) != 0) {
                    callback = DefaultTextSizeCallback.INSTANCE;
                }
                obj.showTextSizeEditor(fragmentManager, callback);
            }
        }
    }
}
