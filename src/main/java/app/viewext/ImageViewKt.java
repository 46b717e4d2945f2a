/*
 * Shows an ImageView with the given image, or hides it when there is none. The image can come
 * either from a Drawable or from a drawable resource id.
 */
package app.viewext;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.DrawableRes;

import app.extensions.ViewPropertiesKt;

public final class ImageViewKt {
    public static final void setDrawableOrHide(@NotNull ImageView imageView, @Nullable Drawable drawable) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // A null image hides the view but leaves the previous drawable set on it.
        if (drawable == null) {
            ViewPropertiesKt.hide(imageView);
            return;
        }
        // The image is set before the view is shown, so the view never appears with its old
        // content.
        imageView.setImageDrawable(drawable);
        ViewPropertiesKt.show(imageView);
    }

    public static final void setResourceOrHide(@NotNull ImageView imageView, @Nullable @DrawableRes Integer num) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        if (num == null) {
            ViewPropertiesKt.hide(imageView);
            return;
        }
        imageView.setImageResource(num.intValue());
        ViewPropertiesKt.show(imageView);
    }
}
