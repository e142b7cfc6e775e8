/*
 * Finishes a camera mode switch once the indicator row stops scrolling. run acts only when
 * CameraState.pendingModeSwitch is set: it clears the flag and posts two runnables with the same
 * 100 ms delay on indicatorScroller. The first adjusts the main activity, reached through
 * owner.owner, for the new CameraState.mode. It covers noise reduction, HDR, the more-menu values,
 * food mode, and entering or leaving pro mode. The second clears CameraState.switchingMode and
 * restores the shutter and switch mask.
 */
package app.camera.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

import app.common.helper.BroadcastHelper;
import app.camera.state.CameraState;
import app.camera.util.DeviceInfo;
import app.common.toast.ToastUtils;

/**
 * 通知更新主页面状态的任务
 */
public class MainStateUpdateTask implements Runnable {
    public final IndicatorScrollListener owner;

    public MainStateUpdateTask(IndicatorScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs once per pending request. The flag is cleared first, so running this task again
        // does nothing until pendingModeSwitch is set again.
        if (CameraState.pendingModeSwitch) {
            CameraState.pendingModeSwitch = false;
            // Both runnables use the same 100 ms delay on the same view. They run in posting
            // order, so this state work finishes before the second one clears
            // CameraState.switchingMode.
            owner.owner.indicatorScroller.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // isFocusEnabled is cleared before enableNoiseReduction, so that call happens
                    // once until the flag is set again.
                    if (owner.owner.isFocusEnabled) {
                        owner.owner.isFocusEnabled = false;
                        owner.owner.enableNoiseReduction();
                    }
                    // With isBeautyOn, modes 0 and 2 call applyHdrMode and every other mode calls
                    // updateHdrState; without it, HDR is not touched.
                    if (CameraState.mode == 2
                            || CameraState.mode == 0) {
                        if (owner.owner.isBeautyOn) {
                            owner.owner.applyHdrMode();
                        }
                    } else {
                        if (owner.owner.isBeautyOn) {
                            owner.owner.updateHdrState();
                        }
                    }
                    if (CameraState.mode == 2) {
                        // modeValues slots 7 and 12 are fixed positions shown by moreAdapter.
                        // List.set needs the list to hold at least 13 entries, and
                        // notifyDataSetChanged redraws the menu after each write.
                        if (owner.owner.hasPendingCapture) {
                            owner.owner.modeValues.set(7, "reduction_on");
                            owner.owner.moreAdapter.notifyDataSetChanged();
                        } else {
                            owner.owner.modeValues.set(7, "reduction_off");
                            owner.owner.moreAdapter.notifyDataSetChanged();
                        }
                        // isLandscapeLock is true only while modeController.refresh runs and is
                        // put back to false afterwards. The block is skipped when the flag is
                        // already true, and a null modeController skips just the refresh.
                        if (!owner.owner.isLandscapeLock) {
                            owner.owner.isLandscapeLock = true;
                            if (owner.owner.modeController != null) {
                                owner.owner.modeController.refresh();
                            }
                            owner.owner.isLandscapeLock = false;
                        }
                        // Food mode is torn down for mode 2, yet isFoodMode is set true again
                        // after the disable calls, so the mode 0 branch below can enable it on the
                        // next return.
                        if (owner.owner.isFoodMode) {
                            owner.owner.disableTiltShift();
                            owner.owner.disableFoodMode();
                            owner.owner.modeValues.set(12, "food_on");
                            owner.owner.moreAdapter.notifyDataSetChanged();
                            owner.owner.isFoodMode = true;
                            owner.owner.countdownActive = true;
                        }
                        // Sent only for mode 2, after the menu and food-mode updates above.
                        BroadcastHelper.sendLocalBroadcast("update_hdr_state", LocalBroadcastManager.getInstance(owner.owner));
                    } else {
                        // Outside mode 2, a tap on removeStickerFrame is simulated when beauty is
                        // enabled and the view exists.
                        if (owner.owner.beautyEnabled && owner.owner.removeStickerFrame != null) {
                            owner.owner.removeStickerFrame.performClick();
                        }
                    }

                    if (CameraState.mode == 0) {
                        if (owner.owner.isNightAutoPending) {
                            // Posted with zero delay on the decor view, so the pro layout changes
                            // run in a later message, after enterProMode and the button changes
                            // below.
                            owner.owner.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RelativeLayout proModeLayout = owner.owner.findViewById(R.id.pro_mode);
                                    proModeLayout.setVisibility(View.VISIBLE);
                                    // Without color adjusting, the options bar snaps to
                                    // translationY 0 and the toggle icon hides. With it, the
                                    // toggle layout is made opaque and its icon shown.
                                    if (!owner.owner.isColorAdjusting) {
                                        owner.owner.proOptionsBar.animate().translationY(0).setDuration(0).start();
                                        owner.owner.proToggleIcon.setVisibility(View.GONE);
                                    } else {
                                        owner.owner.proToggleLayout.animate().alpha(1f).setDuration(0).start();
                                        owner.owner.proToggleIcon.setVisibility(View.VISIBLE);
                                    }
                                    // All three alphas end at 1 whichever branch ran.
                                    proModeLayout.setAlpha(1f);
                                    owner.owner.proOptionsBar.setAlpha(1f);
                                    owner.owner.proToggleLayout.setAlpha(1f);
                                }
                            }, 0);
                            // Pro mode hides the regular toolbar buttons and the indicator bar and
                            // shows the cancel layout.
                            owner.owner.compareButton.setVisibility(View.INVISIBLE);
                            owner.owner.beautyButton.setVisibility(View.INVISIBLE);
                            owner.owner.filterButton.setVisibility(View.GONE);
                            owner.owner.collageButton.setVisibility(View.GONE);
                            owner.owner.ratioButton.setVisibility(View.GONE);
                            owner.owner.stickerButton.setVisibility(View.INVISIBLE);
                            owner.owner.indicatorBar.setVisibility(View.INVISIBLE);
                            owner.owner.cancelProModeLayout.setVisibility(View.VISIBLE);
                            owner.owner.enterProMode();
                            // Cleared so pro mode is entered once. Mode 1 with proPanelOpen
                            // sets it again.
                            owner.owner.isNightAutoPending = false;
                        }
                        if (owner.owner.isFoodMode) {
                            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(owner.owner);
                            // The tip defaults to showing. The flag is written false even when the
                            // toast throws, so the tip is tried on the first food-mode return
                            // only.
                            if (sharedPreferences.getBoolean("preference_first_open_color_temperature", true)) {
                                int screenHeight = DeviceInfo.getScreenHeight();
                                try {
                                    ToastUtils toast = ToastUtils.makeText(owner.owner,
                                            owner.owner.getResources().getString(R.string.first_open_food_mode_tip),
                                            Toast.LENGTH_SHORT);
                                    // Tall screens (ratio above 1.9) place the toast higher. With
                                    // screenHeight 2400, y is round(800.0) = 800 there and
                                    // round(666.67) = 667 otherwise, measured up from the bottom.
                                    if (CameraMainActivity.screenRatio > 1.9) {
                                        int y = Math.round(screenHeight / 3.0f);
                                        toast.toast.setGravity(Gravity.BOTTOM, 0, y);
                                    } else {
                                        int y = Math.round(screenHeight / 3.6f);
                                        toast.toast.setGravity(Gravity.BOTTOM, 0, y);
                                    }
                                    toast.show();
                                } catch (Exception ignored) {
                                }
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putBoolean("preference_first_open_color_temperature", false);
                                editor.apply();
                            }
                            // Food mode is enabled before tilt shift, the reverse of the order
                            // used when mode 2 disables them.
                            owner.owner.enableFoodMode();
                            owner.owner.enableTiltShift();
                        }
                    }
                    else if (CameraState.mode == 1) {
                        // Mode 1 with proPanelOpen leaves pro mode and sets isNightAutoPending
                        // again for the next return to mode 0.
                        if (owner.owner.proPanelOpen) {
                            owner.owner.exitProMode();
                            owner.owner.filterButton.setVisibility(View.VISIBLE);
                            owner.owner.isNightAutoPending = true;
                        }
                        // Only mode 1 turns food mode off for a countdown or recording, and it
                        // sets countdownActive true as the mode 2 teardown does.
                        if (owner.owner.isCountdownOrRecording()) {
                            owner.owner.disableFoodMode();
                            owner.owner.countdownActive = true;
                        }
                    }
                }
            }, 100);

            // Second pass: clears switchingMode, calls stopAnimators, enables the shutter,
            // drops every pending uiHandler callback and fades switchMaskView out over 200 ms.
            owner.owner.indicatorScroller.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraState.switchingMode = false;
                    CameraMainActivity.stopAnimators(owner.owner);
                    CameraMainActivity.enableShutterButton(owner.owner);
                    owner.owner.uiHandler.removeCallbacksAndMessages(null);
                    // The mask fades to alpha 0, but its visibility is not changed here.
                    owner.owner.switchMaskView.animate().alpha(0).setDuration(200).start();
                }
            }, 100);
        }
    }
}
