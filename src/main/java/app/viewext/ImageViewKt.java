package app.viewext;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import f5.u2be_2;
import f5.u2bf_2;

import u1d62u2cb.u2cbu2cb_2;

import u2c9.u2071_2;

import app.extensions.ViewPropertiesKt;

public final class ImageViewKt {
    public static final void setDrawableOrHide(@u2be_2 ImageView imageView, @u2bf_2 Drawable drawable) {
        u2cbu2cb_2.ٴ(imageView, "<this>");
        // On null the previous image stays set and is only hidden. Showing the view again without
        // a new image reveals the old one.
        if (drawable == null) {
            ViewPropertiesKt.hide(imageView);
            return;
        }
        imageView.setImageDrawable(drawable);
        ViewPropertiesKt.show(imageView);
    }

    /**
     * Same rule as setDrawableOrHide, keyed on a nullable resource id.
     */
    public static final void setResourceOrHide(@u2be_2 ImageView imageView, @u2bf_2 @u2071_2 Integer num) {
        u2cbu2cb_2.ٴ(imageView, "<this>");
        if (num == null) {
            ViewPropertiesKt.hide(imageView);
            return;
        }
        imageView.setImageResource(num.intValue());
        ViewPropertiesKt.show(imageView);
    }
}
