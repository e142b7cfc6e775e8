/*
 * Cycles the front flash button through front_flash_off, front_flash_on and front_led_on, then
 * back to off. Each step keeps owner.frontFlashMode, CameraApplication.frontFlashOn, the button
 * image and the preference_front_flash entry in step. Entering LED mode also recenters the
 * exposure seek bar and shows the exposure controls, and leaving it calls hideExposure. A
 * frontFlashMode outside those three values makes the click do nothing once the guards pass.
 */
package app.camera.callbacks;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

import app.camera.device.CameraFocusController;
import app.camera.util.DeviceChecker;
import app.common.toast.ToastUtils;

public class FrontFlashClickListener implements View.OnClickListener {
    public final CameraMainActivity owner;

    public FrontFlashClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CameraMainActivity.checkActivity(owner);
        owner.hideHintText();
        // A blocked device, disabled auto flash or proPanelOpen ignores the click before any
        // controls are restored.
        if (DeviceChecker.isBlocked(CameraApplication.lockFlag)) {
            return;
        }
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        if (owner.proPanelOpen) {
            return;
        }
        // closeEffectSheet runs only after all guards pass, so an ignored click leaves the sheet
        // as it was.
        if (owner.controlsHidden) {
            owner.closeEffectSheet();
        }

        if (owner.frontFlashMode.equals("front_flash_off")) {
            // frontFlashOn is true only in front_flash_on; both other transitions set it false.
            CameraApplication.frontFlashOn = true;
            owner.frontFlashMode = "front_flash_on";
            owner.frontFlashButton.setImageResource(R.drawable.ic_flash_on);
            owner.frontFlashButton.setColorFilter(owner.getResources().getColor(R.color.s20_accent_color));

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("preference_front_flash", "front_flash_on");
            editor.apply();

            MobclickAgent.onEvent(owner, "main_click_frontflash");
        } else if (owner.frontFlashMode.equals("front_flash_on")) {
            CameraApplication.frontFlashOn = false;

            // 切换到LED：重置曝光进度并显示曝光调节控件
            MobclickAgent.onEvent(owner, "main_click_led");
            CameraFocusController focusController = owner.deviceController.focusController;
            // Exposure info is null when there is no focus controller or the controller returns
            // none. An error toast is then shown, but the switch to LED still goes ahead.
            CameraFocusController.ExposureInfo exposureInfo = focusController == null ? null : focusController.getExposureInfo();
            if (exposureInfo != null) {
                SeekBar seekBar = owner.exposureSeekBar;
                // Progress is -minExposure plus half the steps rounded up, e.g. minExposure -4 and
                // exposureSteps 3 give 4 + 2 = 6. front_camera_exposure is reset to 0 at the same
                // time.
                seekBar.setProgress(-exposureInfo.minExposure + (int) Math.ceil(exposureInfo.exposureSteps / 2.0));
                PreferenceManager.getDefaultSharedPreferences(owner).edit().putInt("front_camera_exposure", 0).apply();
            } else {
                try {
                    // Toast failures are swallowed so they cannot stop the mode change.
                    ToastUtils.makeText(owner, owner.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
            owner.frontFlashButton.setSelected(true);
            owner.frontFlashButton.setImageResource(R.drawable.ic_led_on);
            owner.frontFlashButton.setColorFilter(owner.getResources().getColor(R.color.s20_accent_color));
            owner.exposureSeekBar.setVisibility(View.VISIBLE);
            owner.lockButton.setVisibility(View.INVISIBLE);
            owner.exposureMinusIcon.setVisibility(View.VISIBLE);
            owner.exposurePlusIcon.setVisibility(View.VISIBLE);

            // The mode string changes only after the exposure controls are set up, and the saved
            // preference matches it.
            owner.frontFlashMode = "front_led_on";
            owner.frontFlashButton.setImageResource(R.drawable.ic_led_on);
            owner.frontFlashButton.setColorFilter(owner.getResources().getColor(R.color.s20_accent_color));
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("preference_front_flash", "front_led_on");
            editor.apply();
        } else if (owner.frontFlashMode.equals("front_led_on")) {
            CameraApplication.frontFlashOn = false;
            // Leaving LED calls hideExposure before the mode returns to off.
            owner.hideExposure();
            // Returning to off resets the icon to ic_flash_off with a white tint and saves
            // front_flash_off, so the next click starts the cycle again.
            owner.frontFlashMode = "front_flash_off";
            owner.frontFlashButton.setImageResource(R.drawable.ic_flash_off);
            owner.frontFlashButton.setColorFilter(Color.WHITE);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("preference_front_flash", "front_flash_off");
            editor.apply();
        }
    }
}
