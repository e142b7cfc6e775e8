package app.camera.lib.main.callbacks;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import app.util.view.style.ViewTintHelper;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * The FHD entry of the video size sheet: the sheet closes, FHD is shown as the one selected size
 * (as the activity marks a stored "video_size_fhd") and stored for the camera in use, and the
 * preview takes the new size. The front list has no UHD entry, so its icon and label stay.
 */
public class FhdVideoSizeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public FhdVideoSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomSheetLayout.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
        boolean front = activity.glRender.isFrontCamera;
        if (!front) {
            activity.sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
            activity.sceneIcon.setColorFilter(Color.WHITE);
            activity.ratioLabel.setTextColor(Color.WHITE);
        }
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
        ViewTintHelper.applyImageTint(activity, R.color.s20_accent_color, activity.fhdIcon);
        activity.effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.effectIcon.setColorFilter(Color.WHITE);
        activity.frameIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.frameIcon.setColorFilter(Color.WHITE);
        activity.stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.stickerIcon.setColorFilter(Color.WHITE);
        ViewTintHelper.applyTextColor(activity, R.color.s20_accent_color, activity.fhdLabel);
        activity.oneToOneLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.qualityLabel.setTextColor(Color.WHITE);
        String camera = front ? "front" : "rear";
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.context).edit().putBoolean("change_" + camera + "_video_size", true).apply();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(camera + "_camera_video_size", "video_size_fhd").apply();
        activity.fastSwitch = false;
        activity.refreshRatio();
    }
}
