/*
 * Robolectric test that the home page, opened with a new-task flag, shows its camera button and
 * finishes when that button is tapped.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import camera.one.s20.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CameraHomePageActivityTest {
    @Test
    public void homePageOpensAndItsCameraButtonLeavesIt() {
        // as the exit button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraHomePageActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CameraHomePageActivity activity = Robolectric.buildActivity(CameraHomePageActivity.class, intent).setup().get();
        View camera = activity.findViewById(R.id.open_camera);
        assertEquals(View.VISIBLE, camera.getVisibility());
        camera.performClick();
        // Leaving is checked only through isFinishing; which screen, if any, starts next is not
        // asserted.
        assertTrue(activity.isFinishing());
    }
}
