package app.camera.lib.main.callbacks;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

import app.util.view.style.ViewTintHelper;

/**
 * The 1:1 entry of the video size sheet: the sheet closes, 1:1 is marked as selected and the
 * other entries are reset to white. Both cameras offer it, so the size is stored for the camera
 * in use, and the preview takes the new size's ratio.
 */
public class SquareVideoSizeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public SquareVideoSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bottomSheetLayout.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
        activity.sceneIcon.setImageResource(R.drawable.ic_video_item_uhd);
        activity.sceneIcon.setColorFilter(Color.WHITE);
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.fhdIcon.setColorFilter(Color.WHITE);
        activity.effectIcon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.effectIcon.setColorFilter(Color.WHITE);
        activity.frameIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.frameIcon.setColorFilter(Color.WHITE);
        activity.stickerIcon.setImageResource(R.drawable.ic_video_item_vga);
        activity.stickerIcon.setColorFilter(Color.WHITE);
        activity.ratioLabel.setTextColor(Color.WHITE);
        activity.fhdLabel.setTextColor(Color.WHITE);
        activity.hdLabel.setTextColor(Color.WHITE);
        activity.oneToOneLabel.setTextColor(Color.WHITE);
        activity.qualityLabel.setTextColor(Color.WHITE);
        activity.effectIcon.setImageResource(R.drawable.ic_video_item_1_1_sel);
        ViewTintHelper.applyImageTint(activity, R.color.s20_accent_color, activity.effectIcon);
        ViewTintHelper.applyTextColor(activity, R.color.s20_accent_color, activity.oneToOneLabel);
        String camera = activity.glRender.isFrontCamera ? "front" : "rear";
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.context).edit().putBoolean("change_" + camera + "_video_size", true).apply();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(camera + "_camera_video_size", "video_size_1_1").apply();
        activity.fastSwitch = false;
        activity.refreshRatio();
    }
}
