// Stand-in for the camera library's device (the library is not rebuilt): the camera as one
// object, over the proxy that opened it and its focus controller.
package vendor.camera.main.core.camera;

import app.camera.device.CameraFocusController;
import lib.camera.core.main.device.CameraProxy;

public class CameraDevice {
    /** The exposure compensation now set, in steps. */
    public static class ExposureInfo {
        public int compensation;
    }

    public final CameraProxy proxy;
    public final CameraFocusController focusController;

    public CameraDevice(CameraProxy proxy, CameraFocusController focusController) {
        this.proxy = proxy;
        this.focusController = focusController;
    }

    public void stopPreview() {
        proxy.stopPreview();
    }

    /** Sets one of the app's flash modes (flash_off, flash_auto, flash_on, flash_torch). */
    public void setFlashMode(String mode) {
        focusController.setFlashMode(mode);
    }

    /** Null when no camera is open. */
    public ExposureInfo getExposureInfo() {
        CameraFocusController.ExposureInfo info = focusController.getExposureInfo();
        if (info == null) {
            return null;
        }
        ExposureInfo exposure = new ExposureInfo();
        exposure.compensation = info.value;
        return exposure;
    }
}
