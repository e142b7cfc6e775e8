/*
 * Cycles the rear flash setting on each tap and writes the new mode to owner.flashMode, the focus
 * controller and the button's icon and tint. Video mode and food mode only toggle between
 * flash_off and flash_torch, and food mode saves that choice as preference_open_torch_in_food.
 * Otherwise the click steps through off, auto, on and torch, keeps the current mode when the
 * device lacks the next one, and stores the resulting flashMode as preference_flash.
 */
package app.camera.callbacks;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.umeng.analytics.MobclickAgent;

import app.camera.device.CameraFocusController;
import app.camera.util.OrientationListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 点击后置Flash时的监听器
 */
public class FlashToggleClickListener implements View.OnClickListener {
    public final CameraMainActivity owner;

    public FlashToggleClickListener(CameraMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when isDataPathValid returns true for dataPath or the camera is not
        // ready, so neither the mode nor the icon changes.
        CameraMainActivity.checkActivity(owner);
        owner.hideHintText();
        if (OrientationListener.isDataPathValid(owner.dataPath)) {
            return;
        }
        if (!CameraMainActivity.cameraReady) {
            return;
        }
        // focusController may be null; each branch below then still updates the icon and only the
        // device call is skipped.
        CameraFocusController focusController = owner.deviceController.focusController;
        // In video mode, and in food mode, the button only toggles between off and torch.
        if (owner.videoMode) {
            if (owner.flashMode.equals("flash_off")) {
                owner.flashMode = "flash_torch";
                if (focusController != null) focusController.setFlashMode(owner.flashMode);
                owner.flashButton.setImageResource(R.drawable.ic_flash_on);
                owner.flashButton.setColorFilter(owner.getResources().getColor(R.color.s20_accent_color));
            } else {
                owner.flashMode = "flash_off";
                if (focusController != null) focusController.setFlashMode(owner.flashMode);
                owner.flashButton.setImageResource(R.drawable.ic_flash_off);
                owner.flashButton.setColorFilter(Color.WHITE);
            }
        } else if (owner.foodModeOn) {
            // Only this branch writes preference_open_torch_in_food, and the editor is applied
            // once after either toggle.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (owner.flashMode.equals("flash_off")) {
                owner.flashMode = "flash_torch";
                if (focusController != null) focusController.setFlashMode(owner.flashMode);
                owner.flashButton.setImageResource(R.drawable.ic_food_flash_torch);
                owner.flashButton.setColorFilter(owner.getResources().getColor(R.color.s20_accent_color));
                editor.putBoolean("preference_open_torch_in_food", true);
            } else {
                owner.flashMode = "flash_off";
                if (focusController != null) focusController.setFlashMode(owner.flashMode);
                owner.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                owner.flashButton.setColorFilter(Color.WHITE);
                editor.putBoolean("preference_open_torch_in_food", false);
            }
            editor.apply();
        } else {
            ArrayList<String> modes = new ArrayList<>();
            modes.add("flash_off");
            modes.add("flash_auto");
            modes.add("flash_on");
            modes.add("flash_torch");
            // The next index wraps after the last entry: flash_auto (1) gives 2, flash_on;
            // flash_torch (3) equals size-1 and gives 0, flash_off; a mode not in the list gives
            // -1 and so also 0.
            int index = modes.indexOf(owner.flashMode) != modes.size() - 1 ? modes.indexOf(owner.flashMode) + 1 : 0;

            String mode = modes.get(index);
            // For an unsupported candidate, flashMode, the controller and the icon stay unchanged,
            // and the preference below is still written with the current flashMode.
            if (owner.deviceController.isFlashModeSupported(mode)) {
                MobclickAgent.onEvent(owner, "main_click_" + mode);
                if (focusController != null) focusController.setFlashMode(mode);
                Map<String, Integer> flashIcons = owner.buildFlashIconMap();
                owner.flashButton.setImageResource(flashIcons.get(mode));
                // On and torch get the accent tint; auto and off get white.
                if (mode.equals("flash_on") || mode.equals("flash_torch")) {
                    owner.flashButton.setColorFilter(owner.getResources().getColor(R.color.s20_accent_color));
                } else if (mode.equals("flash_auto") || mode.equals("flash_off")) {
                    owner.flashButton.setColorFilter(Color.WHITE);
                }
                owner.flashMode = mode;
            }
            PreferenceManager.getDefaultSharedPreferences(owner).edit().putString("preference_flash", owner.flashMode).apply();
        }
    }
}
