/*
 * Clickable span without underline that keeps a URL. On click it hands that URL to
 * FragmentContainer.Companion.start, along with the clicked view's context and a null third
 * argument. LinkHighlighter places one of these over each link it finds.
 */
package ai;

import android.content.Context;
import android.view.View;

import app.drarerio.NoUnderlineClickableSpan;

import me.drarebex.leafnote.view.FragmentContainer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LinkClickSpan extends NoUnderlineClickableSpan {

    public final String url;

    public LinkClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NotNull View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Context context = widget.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        FragmentContainer.Companion.start(context, this.url, null);
    }
}
