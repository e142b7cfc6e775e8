/*
 * A tap on the HD entry is handled by the shared select of VideoSizeClickListener, which gets only
 * this entry's own resources.
 */
package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/** The HD entry of the video size sheet. */
public class HdVideoSizeClickListener extends VideoSizeClickListener {
    public HdVideoSizeClickListener(CameraMainActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // The arguments are two drawables, this entry's icon and label views, and the key
        // video_size_hd.
        select(R.drawable.ic_video_hd, activity.hdIcon, R.drawable.ic_video_item_hd_sel, activity.hdLabel, "video_size_hd");
    }
}
