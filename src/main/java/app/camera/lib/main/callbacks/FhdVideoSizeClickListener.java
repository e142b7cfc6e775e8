/*
 * A tap on the FHD entry is handled by the shared select of VideoSizeClickListener, which gets
 * only this entry's own resources.
 */
package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/** The FHD entry of the video size sheet. */
public class FhdVideoSizeClickListener extends VideoSizeClickListener {
    public FhdVideoSizeClickListener(CameraMainActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // The arguments are two drawables, this entry's icon and label views, and the key
        // video_size_fhd.
        select(R.drawable.ic_video_fhd, activity.fhdIcon, R.drawable.ic_video_item_fhd_sel, activity.fhdLabel, "video_size_fhd");
    }
}
