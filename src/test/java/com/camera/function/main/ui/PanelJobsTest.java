/*
 * Robolectric tests that drive the main camera screen's more panel, pro mode, exposure sliders,
 * sticker panel, collage and prime broadcasts, and check the preferences, camera parameters and
 * views that result. Each test starts from a fresh activity with permissions granted and a rear
 * camera that offers macro focus. Helpers advance the main looper, lay out a RecyclerView so a
 * tile can be clicked, send local broadcasts, and deliver real touch events through the window.
 * Several tests depend on the more panel's tile order, from 0 (settings) to 12 (food).
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.hardware.Camera;
import com.camera.function.main.ui.adapter.ProSettingAdapter;
import app.camera.callbacks.StickerDeleteClickListener;
import app.effect.resource.EffectPaths;
import com.camera.function.main.billing.SplashPrimeActivity;
import com.camera.function.main.flyu.OnlineEffectAdapter;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import camera.one.s20.camera.R;
import com.camera.function.main.billing.PrimeActivity;

/** The main screen's stickers, more panel, pro mode and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PanelJobsTest {
    /**
     * The activity under test, rebuilt before every test.
     */
    CameraMainActivity a;
    /**
     * Default shared preferences of the activity, read to check what taps stored.
     */
    SharedPreferences prefs;

    /**
     * Macro focus is set on the shadow rear camera before the activity is built, so pro mode's
     * focus list can offer focus_mode_macro.
     */
    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Camera rear = Camera.open(0); // the rear camera offers macro focus too
        shadowOf(rear.getParameters()).setSupportedFocusModes("auto", "macro");
        rear.release();
        // setup() runs the activity through create, start and resume; the one-second idle then
        // lets the work posted while the camera opens finish.
        a = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle(1000);
        prefs = PreferenceManager.getDefaultSharedPreferences(a);
    }

    /**
     * Runs whatever is due on the main looper now, then moves the looper clock forward by ms and
     * runs what becomes due in that time.
     */
    void idle(long ms) {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Taps the tile at an adapter position in a RecyclerView found by id.
     */
    void tap(int listId, int position) {
        idle(300);
        RecyclerView list = a.findViewById(listId);
        // The list is measured 720 wide and at most 1280 high and then laid out, because
        // findViewHolderForAdapterPosition returns null for a tile that has not been bound, and
        // the click would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(300);
    }

    /**
     * Sends the action as a local broadcast with no extras and gives the receiver 100 ms of looper
     * time.
     */
    void send(String action) {
        LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent(action));
        idle(100);
    }

    @Test
    public void moreTilesToggleWhatTheirCodeToggles() {
        // Opening the more panel is required before any of its tiles can be tapped.
        a.findViewById(R.id.ib_more).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_more).getVisibility());
        tap(R.id.rv_more, 1); // no camera of the shadow offers an HDR scene mode
        assertEquals(a.getString(R.string.not_support_hdr), ShadowToast.getTextOfLatestToast());
        assertEquals("hdr_off", a.moreItems.get(1));
        // Tile 2 stores grid choices under preference_grid with a "preference_" prefix, while
        // moreItems keeps the bare name.
        tap(R.id.rv_more, 2);
        assertEquals("preference_grid_3x3", prefs.getString("preference_grid", ""));
        assertEquals("grid_3x3", a.moreItems.get(2));
        tap(R.id.rv_more, 3);
        assertEquals("touch_on", a.moreItems.get(3));
        tap(R.id.rv_more, 4);
        assertTrue(prefs.getBoolean("preference_shutter_sound", false));
        tap(R.id.rv_more, 5);
        assertEquals("vignette_on", a.moreItems.get(5));
        assertEquals(View.VISIBLE, a.vignetteSeekBar.getVisibility());
        tap(R.id.rv_more, 8);
        assertTrue(prefs.getBoolean("preference_straighten", false));
        tap(R.id.rv_more, 9); // shown on by default: a tap turns it off
        assertEquals("zoom_lens_off", a.moreItems.get(9));
        assertFalse(prefs.getBoolean("preference_photo_zoom_lens", true));
        // Turning tilt-shift on also hides the frame that removes a sticker.
        tap(R.id.rv_more, 6);
        assertEquals("tilt_shift_on", a.moreItems.get(6));
        assertEquals(View.INVISIBLE, a.removeStickerFrame.getVisibility());
        tap(R.id.rv_more, 7); // noise reduction turns tilt-shift off
        assertEquals("reduction_on", a.moreItems.get(7));
        assertEquals("tilt_shift_off", a.moreItems.get(6));
        tap(R.id.rv_more, 10);
        assertTrue(prefs.getBoolean("preference_photo_night_scene", false));
        assertEquals("night_on", a.moreItems.get(10));
        // params is read from the camera behind the device controller right after night mode is
        // turned on.
        Camera.Parameters params = a.deviceController.focusController.camera.getParameters();
        assertEquals("1600", params.get("iso")); // the last ISO value stored for night
        tap(R.id.rv_more, 11); // pro turns night off
        assertEquals("pro_on", a.moreItems.get(11));
        assertEquals("night_off", a.moreItems.get(10));
        assertEquals("auto", params.get("iso")); // the first, stored for night off
        tap(R.id.rv_more, 12);
        assertEquals("food_on", a.moreItems.get(12));
        // With food mode on, the HDR tile is marked hdr_useless instead of on or off.
        assertEquals("hdr_useless", a.moreItems.get(1));
        a.findViewById(R.id.ib_flash).performClick(); // food mode's flash: off or torch, kept
        assertEquals("flash_torch", a.flashMode);
        assertTrue(prefs.getBoolean("preference_open_torch_in_food", false));
        // Tile 0 does not toggle anything; it starts the settings activity.
        tap(R.id.rv_more, 0);
        assertEquals(CameraSettingsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger's tap at the middle of the view, through the window, after a frame is drawn. */
    void finger(View view) {
        // The whole window is drawn into a bitmap of its own size before the view's position is
        // read.
        View screen = a.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down and up events go to the decor view, so the touch is routed to whichever view
        // lies on top at that point, unlike performClick on the target.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** Taps the row's value named value in the pro panel's list listId. */
    void pick(int rowId, int listId, String value) {
        // Fails at once if the pro row is hidden, since a finger tap on a hidden row would land on
        // something else.
        assertTrue(a.findViewById(rowId).isShown());
        finger(a.findViewById(rowId));
        assertEquals(View.VISIBLE, a.findViewById(listId).getVisibility());
        RecyclerView list = a.findViewById(listId);
        // The list's adapter items are searched for the value; a value not offered gives -1, no
        // holder is found, and the tap throws.
        int position = ((ArrayList<?>) ((ProSettingAdapter) list.getAdapter()).items).indexOf(value);
        tap(listId, position);
    }

    @Test
    public void proModeStoresAndAppliesItsSettings() {
        a.findViewById(R.id.ib_filter).performClick(); // a closed panel leaves the compare button shown
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.findViewById(R.id.ib_more).performClick();
        // Tile 11 is pro mode in the more panel.
        tap(R.id.rv_more, 11);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pro_mode).getVisibility());
        assertTrue(a.findViewById(R.id.horizontalScrollView_layout).isShown());
        Camera camera = a.deviceController.focusController.camera;
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_scene).getVisibility());
        // The scene is picked by its index in the activity's scene list, so the test does not
        // depend on where night sits.
        tap(R.id.rv_scene, a.sceneList.indexOf("night"));
        assertEquals("night", prefs.getString("preference_scene", ""));
        assertEquals("night", camera.getParameters().getSceneMode());
        assertTrue(a.findViewById(R.id.ll_scene).isShown());
        finger(a.findViewById(R.id.ll_scene)); // a second tap closes the row
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rv_scene).getVisibility());
        pick(R.id.ll_white_balance, R.id.rv_white_balance, "daylight");
        assertEquals("daylight", prefs.getString("preference_white_balance", ""));
        assertEquals("daylight", camera.getParameters().getWhiteBalance());
        pick(R.id.ll_color, R.id.rv_color, "mono");
        assertEquals("mono", prefs.getString("preference_color", ""));
        assertEquals("mono", camera.getParameters().getColorEffect());
        // Opening the colour row closed the white balance list, so only one value list is open at
        // a time.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rv_white_balance).getVisibility());
        pick(R.id.ll_iso, R.id.rv_iso, "800");
        assertEquals("800", camera.getParameters().get("iso"));
        // macro is only offered because start() made the shadow rear camera support it.
        pick(R.id.ll_focus, R.id.rv_focus, "focus_mode_macro");
        assertEquals("focus_mode_macro", prefs.getString("preference_focus_mode", ""));
        assertEquals("macro", camera.getParameters().getFocusMode());
        // Each click on the exposure lock flips the camera's auto exposure lock.
        a.findViewById(R.id.exposure_lock).performClick();
        assertTrue(camera.getParameters().getAutoExposureLock());
        a.findViewById(R.id.exposure_lock).performClick();
        assertFalse(camera.getParameters().getAutoExposureLock());
        a.findViewById(R.id.cancel_pro_mode).performClick(); // leaving pro mode resets the camera
        assertEquals("auto", camera.getParameters().getSceneMode());
        assertEquals("pro_off", a.moreItems.get(11));
    }

    @Test
    public void closingThePanelAndLeavingFoodMode() {
        // The beauty button opens the effect panel, rl_effect.
        a.findViewById(R.id.ib_beauty).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_effect).getVisibility());
        idle(300);
        finger(a.findViewById(R.id.tpb)); // the shutter has moved up over the open panel
        // A real tap on the shutter saved a picture to the path the focus controller records.
        assertTrue(new File(a.deviceController.focusController.lastPicturePath).isFile());
        a.findViewById(R.id.ib_collage).performClick(); // the open panel closes first
        idle(300);
        assertEquals(View.GONE, a.findViewById(R.id.rl_effect).getVisibility());
        // With the panel closed, the indicator and camera switch are shown again next to the
        // collage choices.
        assertEquals(View.VISIBLE, a.findViewById(R.id.indicator_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.switch_camera).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_collage_bg).getVisibility());
        a.findViewById(R.id.ib_more).performClick();
        // Two taps on tile 12 turn food mode on and then off, and the renderer's food flag
        // follows.
        tap(R.id.rv_more, 12);
        assertEquals("food_on", a.moreItems.get(12));
        tap(R.id.rv_more, 12);
        assertEquals("food_off", a.moreItems.get(12));
        assertFalse(a.glRender.foodMode);
        a.findViewById(R.id.ib_more).performClick();
        idle(300);
        finger(a.findViewById(R.id.ib_filter)); // a panel closed after food mode is left by its tile
        for (int i = 0; i < 2; i++) { // Back closes the collage choice, then the strip
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        idle(300);
        // After both Backs, the beauty button is shown again and the colour temperature button is
        // hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ib_beauty).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ib_color_temperature).getVisibility());
    }

    /** Drags the view with a finger from one end to the other (fractions of its width). */
    void drag(View view, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // The width is reduced by 1 so a fraction of 1 lands on the view's last pixel instead of
        // just past it.
        float y = view.getHeight() / 2f, w = view.getWidth() - 1;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, y, 0));
        // Two moves, halfway and then at the end, come before the up, so the drag passes through
        // the middle of the path.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2 * w, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to * w, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, to * w, y, 0));
        idle(100);
    }

    @Test
    public void exposureSlidersSetTheCameraExposure() throws Exception {
        Camera camera = a.deviceController.focusController.camera;
        assertEquals(View.VISIBLE, a.exposureSeekBar.getVisibility()); // shown once the camera opened
        // A drag from the middle to the right end of the rear exposure slider.
        drag(a.exposureSeekBar, 0.5f, 1);
        assertEquals(6, camera.getParameters().getExposureCompensation());
        // The stored value 12 is 6 above what the camera gets, which matches a slider whose middle
        // is 6 and means no change; 12 − 6 = 6.
        assertEquals(12, prefs.getInt("rear_camera_exposure", 0));
        // Real time passes here, not only looper time, before idle runs the work that is now due.
        Thread.sleep(4600); // the slider hides; the lock comes back in its place
        idle(100);
        assertEquals(View.INVISIBLE, a.exposureSeekBar.getVisibility());
        // The lock is tapped with a real finger so the test proves it is the view on top after the
        // slider hides.
        finger(a.findViewById(R.id.exposure_lock));
        assertTrue(camera.getParameters().getAutoExposureLock());
        a.findViewById(R.id.ib_more).performClick();
        tap(R.id.rv_more, 11); // pro mode, first entry
        a.findViewById(R.id.ll_exposure).performClick();
        assertTrue(a.findViewById(R.id.bsb_exposure).isShown());
        // The pro exposure slider dragged from its middle to its left end gives −6, the opposite
        // of the rear slider's right end.
        drag(a.findViewById(R.id.bsb_exposure), 0.5f, 0);
        assertEquals(-6, camera.getParameters().getExposureCompensation());
    }

    @Test
    public void downloadedStickerAppliesRemovesAndDeletes() {
        // The sticker is a directory named summer_19 under the online effect path, which is the
        // form the list treats as downloaded.
        File sticker = new File(EffectPaths.getOnlineEffectPath(), "summer_19");
        assertTrue(sticker.mkdirs() || sticker.isDirectory()); // as its download leaves it
        a.findViewById(R.id.ib_sticker).performClick();
        assertTrue(a.findViewById(R.id.online_effect_list).isShown());
        tap(R.id.online_effect_list, 0);
        assertTrue(a.stickerActive);
        // Selecting tile 0 records 0 as the adapter's selected position.
        assertEquals(0, a.onlineEffectAdapter.selectedPosition);
        assertEquals(View.VISIBLE, a.removeStickerFrame.getVisibility());
        a.removeStickerFrame.performClick(); // remove sticker
        assertFalse(a.stickerActive);
        // −1 means no online sticker is selected.
        assertEquals(-1, a.onlineEffectAdapter.selectedPosition);
        assertEquals(View.INVISIBLE, a.removeStickerFrame.getVisibility());

        // A separate manage adapter over that one name drives deletion; the listener for item 0
        // opens a dialog whose delete button removes the directory.
        ManageStickerAdapter manager = new ManageStickerAdapter(a, new ArrayList<>(Arrays.asList("summer_19")));
        new StickerDeleteClickListener(manager, 0).onClick(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        idle(100);
        assertFalse(sticker.exists());
        // update_sticker_state redraws the online list: the tile offers its download again
        RecyclerView online = a.findViewById(R.id.online_effect_list);
        // Tile 0's download icon is visible again, so the online list no longer sees the sticker
        // as downloaded.
        assertEquals(View.VISIBLE, ((OnlineEffectAdapter.EffectViewHolder) online.findViewHolderForAdapterPosition(0)).downloadIcon.getVisibility());
    }

    @Test
    public void splashPrimeFromTheGalleryBroadcast() {
        // The gallery broadcast starts an activity whose intent carries enter_from =
        // enter_from_gallery.
        send("show_prime_full_dialog_view");
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("enter_from_gallery", intent.getStringExtra("enter_from"));
        // Two splash activities are built from the same intent so both the close path and the try
        // path start from the gallery entry.
        SplashPrimeActivity close = Robolectric.buildActivity(SplashPrimeActivity.class, intent).setup().get();
        close.findViewById(R.id.close).performClick();
        assertTrue(close.isFinishing());
        assertEquals(null, shadowOf(close).getNextStartedActivity()); // not from startup: no camera
        SplashPrimeActivity tryIt = Robolectric.buildActivity(SplashPrimeActivity.class, intent).setup().get();
        // Try prime starts PrimeActivity and finishes the splash.
        tryIt.findViewById(R.id.try_prime).performClick();
        assertEquals(PrimeActivity.class.getName(), shadowOf(tryIt).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tryIt.isFinishing());
    }

    @Test
    public void broadcastsDoWhatTheirHandlersSay() throws InterruptedException {
        // For a user with no is_prime_month flag, the broadcast starts PrimeActivity.
        send("show_prime_view");
        Intent prime = shadowOf(a).getNextStartedActivity();
        assertEquals(PrimeActivity.class.getName(), prime.getComponent().getClassName());
        prefs.edit().putBoolean("is_prime_month", true).apply(); // a paid user gets a toast instead
        Thread.sleep(600); // the handler's 500 ms debounce reads the wall clock
        send("show_prime_view");
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.prime_user_toast), ShadowToast.getTextOfLatestToast());
        // A no-flash broadcast hides the flash button.
        send("is_not_support_flash");
        assertEquals(View.INVISIBLE, a.flashButton.getVisibility());
        a.findViewById(R.id.ib_collage).performClick();
        // Picking the 1x2 layout turns collage mode on; the cancel broadcast turns it off and
        // hides the indicator.
        a.findViewById(R.id.ib_collage_1x2).performClick();
        assertTrue(a.isCollageMode);
        send("cancel_collage_mode");
        assertFalse(a.isCollageMode);
        assertEquals(View.GONE, a.collageIndicator.getVisibility());
        // Video mode is chosen and given a second of looper time before the pause and end
        // broadcasts; pause sets isPaused and end clears it.
        a.findViewById(R.id.video).performClick();
        idle(1000);
        send("enable_pause_record_video");
        assertTrue(a.isPaused);
        send("end_record_video");
        assertFalse(a.isPaused);
    }
}
