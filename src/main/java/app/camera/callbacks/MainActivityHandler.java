/*
 * Handles two message codes that drive a camera mode switch on the activity. Code 2 blurs the
 * preview thumbnail into a mask. On backgroundHandler it then shows the mask and, for switches not
 * started by the indicator, reconfigures the UI for CameraState.mode; 50 ms later it restarts the
 * camera or sends code 1 to uiHandler. Code 1 stops the preview, refreshes the mode controller and
 * indicator scroll and, again only for switches not started by the indicator, waits 300 ms before
 * applying mode features and ending the switch. CameraState.pendingModeSwitch,
 * switchingByIndicator and mode are shared with IndicatorTabListener and are reread at each
 * delayed step.
 */
package app.camera.callbacks;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.toast.ToastUtils;
import app.camera.util.DeviceInfo;
import app.camera.state.CameraState;
import app.common.helper.BroadcastHelper;
import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraApplication;
import com.camera.function.main.ui.CameraMainActivity;

public class MainActivityHandler extends Handler {

    /**
     * Every branch reads and writes fields of this activity, including its handlers, views and
     * device controller.
     */
    public final CameraMainActivity activity;

    public MainActivityHandler(CameraMainActivity activity, Looper mainLooper) {
        // Messages are handled on the looper passed in, not on the creating thread's.
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            // Looked up here and captured by the runnable, so the blurred bitmap is set on this
            // view instance.
            final ImageView blurMask = activity.findViewById(R.id.iv_blur_mask);
            // The blur runs synchronously inside handleMessage before the runnable is posted; only
            // applying the bitmap is deferred.
            final Bitmap blurred = BlurUtils.blur(CameraApplication.appContext, activity.previewThumbnail, 20,
                    0.25f);
            Runnable applyBlur = new Runnable() {
                @Override
                public void run() {
                    blurMask.setImageBitmap(blurred);
                    activity.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
                    // Read once; the 50 ms runnable below uses this copy, so a mode change in
                    // between does not alter which restart path runs.
                    int mode = CameraState.mode;
                    // The mask is shown even for indicator switches; only the mode setup is
                    // skipped, because IndicatorTabListener does that work when the flag is true.
                    if (CameraState.switchingByIndicator) {
                        return;
                    }
                    // The same per-mode steps as IndicatorTabListener.onTabSelected.
                    if (mode == 0) {
                        CameraMainActivity.updateFlashLayout(activity);
                        if (activity.isZoomBarVisible()) {
                            activity.hideAdjustmentViews();
                        }
                        if (activity.ratioButton != null) {
                            activity.ratioButton.setVisibility(View.VISIBLE);
                        }
                        if (activity.collageButton != null) {
                            activity.collageButton.setVisibility(View.VISIBLE);
                        }
                        if (activity.indicatorBar != null && !activity.controlsHidden) {
                            activity.indicatorBar.setVisibility(View.VISIBLE);
                        }
                        if (activity.videoMode) {
                            CameraMainActivity.toggleRecording(activity);
                        }
                        CameraMainActivity.showMainUi(activity);
                        if (activity.isRatioFullScreen) {
                            activity.applyPreviewRatio("fs");
                        } else if (activity.isRatio4x3) {
                            activity.applyPreviewRatio("4x3");
                        } else if (activity.isRatioSquare) {
                            // Either answer leads to "1x1"; only squareRatioSupported records
                            // which one it was.
                            if (!activity.deviceController.supportsRatio("1x1")) {
                                CameraApplication.squareRatioSupported = false;
                                activity.applyPreviewRatio("1x1");
                            } else {
                                CameraApplication.squareRatioSupported = true;
                                activity.applyPreviewRatio("1x1");
                            }
                        }
                        CameraApplication.isVideoMode = false;
                        CameraApplication.specialModeActive = false;
                    } else if (mode == 1) {
                        CameraMainActivity.updateFlashLayout(activity);
                        activity.resetColorTemperature();
                        if (activity.isZoomBarVisible()) {
                            activity.hideAdjustmentViews();
                        }
                        if (activity.ratioButton != null) {
                            activity.ratioButton.setVisibility(View.GONE);
                        }
                        if (activity.collageButton != null) {
                            activity.collageButton.setVisibility(View.GONE);
                        }
                        if (activity.indicatorBar != null && !activity.controlsHidden) {
                            activity.indicatorBar.setVisibility(View.VISIBLE);
                        }
                        // The test is inverted compared with modes 0 and 2: mode 1 toggles when
                        // videoMode is false.
                        if (!activity.videoMode) {
                            CameraMainActivity.toggleRecording(activity);
                        }
                        if (activity.isCollageMode) {
                            activity.collageIndicator.setVisibility(View.GONE);
                            activity.isCollageMode = false;
                            activity.deviceController.setCollageLayout(0);
                        }
                        CameraMainActivity.showMainUi(activity);
                        CameraMainActivity.applyVideoSizeSetting(activity);
                        CameraApplication.isVideoMode = true;
                        CameraApplication.specialModeActive = false;
                    } else if (mode == 2) {
                        CameraMainActivity.updateFlashLayout(activity);
                        activity.resetColorTemperature();
                        if (activity.isZoomBarVisible()) {
                            activity.hideAdjustmentViews();
                        }
                        if (activity.videoMode) {
                            CameraMainActivity.toggleRecording(activity);
                        }
                        CameraMainActivity.hideMainUi(activity);
                        activity.applyPreviewRatio("4x3");
                        CameraApplication.isVideoMode = false;
                        CameraApplication.specialModeActive = false;
                    }
                    // Posted on indicatorScroller after the UI steps. 50 ms later mode 0 restarts
                    // if a ratio flag is set, mode 1 sends code 1 to uiHandler and mode 2
                    // restarts.
                    activity.indicatorScroller.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mode == 0) {
                                if (CameraMainActivity.isRatioFullScreen) {
                                    activity.restartCamera();
                                } else if (CameraMainActivity.isRatio4x3) {
                                    activity.restartCamera();
                                } else if (CameraMainActivity.isRatioSquare) {
                                    activity.restartCamera();
                                }
                            } else if (mode == 1) {
                                Message m = Message.obtain();
                                m.what = 1;
                                activity.uiHandler.sendMessage(m);
                            } else if (mode == 2) {
                                activity.restartCamera();
                            }
                        }
                    }, 50);
                }
            };
            // The view work in the runnable runs on backgroundHandler's looper; the blur is
            // already finished by then.
            activity.backgroundHandler.post(applyBlur);
        } else if (msg.what == 1) {
            // Cleared before stopPreview and set true again after the refresh is posted, so the
            // flag is true when the 300 ms check runs unless something clears it in between.
            CameraState.pendingModeSwitch = false;
            // Stopped synchronously on this handler's thread, before the UI refresh is posted.
            activity.deviceController.camera.stopPreview();
            // runOnUiThread runs the block at once when called on the UI thread, otherwise it
            // queues it there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.modeController.updateState();
                    activity.updateIndicatorScroll();
                }
            });

            CameraState.pendingModeSwitch = true;


            // For an indicator switch no delayed completion is scheduled here, and
            // pendingModeSwitch stays true.
            if (!CameraState.switchingByIndicator) {


                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Works as a one-shot latch. If two code-1 messages arrive within 300 ms,
                        // each posts this check; the first clears the flag and runs the steps, and
                        // the second finds it false and does nothing.
                        if (CameraState.pendingModeSwitch) {
                            CameraState.pendingModeSwitch = false;

                            // Feature runnable. The completion runnable below has the same 100 ms
                            // delay and is posted after this one, so on the same queue it runs
                            // second.
                            activity.indicatorScroller.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // isFocusEnabled is a one-shot trigger: the first run after it
                                    // is set clears it and enables noise reduction.
                                    if (activity.isFocusEnabled) {
                                        activity.isFocusEnabled = false;
                                        activity.enableNoiseReduction();
                                    }
                                    // With beauty on, modes 0 and 2 call applyHdrMode and mode 1
                                    // calls updateHdrState.
                                    if (CameraState.mode == 0
                                            || CameraState.mode == 2) {
                                        if (activity.isBeautyOn) {
                                            activity.applyHdrMode();
                                        }
                                    } else if (activity.isBeautyOn) {
                                        activity.updateHdrState();
                                    }
                                    // The mode is read again at run time, about 400 ms after the
                                    // message, so it reflects any change made since.
                                    int mode1 = CameraState.mode;
                                    if (mode1 == 2) {

                                        // hasPendingCapture picks the text written to entry 7 of
                                        // modeValues, and the adapter is notified so the list
                                        // redraws.
                                        if (activity.hasPendingCapture) {
                                            activity.modeValues.set(7, "reduction_on");
                                            activity.moreAdapter.notifyDataSetChanged();
                                        } else {
                                            activity.modeValues.set(7, "reduction_off");
                                            activity.moreAdapter.notifyDataSetChanged();
                                        }
                                        // reset runs while isLandscapeLock is held true and then
                                        // lowered; if the flag is already true, reset is skipped.
                                        if (!activity.isLandscapeLock) {
                                            activity.isLandscapeLock = true;
                                            if (activity.modeController != null) {
                                                activity.modeController.reset();
                                            }
                                            activity.isLandscapeLock = false;
                                        }
                                        // isFoodMode is assigned true after the two disable calls.
                                        // The mode-0 branch below then re-enables food mode and
                                        // tilt shift the next time mode 0 is reached.
                                        if (activity.isFoodMode) {
                                            activity.disableTiltShift();
                                            activity.disableFoodMode();
                                            activity.modeValues.set(12, "food_on");
                                            activity.moreAdapter.notifyDataSetChanged();
                                            activity.isFoodMode = true;
                                            activity.countdownActive = true;
                                        }
                                        // Sent only in mode 2, through the local broadcast
                                        // manager.
                                        BroadcastHelper.sendLocalBroadcast("update_hdr_state",
                                                LocalBroadcastManager.getInstance(activity));
                                    } else {
                                        // In modes other than 2 with beautyEnabled, the sticker
                                        // frame is removed by simulating a tap, so that button's
                                        // own click handler does the work; a null button is
                                        // skipped.
                                        if (activity.beautyEnabled) {
                                            if (activity.removeStickerFrame != null) {
                                                activity.removeStickerFrame.performClick();
                                            }
                                        }
                                    }

                                    // Read a third time, after the mode-2 work, for the mode 0 and
                                    // 1 setup.
                                    int mode2 = CameraState.mode;
                                    if (mode2 == 0) {
                                        if (activity.isNightAutoPending) {
                                            // A 0 ms post still queues behind the current
                                            // runnable, so the buttons below are hidden and
                                            // enterProMode runs before this layout is shown.
                                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RelativeLayout proModeLayout = activity.findViewById(R.id.pro_mode);
                                                    proModeLayout.setVisibility(View.VISIBLE);
                                                    // Without color adjusting, the options bar snaps to
                                                    // translationY 0 and the toggle icon hides. With it,
                                                    // the toggle layout snaps to full alpha and the icon
                                                    // shows. Duration 0 makes each change immediate.
                                                    if (!activity.isColorAdjusting) {
                                                        activity.proOptionsBar.animate().translationY(0).setDuration(0).start();
                                                        activity.proToggleIcon.setVisibility(View.GONE);
                                                    } else {
                                                        activity.proToggleLayout.animate().alpha(1).setDuration(0).start();
                                                        activity.proToggleIcon.setVisibility(View.VISIBLE);
                                                    }
                                                    // All three views end fully opaque whichever branch
                                                    // ran.
                                                    proModeLayout.setAlpha(1);
                                                    activity.proOptionsBar.setAlpha(1);
                                                    activity.proToggleLayout.setAlpha(1);
                                                }
                                            }, 0);

                                            // Each of these views must be non-null here; unlike
                                            // ratioButton and collageButton earlier, nothing
                                            // checks them.
                                            activity.compareButton.setVisibility(View.INVISIBLE);
                                            activity.beautyButton.setVisibility(View.INVISIBLE);
                                            activity.filterButton.setVisibility(View.GONE);
                                            activity.collageButton.setVisibility(View.GONE);
                                            activity.ratioButton.setVisibility(View.GONE);
                                            activity.stickerButton.setVisibility(View.INVISIBLE);
                                            activity.indicatorBar.setVisibility(View.INVISIBLE);
                                            activity.cancelProModeLayout.setVisibility(View.VISIBLE);
                                            activity.enterProMode();
                                            // Consumed once here; mode 1 with proPanelOpen
                                            // sets it again below.
                                            activity.isNightAutoPending = false;
                                        }
                                        if (activity.isFoodMode) {
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                                            // Defaults to true, so the tip shows on the first
                                            // food-mode entry into mode 0 when the key was never
                                            // written.
                                            boolean firstOpen = prefs.getBoolean("preference_first_open_color_temperature", true);
                                            if (firstOpen) {
                                                int screenHeight = DeviceInfo.getScreenHeight();

                                                try {
                                                    ToastUtils toast = ToastUtils.makeText(activity, activity.getResources().getString(R.string.first_open_food_mode_tip), Toast.LENGTH_SHORT);
                                                    // Example: with screenHeight 2400 the offset is 800
                                                    // px when screenRatio is above 1.9, and
                                                    // round(666.67) = 667 px otherwise, measured up from
                                                    // the bottom.
                                                    if (CameraMainActivity.screenRatio > 1.9d) {
                                                        int y = Math.round(screenHeight / 3f);
                                                        toast.toast.setGravity(Gravity.BOTTOM, 0, y);
                                                    } else {
                                                        int y = Math.round(screenHeight / 3.6f);
                                                        toast.toast.setGravity(Gravity.BOTTOM, 0, y);
                                                    }
                                                    toast.show();
                                                } catch (Exception e) {
                                                }
                                                // Written after the toast attempt even if it threw,
                                                // so the tip is offered at most once.
                                                SharedPreferences.Editor editor = prefs.edit();
                                                editor.putBoolean("preference_first_open_color_temperature", false);
                                                editor.apply();
                                            }

                                            // Food mode and tilt shift are enabled on every mode-0
                                            // pass with isFoodMode set, not only the first.
                                            activity.enableFoodMode();
                                            activity.enableTiltShift();
                                        }
                                    } else if (mode2 == 1) {
                                        // Arriving in mode 1 with the pro panel open closes it and
                                        // shows the filter button. It also raises
                                        // isNightAutoPending, so the mode-0 branch reopens pro
                                        // mode on the next switch to mode 0.
                                        if (activity.proPanelOpen) {
                                            activity.exitProMode();
                                            activity.filterButton.setVisibility(View.VISIBLE);
                                            activity.isNightAutoPending = true;
                                        }
                                        // While a countdown or recording is active, food mode is
                                        // disabled and countdownActive is set.
                                        if (activity.isCountdownOrRecording()) {
                                            activity.disableFoodMode();
                                            activity.countdownActive = true;
                                        }
                                    }
                                }
                            }, 100);


                            activity.indicatorScroller.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    CameraState.switchingMode = false;
                                    CameraMainActivity.stopAnimators(activity);
                                    CameraMainActivity.enableShutterButton(activity);
                                    // Passing null removes every pending callback and message on
                                    // uiHandler, not just one kind.
                                    activity.uiHandler.removeCallbacksAndMessages(null);

                                    // Only alpha is animated to 0 over 400 ms; the mask's
                                    // visibility is left unchanged.
                                    activity.switchMaskView.animate().alpha(0).setDuration(400).start();
                                }
                            }, 100);
                        }
                    }
                }, 300L);
            }
        }
    }

}
