/*
 * Shrinks a bitmap and then smooths it with three rounds of separable box blur. Each round runs a
 * horizontal pass from pixels into buffer and a vertical pass from buffer back into pixels, so the
 * finished values always end in pixels. They are then written into the scaled copy. Alpha, red,
 * green and blue are averaged independently.
 */
package app.camera.callbacks;

import android.content.Context;
import android.graphics.Bitmap;

/** Blurs a bitmap: scaled down by scale, then a box blur of the given radius run three times. */
public class BlurUtils {
    public static Bitmap blur(Context context, Bitmap source, int radius, float scale) {
        // Math.max keeps each side at least one pixel: 1000x800 at scale 0.1 gives 100x80, and
        // scale 0.0001 still gives 1x1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is mutable, which the final setPixels needs.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            // The second pass reads the first pass's output, so swapping the arrays here would
            // blur the stale data.
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box-blur pass along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count shrinks there: with radius 2 at i =
                // 0 only k = 0..2 are summed (count 3, not 5).
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[horizontal ? line * width + k : k * width + line];
                    // The unsigned shift keeps an opaque alpha of 0xff positive instead of
                    // sign-extending it.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Integer division truncates each average, so sums of 10 over 4 pixels give 2.
                out[horizontal ? line * width + i : i * width + line] =
                        (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
