/*
 * Robolectric tests of the picture review screen. setUp writes a small JPEG to DCIM/Camera, points
 * the renderer's static saved path at it, and opens the screen with that file and a 90 degree
 * rotation. One test shares to an app before and after its package is registered; the other
 * deletes the picture.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import com.camera.function.main.glessential.GLRender;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import camera.one.s20.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CameraShowPictureActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private File picture;
    private CameraShowPictureActivity activity;

    @Before
    public void openReviewOfASavedPicture() throws Exception {
        // Placing the file under public DCIM makes the shared URI's path end in
        // /DCIM/Camera/IMG_1.jpg, as the sharing test checks.
        picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/IMG_1.jpg");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Compressing a blank 40 × 30 bitmap as JPEG gives a real, readable image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GLRender.savedPicturePath = picture.getPath();
        // as the main screen opens it after a photo
        Intent intent = new Intent(app, CameraShowPictureActivity.class)
                .putExtra("saved_image_file", picture.getPath()).putExtra("saved_image_rotation", 90)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity = Robolectric.buildActivity(CameraShowPictureActivity.class, intent).setup().get();
    }

    @Test
    public void sharingToAnAppSendsThePictureToItOnlyWhenItIsInstalled() {
        activity.findViewById(R.id.share_whatsapp).performClick();
        // With the target package absent, no activity starts and a toast says the app is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.share_app_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package of that name in the shadow package manager is enough for the share
        // to go ahead.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        activity.findViewById(R.id.share_whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("image/*", sent.getType());
        // The picture goes out as a content URI under this app's file-provider authority, not as a
        // file path.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("camera.one.s20.camera.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/DCIM/Camera/IMG_1.jpg"));
    }

    @Test
    public void deleteRemovesThePictureAndClosesThePage() {
        // AsyncTask background work now runs inline on the calling thread. Idling the main looper
        // afterwards delivers the posted result that closes the screen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.actionButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(picture.exists());
        assertTrue(activity.isFinishing());
    }
}
