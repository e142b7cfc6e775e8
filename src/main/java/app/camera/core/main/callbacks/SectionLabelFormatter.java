package app.camera.core.main.callbacks;

import android.util.SparseArray;

import app.camera.device.CameraController;

import com.camera.function.main.ui.CameraMainActivity;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;

/**
 * Labels of the pro exposure bar: one section per exposure index from minExposure, and only the
 * sections at a whole EV keep their label, so a 1/3 EV camera shows -4, -3 ... 4 and not every
 * third of a step.
 */
public class SectionLabelFormatter implements BubbleSeekBar.CustomSectionTextArray {
    public final CameraMainActivity activity;
    public final int steps;
    public final int minExposure;

    public SectionLabelFormatter(CameraMainActivity activity, int steps, int minExposure) {
        this.activity = activity;
        this.steps = steps;
        this.minExposure = minExposure;
    }

    @Override
    public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
        CameraController controller = activity.deviceController;
        SparseArray<String> labels = new SparseArray<>();
        for (int i = 0; i <= sectionCount; i++) {
            float value = controller.exposureValueAt(minExposure + i);
            if (Math.abs(value - Math.round(value)) < 0.01f) {
                labels.put(i, String.valueOf(Math.round(value)));
            }
        }
        return labels;
    }
}
