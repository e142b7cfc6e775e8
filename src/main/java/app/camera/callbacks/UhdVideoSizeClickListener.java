/*
 * Selects UHD as the rear-camera video size from the size sheet. It closes the sheet, restyles the
 * size entries so only UHD is highlighted, stores the choice in default shared preferences and
 * calls refreshRatio so the camera picks up the new size.
 */
package app.camera.callbacks;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

import app.util.view.style.ViewTintHelper;

public class UhdVideoSizeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public UhdVideoSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The size sheet closes and UHD is marked as selected. The UHD entry uses uhdIcon and
        // uhdLabel with the accent tint. The other four icons and labels are reset to white, so
        // only one size looks selected.
        activity.bottomSheetLayout.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
        activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd_sel);
        // ViewTintHelper applies the accent colour resource, while the other entries get a plain
        // white filter.
        ViewTintHelper.applyImageTint(activity, R.color.s20_accent_color, activity.uhdIcon);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.fhdIcon.setColorFilter(Color.WHITE);
        activity.oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.oneToOneIcon.setColorFilter(Color.WHITE);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.hdIcon.setColorFilter(Color.WHITE);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.vgaIcon.setColorFilter(Color.WHITE);
        ViewTintHelper.applyTextColor(activity, R.color.s20_accent_color, activity.uhdLabel);
        activity.fhdLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.oneToOneLabel.setTextColor(Color.WHITE);
        activity.vgaLabel.setTextColor(Color.WHITE);
        // Two preferences are written: a flag that the rear size was changed, through
        // CameraApplication.context, and the size value "video_size_uhd", through the activity.
        // Both use the default shared preferences of the app.
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.context).edit().putBoolean("change_rear_video_size", true).apply();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("rear_camera_video_size", "video_size_uhd").apply();
        // fastSwitch is cleared before refreshRatio, as in the ratio listener, so the refresh
        // applies the stored size.
        activity.fastSwitch = false;
        activity.refreshRatio();
    }
}
