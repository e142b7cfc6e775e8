/*
 * Reads the video path and its length in seconds from the launching intent, then shows the file's
 * name and an mm:ss length. shareToPackage sends the video through the picture page's shareTo with
 * a video type.
 */
package com.camera.function.main.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.callbacks.TwitterShareClickListener;
import app.camera.callbacks.VideoWhatsappShareClickListener;
import camera.one.s20.camera.R;

import java.io.File;
import java.util.Locale;

/**
 * The page of a short video just recorded (extras saved_media_file, video_time in seconds): shows
 * its name and length and shares it to an app.
 */
public class CameraShowVideoActivity extends AppCompatActivity {
    public String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        videoPath = getIntent().getStringExtra("saved_media_file");
        int seconds = getIntent().getIntExtra("video_time", 0);
        ((TextView) findViewById(R.id.video_name)).setText(new File(String.valueOf(videoPath)).getName());
        ((TextView) findViewById(R.id.video_time)).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        findViewById(R.id.share_twitter).setOnClickListener(new TwitterShareClickListener(this));
        findViewById(R.id.share_whatsapp).setOnClickListener(new VideoWhatsappShareClickListener(this));
    }

    public static void shareToPackage(CameraShowVideoActivity activity, String packageName) {
        CameraShowPictureActivity.shareTo(activity, activity.videoPath, "video/*", packageName);
    }
}
