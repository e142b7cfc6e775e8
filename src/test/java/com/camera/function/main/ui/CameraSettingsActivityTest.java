package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsActivityTest {
    @Test
    public void choosingTheRearVideoSizeWritesWhatTheMainScreenReads() {
        // as the more panel opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingsActivity.class)
                .putExtra("isCameraFacingFront", false).putExtra("isCollageMode", false);
        CameraSettingsActivity activity = Robolectric.buildActivity(CameraSettingsActivity.class, intent).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference rear = (ListPreference) fragment.findPreference("rear_camera_video_size");
        // what the list's dialog does with the user's choice
        if (rear.getOnPreferenceChangeListener().onPreferenceChange(rear, "video_size_fhd")) {
            rear.setValue("video_size_fhd");
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("video_size_fhd", prefs.getString("rear_camera_video_size", null));
        assertTrue(prefs.getBoolean("change_rear_video_size", false));
        assertTrue(CameraApplication.sizeSettingChanged && CameraApplication.videoSizeChanged);
        assertEquals("FHD 1920x1080", rear.getSummary().toString());
    }
}
