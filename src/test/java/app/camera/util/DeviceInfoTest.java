/*
 * Checks DeviceInfo's gate: checkDataPath and isBlocked return true for a refused case and false
 * for an allowed one.
 */
package app.camera.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.camera.function.main.ui.CameraApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "blocked" gate refuses a foreign data folder and the app-wide lock, and lets the app's own folder through. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @After
    public void unlock() {
        // lockFlag is static, so it is cleared after each test.
        CameraApplication.lockFlag = false;
    }

    @Test
    public void gateRefusesForeignFolderAndLock() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own data folder is the parent of its files folder.
        String own = context.getFilesDir().getParent();
        assertFalse(DeviceInfo.checkDataPath(own));
        assertFalse(DeviceInfo.isBlocked(false));
        assertFalse(DeviceInfo.isBlocked(context));

        assertTrue(DeviceInfo.checkDataPath(context.getCacheDir().getAbsolutePath()));
        // A null path counts as foreign and is refused.
        assertTrue(DeviceInfo.checkDataPath(null));
        assertTrue(DeviceInfo.isBlocked(true));
        // The app-wide lock blocks the gate even with the app's own folder.
        CameraApplication.lockFlag = true;
        assertTrue(DeviceInfo.isBlocked(context));
    }
}
