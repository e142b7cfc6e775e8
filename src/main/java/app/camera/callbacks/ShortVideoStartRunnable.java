package app.camera.callbacks;

import android.content.Intent;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.CameraShowVideoActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Short video launch runnable for {@link CameraMainActivity}.
 *
 * Forwards the saved file path and the recording duration to the playback page.
 */
public class ShortVideoStartRunnable implements Runnable {
    private final CameraMainActivity activity;
    /** Path of the saved media file. */
    private final String savedMediaFile;

    public ShortVideoStartRunnable(CameraMainActivity activity, String savedMediaFile) {
        this.activity = activity;
        this.savedMediaFile = savedMediaFile;
    }

    @Override
    public void run() {
        // Milliseconds since lastSaveTime.
        long videoTime = System.currentTimeMillis() - activity.lastSaveTime;
        Intent intent = new Intent(activity, CameraShowVideoActivity.class);
        // The long division truncates before rounding, so 4999 ms gives 4. Math.round takes a
        // float here, so the extra is stored as an int.
        intent.putExtra("video_time", Math.round(videoTime / 1000L));
        intent.putExtra("saved_media_file", savedMediaFile);
        // If the playback page is already in the task, the activities above it are finished
        // instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        MobclickAgent.onEvent(activity, "main_click_shortvideo");
    }
}
