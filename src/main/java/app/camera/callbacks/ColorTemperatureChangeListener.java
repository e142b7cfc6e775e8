/*
 * Turns the color-temperature seek bar position into the renderer's temperatureOffset and, when
 * the pro panel is closed, saves the raw position under preference_color_temperature_value.
 */
package app.camera.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;

/**
 * 色温seekBar监听器
 */
public class ColorTemperatureChangeListener implements ColorTemperatureSeekBar.OnColorTemperatureChangeListener {
    public final CameraMainActivity owner;

    public ColorTemperatureChangeListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onColorTemperatureChanged(ColorTemperatureSeekBar colorSeekBar, int color, boolean fromUser) {
        // Positions below 50 use a slope half as steep. 3*(color-50) is an int product that is
        // then divided as a float, so 0 gives -150/500 = -0.3, 50 gives 0 and 100 gives 150/250 =
        // 0.6.
        if (color < 50) {
            owner.glRender.colorParams.temperatureOffset = 3 * (color - 50) / 500f;
        } else {
            owner.glRender.colorParams.temperatureOffset = 3 * (color - 50) / 250f;
        }
        // The value is persisted only when proPanelOpen is false.
        if (!owner.proPanelOpen) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("preference_color_temperature_value", color);
            editor.apply();
        }
    }
}
