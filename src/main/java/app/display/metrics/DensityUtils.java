/*
 * Multiplies dp by display density, from the context's resources or else the system's; 8 dp at
 * density 2 gives 16 px.
 */
package app.display.metrics;

import android.content.Context;
import android.content.res.Resources;

/** Converts density-independent pixels to pixels. */
public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
