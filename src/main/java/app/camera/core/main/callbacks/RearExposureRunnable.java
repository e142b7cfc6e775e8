package app.camera.core.main.callbacks;

import android.widget.Toast;

import app.camera.device.CameraController;
import app.camera.device.CameraFocusController;
import app.common.toast.ToastUtils;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * Puts the rear camera's saved exposure back after the camera opens: the exposure bar takes the
 * stored progress and the camera the compensation it stands for (minExposure + progress, as the
 * bar's own listener sets it). A progress of 0 is what is read when nothing is stored (leaving
 * the app removes it), so it gives the middle of the range, compensation 0, as
 * updateExposureSeekBar's default does.
 */
public class RearExposureRunnable implements Runnable {
    public final CameraMainActivity activity;
    public final int exposureValue;

    public RearExposureRunnable(CameraMainActivity activity, int exposureValue) {
        this.activity = activity;
        this.exposureValue = exposureValue;
    }

    @Override
    public void run() {
        CameraController cameraController = activity.deviceController;
        if (cameraController == null || cameraController.focusController == null) {
            return;
        }
        CameraFocusController focusController = cameraController.focusController;
        CameraFocusController.ExposureInfo range = focusController.getExposureInfo();
        if (range == null) {
            return;
        }
        int progress = exposureValue == 0 ? (range.maxExposure - range.minExposure) / 2 : exposureValue;
        activity.exposureSeekBar.setProgress(progress);
        try {
            focusController.setExposureCompensation(range.minExposure + progress);
        } catch (RuntimeException e) {
            ToastUtils.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
        }
    }
}
