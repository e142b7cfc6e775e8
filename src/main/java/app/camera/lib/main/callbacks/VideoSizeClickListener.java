package app.camera.lib.main.callbacks;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.view.style.ViewTintHelper;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

/**
 * An entry of the video size sheet other than UHD: the sheet closes, the entry is shown as the one
 * selected size (as the activity marks the stored value) and stored for the camera in use, and the
 * preview takes the new size. The front list has no UHD entry, so its icon and label stay there.
 */
public abstract class VideoSizeClickListener implements View.OnClickListener {
    public final CameraMainActivity activity;

    public VideoSizeClickListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    public void select(int buttonIcon, ImageView icon, int selectedIcon, TextView label, String size) {
        activity.bottomSheetLayout.setVisibility(View.GONE);
        activity.videoSizeButton.setImageResource(buttonIcon);
        boolean front = activity.glRender.isFrontCamera;
        if (!front) {
            activity.uhdIcon.setImageResource(R.drawable.ic_video_item_uhd);
            activity.uhdIcon.setColorFilter(Color.WHITE);
            activity.uhdLabel.setTextColor(Color.WHITE);
        }
        activity.fhdIcon.setImageResource(R.drawable.ic_video_item_fhd);
        activity.oneToOneIcon.setImageResource(R.drawable.ic_video_item_1_1);
        activity.hdIcon.setImageResource(R.drawable.ic_video_item_hd);
        activity.vgaIcon.setImageResource(R.drawable.ic_video_item_vga);
        for (ImageView each : new ImageView[] {activity.fhdIcon, activity.oneToOneIcon, activity.hdIcon, activity.vgaIcon}) {
            each.setColorFilter(Color.WHITE);
        }
        for (TextView each : new TextView[] {activity.fhdLabel, activity.oneToOneLabel, activity.hdLabel, activity.vgaLabel}) {
            each.setTextColor(Color.WHITE);
        }
        icon.setImageResource(selectedIcon);
        ViewTintHelper.applyImageTint(activity, R.color.s20_accent_color, icon);
        ViewTintHelper.applyTextColor(activity, R.color.s20_accent_color, label);
        String camera = front ? "front" : "rear";
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.context).edit().putBoolean("change_" + camera + "_video_size", true).apply();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(camera + "_camera_video_size", size).apply();
        activity.fastSwitch = false;
        activity.refreshRatio();
    }
}
