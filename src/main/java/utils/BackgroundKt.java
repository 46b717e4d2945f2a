/*
 * blur scales the source down, copies it into a mutable ARGB_8888 bitmap and then runs three
 * rounds of box blur on an int array of its pixels. Each round does a horizontal pass into a
 * scratch buffer and a vertical pass back, so the result always ends in the pixel array, which
 * setPixels writes into the scaled copy. roundedBackground only hands its arguments on to
 * drawable.BackgroundKt.
 */
package utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Blurred copies of a bitmap for overlays, and rounded backgrounds (see drawable.BackgroundKt). */
public final class BackgroundKt {

    private BackgroundKt() {
    }

    public static Drawable roundedBackground(int color, float radius) {
        return drawable.BackgroundKt.roundedBackground(color, radius);
    }

    /**
     * The bitmap scaled down by downsampleFactor (at least 1), then box-blurred three times with
     * the given radius in pixels of the scaled bitmap, which approaches a gaussian blur.
     */
    public static Bitmap blur(Bitmap source, float downsampleFactor, float radius) {
        float factor = Math.max(1f, downsampleFactor);
        // Rounded and floored at 1: a 1000 px side with factor 4 gives 250, and a 3 px side with
        // factor 8 gives 1, not 0.
        int width = Math.max(1, Math.round(source.getWidth() / factor));
        int height = Math.max(1, Math.round(source.getHeight() / factor));
        // The mutable copy is what lets setPixels write the blurred pixels back at the end.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.round(radius);
        // A radius below 0.5 rounds to 0, so the scaled copy comes back without any blur.
        if (r < 1) return small;
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            // The vertical pass writes back into pixels, so the next round and the final setPixels
            // read the finished data.
            boxBlur(buffer, pixels, width, height, r, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /** One pass along rows (horizontal) or columns, each channel averaged over 2r+1 clamped neighbours. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            // The sums start with the window around position 0, and indices below 0 clamp to the
            // first pixel. With r = 2, the first pixel is counted three times.
            long a = 0, red = 0, green = 0, blue = 0;
            for (int k = -r; k <= r; k++) {
                int c = in[index(line, clamp(k, length), width, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xFF; green += (c >> 8) & 0xFF; blue += c & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the integer mean of the window. With r = 1, the window is 3, and
                // an alpha sum of 765 gives 255. The window then slides by adding the pixel at
                // i+r+1 and dropping the one at i−r, both clamped.
                out[index(line, i, width, horizontal)] = (int) ((a / window) << 24 | (red / window) << 16 | (green / window) << 8 | (blue / window));
                int add = in[index(line, clamp(i + r + 1, length), width, horizontal)];
                int drop = in[index(line, clamp(i - r, length), width, horizontal)];
                a += (add >>> 24) - (drop >>> 24);
                red += ((add >> 16) & 0xFF) - ((drop >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((drop >> 8) & 0xFF);
                blue += (add & 0xFF) - (drop & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Horizontal lines are rows, indexed as row*width+i. For columns, i is the row and line is
        // the column.
        return horizontal ? line * width + i : i * width + line;
    }
}
