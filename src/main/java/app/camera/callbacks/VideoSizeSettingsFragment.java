package app.camera.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;

/**
 * The settings page: the front and rear video sizes, which the main screen reads under
 * front_camera_video_size and rear_camera_video_size, and the rate dialog.
 */
public class VideoSizeSettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.video_size_settings);
        findPreference("front_camera_video_size").setOnPreferenceChangeListener(new FrontVideoSizeChangeListener(this));
        ListPreference rear = (ListPreference) findPreference("rear_camera_video_size");
        // The main screen offers UHD only where 4K recording is supported; so does the rear list.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_support_4k_record", false)) {
            rear.setEntries(R.array.rear_video_size_4k_entries);
            rear.setEntryValues(R.array.rear_video_size_4k_values);
            rear.setOnPreferenceChangeListener(new RearVideo4kSizeChangeListener(this));
        } else {
            rear.setOnPreferenceChangeListener(new RearVideoSizeChangeListener(this));
        }
        findPreference("rate").setOnPreferenceClickListener(preference -> {
            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_rate);
            dialog.findViewById(R.id.rate).setOnClickListener(new RateDialogClickListener(this, dialog));
            dialog.show();
            return true;
        });
    }

    /** Makes the main screen apply the new video size when it comes back. */
    public static void applyVideoSize(VideoSizeSettingsFragment fragment) {
        CameraApplication.sizeSettingChanged = true;
        CameraApplication.videoSizeChanged = true;
    }
}
