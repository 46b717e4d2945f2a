/*
 * A web view that hands each scroll change to an optional ScrollCallback after the base view has
 * processed it. The constructors only pass their arguments on to the superclass, so behaviour
 * beyond scroll forwarding comes from the base class.
 */
package app.web;

import android.content.Context;
import android.util.AttributeSet;

import com.just.agentweb.LollipopFixedWebView;

import annotations.Nullable;

public final class CallbackWebView extends LollipopFixedWebView {

    /**
     * Public and also reachable through the getter and setter. While it is null, scroll changes
     * are not forwarded.
     */
    public @Nullable ScrollCallback callback;

    public CallbackWebView(@Nullable Context context) {
        super(context);
    }

    public CallbackWebView(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CallbackWebView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CallbackWebView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CallbackWebView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Nullable
    public final ScrollCallback getCallback() {
        return callback;
    }

    public final void setCallback(@Nullable ScrollCallback scrollCallback) {
        callback = scrollCallback;
    }

    @Override
    public void onScrollChanged(int sl, int st, int oldl, int oldt) {
        // The base implementation runs first, so the listener is called only after the view's own
        // handling. It gets the same four values unchanged.
        super.onScrollChanged(sl, st, oldl, oldt);
        if (callback != null) {
            callback.onScroll(sl, st, oldl, oldt);
        }
    }
}
