/*
 * Applies an exposure compensation step and then shows the exposure controls. The offset is added
 * to the value from the focus controller's ExposureInfo. An exposureValue of 0 is replaced by 6,
 * both for the offset and for the SeekBar progress. The compensation call is made under the focus
 * controller's lock and only while it is opened, and a RuntimeException becomes a toast. The
 * button and icon updates at the end run whenever both controllers exist, even if ExposureInfo is
 * null.
 */
package app.camera.callbacks;

import android.view.View;
import android.widget.Toast;

import app.camera.device.CameraController;
import app.camera.device.CameraFocusController;
import app.camera.device.CameraFocusController.ExposureInfo;
import app.common.toast.ToastUtils;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Exposure compensation runnable for {@link CameraMainActivity}.
 *
 * Applies the exposure compensation offset (0 is treated as 6), updates the
 * SeekBar and shows the exposure controls.
 */
public class ExposureAdjustRunnable implements Runnable {
    private final CameraMainActivity activity;
    private final int exposureValue;

    public ExposureAdjustRunnable(CameraMainActivity activity, int exposureValue) {
        this.activity = activity;
        this.exposureValue = exposureValue;
    }

    @Override
    public void run() {
        CameraController cameraController = activity.deviceController;
        // A missing controller ends the run before any view changes, unlike a null ExposureInfo,
        // which still updates the views below.
        if (cameraController == null) {
            return;
        }
        CameraFocusController focusController = cameraController.focusController;
        if (focusController == null) {
            return;
        }
        ExposureInfo exposureInfo = focusController.getExposureInfo();
        if (exposureInfo != null) {
            // Zero maps to 6. With exposureInfo.value 2, the call gets 8 and the SeekBar shows 6;
            // with exposureValue 3 it would get 5 and show 3.
            if (exposureValue == 0) {
                // Holding the focusController lock keeps the isOpened check and the compensation
                // call together against other code that synchronizes on the same object.
                synchronized (focusController) {
                    if (focusController.isOpened) {
                        try {
                            focusController.setExposureCompensation(exposureInfo.value + 6);
                        } catch (RuntimeException e) {
                            try {
                                ToastUtils.makeText(activity, activity.getResources().
                                        getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).
                                        show();
                            } catch (Exception e1) {
                            }
                        }
                    }
                }

                // Progress is set even when the controller is closed and no compensation was
                // applied.
                activity.exposureSeekBar.setProgress(6);
            } else {
                synchronized (focusController) {
                    if (focusController.isOpened) {
                        try {
                            focusController.setExposureCompensation(exposureInfo.value + exposureValue);
                        } catch (RuntimeException e) {
                            try {
                                ToastUtils.makeText(activity, activity.getResources().
                                        getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).
                                        show();
                            } catch (Exception e1) {
                            }
                        }
                    }
                }
                activity.exposureSeekBar.setProgress(exposureValue);
            }
        }

        // The front flash button is shown selected with the accent tint. The lock toggle is hidden
        // while the SeekBar and its two end icons are shown.
        activity.frontFlashButton.setSelected(true);
        activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
        activity.frontFlashButton.setColorFilter(activity.getResources().getColor(R.color.s20_accent_color));
        activity.exposureSeekBar.setVisibility(View.VISIBLE);
        activity.exposureLockToggle.setVisibility(View.INVISIBLE);
        activity.exposureHighIcon.setVisibility(View.VISIBLE);
        activity.exposureLessIcon.setVisibility(View.VISIBLE);
    }
}
