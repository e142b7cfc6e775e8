/*
 * Shows the settings fragment as the whole content of the screen.
 */
package com.camera.function.main.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.callbacks.VideoSizeSettingsFragment;

/** The settings screen, opened from the main screen's more panel. */
public class CameraSettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start. After recreation the fragment manager restores the fragment,
        // and replacing it again would lose its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new VideoSizeSettingsFragment()).commit();
        }
    }
}
