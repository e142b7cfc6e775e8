/*
 * Feeds CollageController solid-colour bitmaps one at a time. It then checks savedPath and the
 * CollageIndicatorView's next cell, before and after the last shot.
 */
package app.camera.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.camera.function.main.ui.module.CollageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A 2x2 collage saves one picture, the four shots in their cells, only when the fourth is taken. */
@RunWith(RobolectricTestRunner.class)
public class CollageControllerTest {
    /**
     * Each shot is 4x6 in one colour, so the saved picture's size shows how the cells were laid
     * out.
     */
    private static Bitmap shot(int color) {
        Bitmap b = Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void fullGridIsSavedAsOnePicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageIndicatorView indicator = new CollageIndicatorView(activity);
        CollageController collage = new CollageController(activity, indicator);
        collage.setGridLayout(3);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE};
        for (int i = 0; i < 3; i++) {
            collage.onCaptured(shot(colors[i]));
        }
        // Runs the work posted to the main looper, so any save has finished before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(collage.savedPath);
        // The indicator points at the fourth cell (index 3) after three shots.
        assertEquals(3, indicator.nextCell());

        collage.onCaptured(shot(colors[3]));
        ShadowLooper.idleMainLooper();
        assertNotNull(collage.savedPath);
        Bitmap saved = BitmapFactory.decodeFile(collage.savedPath);
        // 8x12 is two 4x6 shots across and two down.
        assertEquals(8, saved.getWidth());
        assertEquals(12, saved.getHeight());
        // After the save the indicator goes back to the first cell, ready for a new grid.
        assertEquals(0, indicator.nextCell());
    }
}
