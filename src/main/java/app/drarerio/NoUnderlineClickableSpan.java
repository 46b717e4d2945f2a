/*
 * Base for clickable text spans: subclasses supply onClick, while drawing keeps the paint's link
 * colour and turns off the underline ClickableSpan adds by default.
 */
package app.drarerio;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {
   @Override
   public void updateDrawState(@NotNull TextPaint ds) {
      Intrinsics.checkNotNullParameter(ds, "ds");
      ds.setColor(ds.linkColor);
      ds.setUnderlineText(false);
   }
}
