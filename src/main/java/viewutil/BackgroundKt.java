package viewutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class BackgroundKt {

    private BackgroundKt() {
    }

    /** The view drawn on a bitmap of its size (at least 1 x 1). */
    public static Bitmap captureBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
