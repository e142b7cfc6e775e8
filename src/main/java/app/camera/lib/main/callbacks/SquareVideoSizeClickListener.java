/*
 * A tap on the 1:1 entry is handled by the shared select of VideoSizeClickListener, which gets
 * only this entry's own resources.
 */
package app.camera.lib.main.callbacks;

import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/** The 1:1 entry of the video size sheet. */
public class SquareVideoSizeClickListener extends VideoSizeClickListener {
    public SquareVideoSizeClickListener(CameraMainActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        // The arguments are two drawables, this entry's oneToOne icon and label views, and the key
        // video_size_1_1.
        select(R.drawable.ic_video_1_1, activity.oneToOneIcon, R.drawable.ic_video_item_1_1_sel, activity.oneToOneLabel, "video_size_1_1");
    }
}
