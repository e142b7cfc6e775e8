package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import camera.one.s20.camera.R;

@RunWith(RobolectricTestRunner.class)
public class CameraShowVideoActivityTest {
    @Test
    public void showsNameAndLengthAndSharesTheVideoToTwitter() {
        Context app = RuntimeEnvironment.getApplication();
        // The file is never created; only the name taken from the path is checked.
        String path = app.getExternalFilesDir(null) + "/VID_1.mp4";
        // as ShortVideoStartRunnable opens it
        Intent intent = new Intent(app, CameraShowVideoActivity.class)
                .putExtra("video_time", 75).putExtra("saved_media_file", path).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        CameraShowVideoActivity activity = Robolectric.buildActivity(CameraShowVideoActivity.class, intent).setup().get();
        assertEquals("VID_1.mp4", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());
        // 75 seconds is 1 minute and 15 seconds, shown as zero-padded mm:ss.
        assertEquals("01:15", ((TextView) activity.findViewById(R.id.video_time)).getText().toString());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(app.getPackageManager()).installPackage(twitter);
        activity.findViewById(R.id.share_twitter).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", sent.getPackage());
        assertEquals("video/*", sent.getType());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
    }
}
