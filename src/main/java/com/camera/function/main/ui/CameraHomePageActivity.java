package com.camera.function.main.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import camera.one.s20.camera.R;

/** The app's home page, opened by the main screen's exit: its name and a way back to the camera. */
public class CameraHomePageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        findViewById(R.id.open_camera).setOnClickListener(v -> {
            Intent camera = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (camera != null) {
                camera.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(camera);
            }
            finish();
        });
    }
}
