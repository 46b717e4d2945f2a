/*
 * Applies an optional text style to a view inside an adapter view holder, with one method for text
 * views and one for buttons. Each method looks up the view by id and calls setStyle only when the
 * style is non-null and the view is of the expected widget class; in any other case it does
 * nothing.
 */
package app.style;

import android.view.View;

import androidx.annotation.IdRes;

import com.chad.library.adapter.base.BaseViewHolder;

import me.drarebex.uix.common.bean.TextStyleBean;
import me.drarebex.uix.widget.button.NormalButton;
import me.drarebex.uix.widget.text.NormalTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ViewHolderStyles {

    private ViewHolderStyles() { }

    public static final void setTextStyle(@NotNull BaseViewHolder baseViewHolder,
                                          @IdRes int viewId,
                                          @Nullable TextStyleBean style) {
        // A null style leaves the view's current styling untouched and skips the view lookup
        // entirely.
        if (style == null) {
            return;
        }
        View view = baseViewHolder.getView(viewId);
        NormalTextView textView;
        // instanceof is false for a null view, so a missing view or one of another class falls
        // through to no change.
        if (view instanceof NormalTextView) {
            textView = (NormalTextView) view;
        } else {
            textView = null;
        }
        if (textView != null) {
            textView.setStyle(style);
        }
    }

    public static final void setButtonStyle(@NotNull BaseViewHolder baseViewHolder,
                                            @IdRes int viewId,
                                            @Nullable TextStyleBean style) {
        // Same rules as setTextStyle, except that the view must be a NormalButton.
        if (style == null) {
            return;
        }
        View view = baseViewHolder.getView(viewId);
        NormalButton button;
        if (view instanceof NormalButton) {
            button = (NormalButton) view;
        } else {
            button = null;
        }
        if (button != null) {
            button.setStyle(style);
        }
    }
}
