/*
 * Clickable span without underline that stores a URL and, when tapped, opens it through
 * GlobalCustomKt.openUrl using the clicked view's context. IntroManager.linkify attaches one of
 * these over each link in the homepage message.
 */
package ai;

import android.content.Context;
import android.view.View;

import app.common2.GlobalCustomKt;
import app.drarerio.NoUnderlineClickableSpan;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class UrlClickSpan extends NoUnderlineClickableSpan {

    public final String url;

    public UrlClickSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(@NotNull View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Context context = widget.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        GlobalCustomKt.openUrl(context, this.url);
    }
}
