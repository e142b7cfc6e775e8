/*
 * Robolectric tests of the settings screen, opened with the rear camera and no collage mode. Its
 * preference fragment is found in the content container. One test pushes a video-size choice
 * through the list's change listener; the other taps the rate entry and uses its dialog.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import camera.one.s20.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {
    private CameraSettingsActivity activity;
    private PreferenceFragment fragment;

    @Before
    public void openFromTheMorePanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)
                .putExtra("isCameraFacingFront", false).putExtra("isCollageMode", false);
        activity = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        // The settings fragment is looked up in android.R.id.content, the activity's root
        // container.
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void choosingTheRearVideoSizeWritesWhatTheMainScreenReads() {
        ListPreference rear = (ListPreference) fragment.findPreference("rear_camera_video_size");
        // what the list's dialog does with the user's choice
        if (rear.getOnPreferenceChangeListener().onPreferenceChange(rear, "video_size_fhd")) {
            rear.setValue("video_size_fhd");
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("video_size_fhd", prefs.getString("rear_camera_video_size", null));
        // Beyond storing the value, the choice must raise a change flag in preferences and both
        // static size flags on the application class.
        assertTrue(prefs.getBoolean("change_rear_video_size", false));
        assertTrue(CameraApplication.sizeSettingChanged && CameraApplication.videoSizeChanged);
        // The summary must show the label for the chosen size.
        assertEquals("FHD 1920x1080", rear.getSummary().toString());
    }

    @Test
    public void rateOpensTheStorePageAndClosesTheDialog() {
        // Simulates a tap on the item at index 2 of the preference screen's list, which this test
        // treats as the rate entry.
        fragment.getPreferenceScreen().onItemClick(null, null, 2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=camera.one.s20.camera",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }
}
