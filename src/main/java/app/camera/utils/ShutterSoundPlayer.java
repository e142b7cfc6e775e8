package app.camera.utils;

import android.content.Context;
import android.media.MediaActionSound;
import android.preference.PreferenceManager;

/**
 * Plays the platform's shutter click when a picture is taken, if the "sound" tile of the more
 * panel (preference_shutter_sound) is on.
 */
public class ShutterSoundPlayer {
    public final Context context;
    public final MediaActionSound sound = new MediaActionSound();

    public ShutterSoundPlayer(Context context) {
        this.context = context;
        sound.load(MediaActionSound.SHUTTER_CLICK);
    }

    public void play() {
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preference_shutter_sound", false)) {
            sound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    public void release() {
        sound.release();
    }
}
