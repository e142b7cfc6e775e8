/*
 * Passes the VGA entry's icons, label and stored value to the shared selection step in
 * VideoSizeClickListener.
 */
package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/** The VGA entry of the video size sheet. */
public class VgaVideoSizeClickListener extends VideoSizeClickListener {
    public VgaVideoSizeClickListener(CameraMainActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // Stores video_size_vga for the camera in use, then the preview refreshes to the new size.
        select(R.drawable.ic_video_vga, activity.vgaIcon, R.drawable.ic_video_item_vga_sel, activity.vgaLabel, "video_size_vga");
    }
}
