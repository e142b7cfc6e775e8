/*
 * Reacts to a new front-camera video size. It shows a matching size label as the preference
 * summary, calls applyVideoSize on the owning fragment for FHD, 1:1 and HD, and marks the settings
 * as changed.
 */
package app.camera.callbacks;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.camera.function.main.ui.CameraApplication;

/**
 * 前置摄像分辨率偏好设置，依据用户选择值更改相关设置的监听器
 */
public class FrontVideoSizeChangeListener implements Preference.OnPreferenceChangeListener {

    public final VideoSizeSettingsFragment owner;

    public FrontVideoSizeChangeListener(VideoSizeSettingsFragment videoSizeSettingsFragment) {
        this.owner = videoSizeSettingsFragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // An unrecognized value leaves the summary unchanged.
        String videoSizeSettings = newValue.toString();
        if (videoSizeSettings != null) {
            if(videoSizeSettings.equals("video_size_fhd")) {
                preference.setSummary("FHD 1920x1080");
                VideoSizeSettingsFragment.applyVideoSize(owner);
            }
            else if(videoSizeSettings.equals("video_size_1_1")) {
                preference.setSummary("1:1 1440x1440");
                VideoSizeSettingsFragment.applyVideoSize(owner);
            }
            else if(videoSizeSettings.equals("video_size_hd")) {
                preference.setSummary("HD 1280x720");
                VideoSizeSettingsFragment.applyVideoSize(owner);
            }
            else if(videoSizeSettings.equals("video_size_vga")) {
                preference.setSummary("VGA 640x480");
            }
        }
        // These two writes run for every value, recognized or not: settingsChanged is raised and
        // change_front_video_size is stored as true.
        CameraApplication.settingsChanged = true;
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext).edit()
                .putBoolean("change_front_video_size", true).apply();
        // 返回true就是设置参数
        return true;
    }
}
