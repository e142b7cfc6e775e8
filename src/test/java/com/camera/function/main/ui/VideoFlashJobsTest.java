/*
 * Robolectric tests drive CameraMainActivity through clicks and check recording, camera facing,
 * the rear and front flash modes and the video-size sheet against its views, fields and default
 * shared preferences. Before each test, start() grants permissions, registers pass-through
 * encoders, builds the screen and waits until it reports encoding support. The helpers click, idle
 * and pref pair every click with a second of main-looper time and read stored values back, so the
 * assertions see the screen after its posted work has run. The EncoderWithSurface shadow,
 * installed through @Config, gives every MediaCodec an input surface so the recorder can be
 * opened.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import camera.one.s20.camera.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import lib.camera.core.main.effect.record.VideoRecorder;

/** The main screen's video, camera switch, flash and video size. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = VideoFlashJobsTest.EncoderWithSurface.class)
public class VideoFlashJobsTest {
    /** The device's video encoder takes its frames from a surface, as a phone's does. */
    @Implements(MediaCodec.class)
    public static class EncoderWithSurface extends ShadowMediaCodec {
        /**
         * Replaces MediaCodec.createInputSurface for every codec created in these tests; a Surface
         * built on a SurfaceTexture with texture name 0 is enough to hand back an object.
         */
        @Implementation
        protected Surface createInputSurface() {
            return new Surface(new SurfaceTexture(0));
        }
    }

    /**
     * Kept alongside activity so a test can drive the lifecycle, as screen.pause() does; the last
     * size test rebuilds activity while screen still holds the first controller.
     */
    private ActivityController<CameraMainActivity> screen;
    private CameraMainActivity activity;

    @Before
    public void start() throws Exception {
        // Granted before the activity is built, so permission checks made during setup already
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The device's encoders, which the screen probes on a background thread at startup.
        ShadowMediaCodec.CodecConfig.Codec codec = (in, out) -> out.put(in);
        // CodecConfig takes input and output buffer sizes of 1024 bytes, and the lambda copies
        // each input buffer to the output unchanged.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1024, 1024, codec));
        ShadowMediaCodec.addEncoder("audio/mp4a-latm", new ShadowMediaCodec.CodecConfig(1024, 1024, codec));
        // setup() takes the activity through create, start and resume in one call.
        screen = Robolectric.buildActivity(CameraMainActivity.class).setup();
        activity = screen.get();
        // The probe's thread ends in a moment; the screen records only once it found the encoders.
        for (int i = 0; i < 50 && !activity.encodingSupported; i++) {
            Thread.sleep(100);
        }
        idle(1000);
    }

    /**
     * idleFor runs main-looper tasks due within the window and moves the looper clock; it lets no
     * real time pass.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A full second of looper time after each click lets delayed posts and view changes finish
     * before the next assertion.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle(1000);
    }

    /**
     * getAll().get gives null for a key never written, so a string assertion fails instead of
     * throwing.
     */
    private Object pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getAll().get(key);
    }

    @Test
    public void recordsAVideoInVideoModeAndKeepsTheSpeed() throws Exception {
        click(R.id.video);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_video_size).getVisibility());
        click(R.id.tpb);
        // getCreatedFromResId names the drawable resource, so the end-record icon shows a
        // recording is running.
        assertEquals(R.drawable.ic_record_end, shadowOf(activity.takePhotoButton.getDrawable()).getCreatedFromResId());
        // Read while recording runs, so the file can be checked after the stop.
        String path = ((VideoRecorder) activity.glRender.recorder).path;
        TextView time = activity.findViewById(R.id.tv_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        // The sleep lets real time pass and the short idle runs the timer's pending update; after
        // about 1.2 s the display reads one whole second.
        Thread.sleep(1200);
        idle(100);
        assertEquals("00:01", time.getText().toString());
        click(R.id.tpb);
        assertEquals(R.drawable.ic_record, shadowOf(activity.takePhotoButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, time.getVisibility());
        // A non-empty file shows the recorder wrote data before stopping.
        assertTrue(new File(path).length() > 0);

        click(R.id.ib_video_speed);
        assertEquals(View.VISIBLE, activity.speedLayout.getVisibility());
        click(R.id.speed_slower);
        // The chosen speed button is stored under its own name as the preference value.
        assertEquals("speed_slower", pref("preference_video_speed"));
    }

    @Test
    public void leavingTheScreenStopsARunningRecording() {
        click(R.id.video);
        click(R.id.tpb);
        String path = ((VideoRecorder) activity.glRender.recorder).path;
        // Only pause, not destroy; the recording must still end as a shutter press would end it.
        screen.pause();
        idle(1000);
        assertEquals(R.drawable.ic_record, shadowOf(activity.takePhotoButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_video_time).getVisibility());
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void holdingTheShutterRecordsAShortVideoWithItsProgressAndTime() throws Exception {
        View shutter = activity.findViewById(R.id.tpb);
        // Holding starts the short recording; the two sleeps add up to about 2.2 s of real time,
        // which the video_time extra checked below must reach.
        shutter.performLongClick();
        idle(100);
        Thread.sleep(1200);
        idle(100);
        assertEquals(View.VISIBLE, activity.captureProgressBar.getVisibility());
        assertTrue(activity.captureProgressBar.progress > 0);
        Thread.sleep(1000);
        // A long click sends no release, so ACTION_UP is dispatched by hand to end the hold.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(1000);
        // Releasing opens CameraShowVideoActivity; its intent carries the duration and the saved
        // file path.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraShowVideoActivity.class.getName(), shown.getComponent().getClassName());
        assertTrue(shown.getIntExtra("video_time", 0) >= 2);
        assertTrue(new File(shown.getStringExtra("saved_media_file")).length() > 0);
    }

    @Test
    public void switchesBetweenRearAndFrontCamera() {
        click(R.id.switch_camera);
        assertTrue(activity.glRender.isFrontCamera);
        // Facing 1 and 0 match Camera.CameraInfo's front and back constants.
        assertEquals(1, activity.deviceController.state.facing);
        // The front camera swaps the flash button for the LED button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_led).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ib_flash).getVisibility());
        click(R.id.switch_camera);
        assertEquals(0, activity.deviceController.state.facing);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ib_flash).getVisibility());
    }

    @Test
    public void rearFlashCyclesAndIsSavedAndVideoOnlyTogglesTorch() {
        // Each click moves to the next mode, so after the fourth the cycle is back at flash_off.
        String[] cycle = {"flash_auto", "flash_on", "flash_torch", "flash_off"};
        for (String mode : cycle) {
            click(R.id.ib_flash);
            assertEquals(mode, pref("preference_flash"));
        }
        // In video mode the flash button only toggles torch and off; the field shows the live mode
        // and the preference ends as flash_off.
        click(R.id.video);
        click(R.id.ib_flash);
        assertEquals("flash_torch", activity.flashMode);
        click(R.id.ib_flash);
        assertEquals("flash_off", activity.flashMode);
        assertEquals("flash_off", pref("preference_flash"));
    }

    @Test
    public void frontScreenFlashThenLedWithTheExposureSlider() {
        click(R.id.switch_camera);
        // The first press turns on the screen flash, seen in the preference and in a static field
        // of CameraApplication.
        click(R.id.ib_led);
        assertEquals("front_flash_on", pref("preference_front_flash"));
        assertTrue(CameraApplication.frontFlashOn);
        // A second press switches to the LED mode, which brings up the exposure slider.
        click(R.id.ib_led);
        assertEquals("front_led_on", pref("preference_front_flash"));
        assertEquals(View.VISIBLE, activity.exposureSeekBar.getVisibility());
    }

    @Test
    public void videoSizeSheetOffersUhdAndSquareOnlyWhereTheCameraHasThem() {
        click(R.id.video);
        click(R.id.ib_video_size);
        // With the default parameters neither a 4K nor a square size is reported, so both rows
        // stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.vidoe_size_uhd_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vidoe_size_1_1_layout).getVisibility());
        // Closes the sheet before the camera's reported sizes change.
        click(R.id.ib_video_size);
        // The rear camera reports a 4K video size and a 1440x1440 preview size; it is opened again.
        Camera.Parameters params = activity.deviceController.focusController.camera.getParameters();
        // getSupportedVideoSizes reads this comma-separated key, so 3840x2160 appears as a video
        // size.
        params.set("video-size-values", "3840x2160,1920x1080");
        shadowOf(params).addSupportedPreviewSize(1440, 1440);
        // Switching front and back again makes the screen query the rear camera's sizes anew.
        click(R.id.switch_camera);
        click(R.id.switch_camera);
        click(R.id.ib_video_size);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vidoe_size_uhd_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vidoe_size_1_1_layout).getVisibility());
    }

    @Test
    public void videoSizeSheetStoresTheChosenSize() {
        click(R.id.video);
        // ids and sizes are parallel arrays; index i pairs a sheet row with the value it should
        // store.
        int[] ids = {R.id.vidoe_size_uhd_layout, R.id.vidoe_size_fhd_layout, R.id.vidoe_size_hd_layout,
                R.id.vidoe_size_1_1_layout, R.id.vidoe_size_vga_layout};
        String[] sizes = {"video_size_uhd", "video_size_fhd", "video_size_hd", "video_size_1_1", "video_size_vga"};
        // Each pass opens the sheet, picks a row, and checks the stored size and that the sheet
        // closed itself.
        for (int i = 0; i < ids.length; i++) {
            click(R.id.ib_video_size);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.video_size_layout).getVisibility());
            click(ids[i]);
            assertEquals(sizes[i], pref("rear_camera_video_size"));
            assertEquals(View.GONE, activity.findViewById(R.id.video_size_layout).getVisibility());
        }
        // A new start of the screen reads the stored size back when video mode opens (UHD is
        // never the default).
        click(R.id.ib_video_size);
        // UHD is chosen last, so the stored value differs from any default.
        click(R.id.vidoe_size_uhd_layout);
        // The second instance is built while the first still exists; later clicks and assertions
        // use only the new one.
        activity = Robolectric.buildActivity(CameraMainActivity.class).setup().get();
        idle(1000);
        click(R.id.video);
        // The UHD icon shows that the stored choice was applied when video mode opened.
        assertEquals(R.drawable.ic_video_uhd, shadowOf(activity.videoSizeButton.getDrawable()).getCreatedFromResId());
    }
}
