/*
 * Robolectric tests of the main camera screen. Before each test, three database helpers' static
 * instances are reset by reflection, camera, audio and storage permissions are granted, and
 * AsyncTask work is made to run inline. The screen is then started and given a second of looper
 * time. Tests drive its buttons and panels and check files in the save directory, the pending job,
 * preferences, the shutter sound and database rows. pictures() lets each capture test compare JPEG
 * counts before and after.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import app.camera.lib.main.db.StickerDbHelper;
import app.camera.util.OrientationListener;
import app.effect.resource.EffectPaths;
import app.selector.image.db.FavoriteDbHelper;
import camera.one.s20.camera.R;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import lib.camera.sdk.core.database.FilterDbHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen's start, its photo (shutter, timer, sound) and its home and gallery buttons. */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CameraMainActivity activity;

    @Before
    public void startTheScreen() throws Exception {
        // a clean install: the database helpers of an earlier test's app are forgotten
        for (Class<?> helper : new Class<?>[] {FavoriteDbHelper.class, FilterDbHelper.class, StickerDbHelper.class}) {
            // This works only while each helper declares a static field named instance; otherwise
            // getDeclaredField throws and every test here fails in setup.
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Granted before the activity is built, so permission checks made during startup already
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Background work of AsyncTasks runs inline on the calling thread, leaving only their
        // posted results for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        // One second of looper time lets delayed work posted during startup run.
        idle(1);
    }

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task due in that
     * span. Background threads are not waited for.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static File[] pictures() {
        // If the save directory does not exist yet, listFiles returns null and no pictures are
        // counted.
        File[] files = OrientationListener.saveDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void startsToTheEndWithItsEffectsDatabasesAndJob() throws Exception {
        assertFalse(activity.isFinishing());
        assertNotNull(activity.glRender);
        // the preview frame shows the renderer's view: nothing opaque lies over it
        View mask = activity.findViewById(R.id.mask_view);
        // Both the mask's background and its blur image must be empty.
        assertTrue(mask.getBackground() == null && ((ImageView) mask.findViewById(R.id.iv_blur_mask)).getDrawable() == null);
        idle(3);
        // After three more seconds, exactly one job must be pending with the scheduler.
        assertEquals(1, ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().size());
        File effects = new File(EffectPaths.getLocalEffectPath());
        // the startup threads install the bundled effects and create the databases
        List<String> databases = Arrays.asList("favorite.db", "filter.db", "sticker.db");
        // The databases are created on other threads, so the list is polled up to 100 times at 100
        // ms.
        for (int i = 0; i < 100 && !Arrays.asList(app.databaseList()).containsAll(databases); i++) {
            Thread.sleep(100);
        }
        assertTrue(Arrays.asList(app.databaseList()).containsAll(databases));
        assertEquals(36, effects.list().length);
    }

    @Test
    public void shutterSavesAJpegShownOnTheThumbnailWithTheShutterSound() {
        // apply updates the in-memory preferences at once, so the screen sees the sound setting
        // for this shot.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_shutter_sound", true).apply();
        ImageView thumbnail = activity.findViewById(R.id.civ_gallery);
        // assertNotSame compares identity later, so any new drawable object on the thumbnail
        // passes.
        Drawable placeholder = thumbnail.getDrawable();
        int before = pictures().length;
        activity.findViewById(R.id.tpb).performClick();
        idle(1);
        assertEquals(before + 1, pictures().length);
        // The path recorded by the focus controller must lie in the save directory and decode as a
        // bitmap.
        File picture = new File(activity.deviceController.focusController.lastPicturePath);
        assertEquals(OrientationListener.saveDirectory(), picture.getParentFile());
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertNotSame(placeholder, thumbnail.getDrawable());

        // Tapping the thumbnail must open the review screen with the just-saved path as its
        // saved_image_file extra.
        activity.findViewById(R.id.civ_gallery).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowPictureActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(picture.getPath(), review.getStringExtra("saved_image_file"));
    }

    @Test
    public void theFrontScreenFlashEndsWithTheShot() throws Exception {
        // the gallery holds a picture, which the thumbnail shows after the shot
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "latest.jpg");
        row.put(MediaStore.MediaColumns.SIZE, 1000);
        Uri latest = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = app.getContentResolver().openOutputStream(latest)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera switch is given a second of looper time before the flash button is tapped.
        activity.findViewById(R.id.switch_camera).performClick();
        idle(1);
        activity.findViewById(R.id.ib_led).performClick(); // the screen flash
        activity.findViewById(R.id.tpb).performClick();
        idle(1);
        // After the shot, the white flash overlay is gone and the window brightness is back below
        // full.
        assertEquals(View.GONE, activity.findViewById(R.id.white_screen_view).getVisibility());
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 1.0f);
    }

    @Test
    public void withTheTimerSetThePictureComesAfterTheCountdown() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("preference_timer", "3").apply();
        int before = pictures().length;
        activity.findViewById(R.id.tpb).performClick();
        ShadowLooper.idleMainLooper();
        TextView countdown = activity.findViewById(R.id.tv_frag_camera_time_lapse_number);
        // With a 3 second timer, the countdown shows 3 right after the tap and 2 after one second
        // of looper time, and no picture is saved yet.
        assertEquals("3", countdown.getText().toString());
        idle(1);
        assertEquals("2", countdown.getText().toString());
        assertEquals(before, pictures().length);
        // Three seconds of real time pass as well as looper time, so the countdown completes
        // whether it follows the looper clock or the wall clock.
        Thread.sleep(3000);
        idle(1);
        assertEquals(before + 1, pictures().length);
        // When the countdown is done, its text is hidden but keeps its layout space (INVISIBLE
        // rather than GONE).
        assertEquals(View.INVISIBLE, countdown.getVisibility());
    }

    /** Opens the more panel and taps its tile at position. */
    private void tapMoreTile(int position) {
        activity.findViewById(R.id.ib_more).performClick();
        idle(1);
        RecyclerView tiles = activity.findViewById(R.id.rv_more);
        // The tiles get an exact 720 px width and up to 1280 px height and are laid out by hand,
        // so the holder at position exists before it is tapped.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 720, tiles.getMeasuredHeight());
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void withTouchShotOnATapOnThePreviewTakesThePicture() {
        int before = pictures().length;
        // Without touch shot on, a tap on the preview saves no picture.
        activity.findViewById(R.id.preview).performClick();
        idle(1);
        assertEquals(before, pictures().length);
        // Tile 3 of the more panel is used here as the touch-shot switch. After it, the same tap
        // adds one picture.
        tapMoreTile(3);
        idle(1);
        activity.findViewById(R.id.preview).performClick();
        idle(1);
        assertEquals(before + 1, pictures().length);
    }

    @Test
    public void homeSavesTheExitStateAndOpensTheHomePage() {
        // Night scene is turned on first, so the test can see the home button clear it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_photo_night_scene", true).apply();
        activity.findViewById(R.id.ib_homepage).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraHomePageActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("preference_photo_night_scene", true));
        // The indicator index saved for the next start must be 0, the photo page the screen was
        // on.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("indicator_select_index_when_finish", -1));
    }

    @Test
    public void anHdrShotTakesABracketAroundTheExposure() {
        // A rear camera reporting the HDR scene mode is added to the camera manager, so HDR can be
        // switched on.
        CameraCharacteristics rear = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(rear).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(rear).set(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES, new int[] {CameraCharacteristics.CONTROL_SCENE_MODE_HDR});
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", rear);
        // Tile 1 of the more panel is used here as the HDR switch.
        tapMoreTile(1);
        assertTrue(activity.isHdrOn());
        activity.findViewById(R.id.tpb).performClick();
        idle(1);
        // two brackets of 1 EV on each side of the current 0, in the camera's 1/2 EV steps
        assertEquals(Arrays.asList(0, -2, 2, -4, 4), activity.deviceController.focusController.exposureBracket);
    }

    @Test
    public void favouriteFiltersOutlastADownloadAndASave() {
        // A single favourite row is written straight into the filter table.
        SQLiteDatabase db = FilterDbHelper.getInstance(activity).getWritableDatabase();
        ContentValues favourite = new ContentValues();
        favourite.put("filter_type_name", "AMBER");
        favourite.put("filter_favorite_name", "Amber");
        db.insert("filter_table", null, favourite);
        // Each broadcast is sent and given a second of looper time. Afterwards the favourite must
        // remain as exactly one row, neither dropped nor duplicated.
        for (String action : new String[] {"all_download_successful", "set_favorite_filter_status"}) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action));
            idle(1);
        }
        try (Cursor rows = FilterDbHelper.getInstance(activity).getReadableDatabase().query("filter_table", null, null, null, null, null, null)) {
            assertEquals(1, rows.getCount());
        }
    }
}
