/*
 * Robolectric tests of the main camera screen's ratio cycle and collage, the filter strip with its
 * shop, beauty levels, lens zoom and colour temperature. Each test builds a resumed activity with
 * permissions granted and idles the main looper two seconds after each click so posted work
 * completes. Drawables are checked by the resource id they were created from. Ratio flags are
 * static on the activity class, so a test that needs a given ratio first cycles to it.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import camera.one.s20.camera.R;

import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.camera.function.main.filter.helper.FilterType;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's ratio and collage, filters, beauty, zoom lens and colour temperature. */
@RunWith(RobolectricTestRunner.class)
public class RatioFilterBeautyZoomJobsTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy and then start a new
     * one.
     */
    private ActivityController<CameraMainActivity> screen;
    private CameraMainActivity activity;

    /**
     * Also called from within a test to start a second screen, which replaces both fields.
     */
    @Before
    public void startScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(CameraMainActivity.class).setup();
        activity = screen.get();
        idle();
    }

    private void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the resource id the ImageView's drawable was made from, read through its Robolectric
     * shadow.
     */
    private int drawableOf(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void ratioCyclesAndOneToOneCancelsCollage() {
        // At most three clicks are needed to reach 4:3 from any ratio in the three-step cycle.
        for (int i = 0; i < 3 && !CameraMainActivity.isRatio4x3; i++) {
            click(R.id.ib_ratio); // the ratio flags are static: start from 4:3
        }
        // From 4:3 the ratio button cycles to full screen, then 1:1, then back to 4:3.
        click(R.id.ib_ratio);
        assertEquals(R.drawable.ic_ratio_fs, drawableOf(R.id.ib_ratio));
        click(R.id.ib_ratio);
        assertEquals(R.drawable.ic_ratio_1x1, drawableOf(R.id.ib_ratio));
        // The 1:1 mask height is kept so the return to 4:3 can be shown to change it.
        int squareMask = activity.findViewById(R.id.mask_square1).getLayoutParams().height;
        click(R.id.ib_ratio);
        assertEquals(R.drawable.ic_ratio_4x3, drawableOf(R.id.ib_ratio));
        assertNotEquals(squareMask, activity.findViewById(R.id.mask_square1).getLayoutParams().height);

        click(R.id.ib_collage);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_collage_bg).getVisibility());
        click(R.id.ib_collage_2x2);
        assertTrue(activity.isCollageMode);
        assertEquals(View.VISIBLE, activity.collageIndicator.getVisibility());
        click(R.id.ib_collage);
        // Choosing 1:1 from the collage menu ends collage mode and hides its indicator.
        click(R.id.ib_ratio_1x1);
        assertFalse(activity.isCollageMode);
        assertEquals(View.GONE, activity.collageIndicator.getVisibility());
    }

    @Test
    public void ratioLeftAtExitComesBackAtTheNextStart() {
        assertEquals(R.drawable.ic_ratio_4x3, drawableOf(R.id.ib_ratio)); // a fresh start is 4:3
        // A square ratio recorded at exit should be restored when the next screen starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
        // The first screen is fully torn down before startScreen builds the second.
        screen.pause().stop().destroy();
        startScreen();
        assertTrue(CameraMainActivity.isRatioSquare);
        assertEquals(R.drawable.ic_ratio_1x1, drawableOf(R.id.ib_ratio));
    }

    @Test
    public void collageMapLiesOverThePreviewFrame() {
        click(R.id.ib_collage);
        click(R.id.ib_collage_2x2);
        View mask = activity.findViewById(R.id.mask_square2);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The 2x2 collage mask starts exactly where the collage indicator ends.
        assertEquals(mask.getTop(), activity.collageIndicator.getBottom());
    }

    @Test
    public void filterStripRandomRemoveAndCompare() {
        click(R.id.ib_filter);
        RecyclerView strip = activity.findViewById(R.id.filter_list);
        // Unspecified measure specs followed by a fixed 720 × 200 layout bind the first tiles,
        // including position 2.
        strip.measure(0, 0);
        strip.layout(0, 0, 720, 200);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        FilterType chosen = activity.glRender.filterType;
        assertNotEquals(FilterType.NONE, chosen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_filter_effect).getVisibility());

        View compare = activity.findViewById(R.id.ib_compare);
        long t = SystemClock.uptimeMillis();
        // While the compare button is held down the renderer shows no filter; the up event
        // restores the chosen one.
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(chosen, activity.glRender.filterType);

        // The random filter differs from the current one and is never NONE.
        click(R.id.ib_random_filter);
        assertNotEquals(chosen, activity.glRender.filterType);
        assertNotEquals(FilterType.NONE, activity.glRender.filterType);

        // Removing the filter clears it and hides its own button.
        click(R.id.remove_filter_effect);
        assertEquals(FilterType.NONE, activity.glRender.filterType);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.remove_filter_effect).getVisibility());
    }

    /** Opens the shop from the strip's shop tile, taps the filter (Back when null) and hands the result back. */
    private void chooseInShop(RecyclerView strip, String filter) {
        strip.measure(0, 0);
        // A 4000-wide layout leaves room to bind many tiles, including the shop tile at position 0
        // and shop filters placed after the built-in ones.
        strip.layout(0, 0, 4000, 400);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterShopActivity.class.getName(), started.intent.getComponent().getClassName());
        // The shop is started for a result with request code 3.
        assertEquals(3, started.requestCode);
        FilterShopActivity shop = Robolectric.buildActivity(FilterShopActivity.class, started.intent).setup().get();
        ViewGroup list = shop.findViewById(R.id.filter_group_list);
        // Every group whose label equals filter is clicked; with null nothing matches, since
        // equals(null) is false.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(filter)) {
                list.getChildAt(i).performClick();
            }
        }
        if (filter == null) {
            shop.onBackPressed();
        }
        // The shop's result code and intent are fed back to the main activity as the result of
        // that request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        idle();
    }

    @Test
    public void filterShopChoiceIsAppliedAndMarkedOnTheStrip() {
        click(R.id.ib_filter);
        RecyclerView strip = activity.findViewById(R.id.filter_list);
        // The null round takes Back in the shop, and the last choice, vintage, must stay applied.
        for (String filter : new String[]{"warm", "vintage", null}) {
            chooseInShop(strip, filter);
            String applied = filter == null ? "vintage" : filter;
            assertEquals(applied, activity.glRender.filterName);
            assertEquals(FilterType.LOOKUP, activity.glRender.filterType);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.remove_filter_effect).getVisibility());
            // Shop filters follow the built-in ones, so a shop filter's tile position is the
            // built-in count plus its shop index; for example 95 built-ins and shop index 1 give
            // 96.
            int position = FilterAdapter.filterItems.size() + activity.filterAdapter.filterIndexOf(applied);
            assertEquals(position, activity.filterAdapter.selectedPosition);
            // The strip is laid out again so the tile at the new position is bound before its
            // label is read.
            strip.measure(0, 0);
            strip.layout(0, 0, 4000, 400);
            TextView tile = ((FilterAdapter.FilterHolder) strip.findViewHolderForAdapterPosition(position)).label;
            assertEquals(applied, tile.getText().toString());
            assertEquals(activity.getColor(R.color.maintypes_selected), tile.getCurrentTextColor());
        }
    }

    @Test
    public void beautyLevelsAreKeptPerTab() {
        click(R.id.ib_beauty);
        // On the rear camera, level 3 is stored under the rear key and sent to the renderer.
        activity.beautyLevel3Text.performClick();
        idle();
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_rear_beauty_level", 0));
        assertEquals(3, activity.glRender.beautyLevel);

        click(R.id.tone);
        assertEquals(R.drawable.ic_beauty_tone_sel, drawableOf(R.id.tone_btn));
        activity.toneLevel2Text.performClick();
        idle();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_beauty_tone_level", 0));
        assertEquals(2, activity.glRender.toneLevel);
        // Changing tone does not touch the beauty level.
        assertEquals(3, activity.glRender.beautyLevel);

        click(R.id.switch_camera);
        click(R.id.ib_beauty);
        click(R.id.smooth);
        activity.beautyLevel1Text.performClick();
        idle();
        // The default 3 differs from the expected 1, so the assertion proves the front key was
        // written; the rear value stays 3.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_front_beauty_level", 3));
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_rear_beauty_level", 0));
        assertEquals(1, activity.glRender.beautyLevel);
    }

    @Test
    public void zoomLensAndColourTemperature() {
        click(R.id.rear_zoom_2x);
        // Zoom ratios are compared with a 0.05 tolerance.
        assertEquals(2.0, activity.deviceController.getZoomRatio(), 0.05);
        assertEquals(R.drawable.ic_rear_camera_faous_2x_select, drawableOf(R.id.rear_zoom_2x));
        click(R.id.rear_zoom_1x);
        assertEquals(1.0, activity.deviceController.getZoomRatio(), 0.05);
        assertEquals(R.drawable.ic_rear_camera_faous_1x_select, drawableOf(R.id.rear_zoom_1x));
        click(R.id.switch_camera);
        assertTrue(activity.glRender.isFrontCamera);
        click(R.id.front_zoom_2x);
        assertEquals(2.0, activity.deviceController.getZoomRatio(), 0.05);
        click(R.id.front_zoom_1x);
        assertEquals(1.0, activity.deviceController.getZoomRatio(), 0.05);

        click(R.id.ib_color_temperature);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sb_color_temperature).getVisibility());
        ((android.widget.SeekBar) activity.findViewById(R.id.sb_color_temperature)).setProgress(100);
        assertEquals(0.6f, activity.glRender.colorParams.temperatureOffset, 0.001f);
        assertEquals(100, PreferenceManager.getDefaultSharedPreferences(activity).getInt("preference_color_temperature_value", 0));
        click(R.id.ib_color_temperature);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sb_color_temperature).getVisibility());
    }

    @Test
    public void fingerTapOnALensZoomsAndTheFirstBackLeaves() {
        // The lens is tapped through the window at its centre, like a finger, not by performClick.
        View lens = activity.findViewById(R.id.rear_zoom_2x);
        int[] at = new int[2];
        lens.getLocationInWindow(at);
        float x = at[0] + lens.getWidth() / 2f;
        float y = at[1] + lens.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        assertEquals(2.0, activity.deviceController.getZoomRatio(), 0.05);

        // One Back on the plain screen starts the home page activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_scene).getVisibility());
        assertEquals(CameraHomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
