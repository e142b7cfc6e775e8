package app.camera.core.main.callbacks;

import android.widget.Toast;

import app.camera.device.CameraController;
import app.camera.device.CameraFocusController;
import app.common.toast.ToastUtils;

import camera.one.s20.camera.R;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;

/**
 * The pro exposure bar: its value (in EV) is turned into the nearest of the camera's exposure
 * indexes (minExposure to minExposure + steps), which the camera takes as its compensation, and
 * the pro labels show the value the way the exposure tab shows it ("0" for 0.0).
 */
public class ProgressChangeListener implements BubbleSeekBar.OnProgressChangedListener {
    public final CameraMainActivity activity;
    public final int steps;
    public final int minExposure;

    public ProgressChangeListener(CameraMainActivity activity, int steps, int minExposure) {
        this.activity = activity;
        this.steps = steps;
        this.minExposure = minExposure;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        CameraController controller = activity.deviceController;
        int index = minExposure;
        for (int i = minExposure + 1; i <= minExposure + steps; i++) {
            if (Math.abs(controller.exposureValueAt(i) - progressFloat) < Math.abs(controller.exposureValueAt(index) - progressFloat)) {
                index = i;
            }
        }
        CameraFocusController focusController = controller.focusController;
        if (focusController != null) {
            try {
                focusController.setExposureCompensation(index);
            } catch (RuntimeException e) {
                ToastUtils.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation), Toast.LENGTH_SHORT).show();
            }
        }
        String text = String.valueOf(progressFloat);
        if (text.equals("0.0")) {
            text = "0";
        }
        activity.exposureText.setText(text);
        activity.proOptionLabel.setText(text);
    }
}
