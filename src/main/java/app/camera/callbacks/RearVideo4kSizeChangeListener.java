/*
 * Reacts to a new rear-camera video size, including 4K. It sets a size label as the preference
 * summary, calls applyVideoSize for FHD, 1:1 and HD, and marks the rear size as changed.
 */
package app.camera.callbacks;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.camera.function.main.ui.CameraApplication;

import app.common.toast.ToastUtils;

/**
 * 后置摄像分辨率偏好设置，依据用户选择值更改相关设置的监听器
 */
public class RearVideo4kSizeChangeListener implements Preference.OnPreferenceChangeListener {
    public final VideoSizeSettingsFragment owner;

    public RearVideo4kSizeChangeListener(VideoSizeSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // An unrecognized value leaves the summary as it was.
        String videoSizeSettings = newValue.toString();
        if (videoSizeSettings != null) {
            if (videoSizeSettings.equals("video_size_uhd")) {
                // UHD gets a warning toast instead of applyVideoSize, and toast failures are
                // swallowed so the change still goes through.
                preference.setSummary("UHD 4K, 3840x2160");
                try {
                    ToastUtils.makeText(owner.getActivity(), "4K video need phone support, it may fail in some cases", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
            else if (videoSizeSettings.equals("video_size_fhd")) {
                preference.setSummary("FHD 1920x1080");
                VideoSizeSettingsFragment.applyVideoSize(owner);
            }
            else if (videoSizeSettings.equals("video_size_1_1")) {
                preference.setSummary("1:1 1440x1440");
                VideoSizeSettingsFragment.applyVideoSize(owner);
            }
            else if(videoSizeSettings.equals("video_size_hd")) {
                preference.setSummary("HD 1280x720");
                VideoSizeSettingsFragment.applyVideoSize(owner);
            }
            else if (videoSizeSettings.equals("video_size_vga")) {
                // VGA, like UHD, only updates the summary.
                preference.setSummary("VGA 640x480");
            }
        }
        // Every value, including unrecognized ones, raises settingsChanged and stores
        // change_rear_video_size as true. RearVideoSizeChangeListener writes the same key.
        CameraApplication.settingsChanged = true;
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.appContext).edit()
                .putBoolean("change_rear_video_size", true).apply();
        // 返回true就是设置参数
        return true;
    }
}
