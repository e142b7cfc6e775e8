package app.camera.focus;

import app.camera.device.CameraFocusController;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The capture's mark on screen: the preview flashes white once, as a picture is taken. Posted to
 * the UI thread by the capture, unless the focus controller or the app suppresses UI effects.
 */
public class UiEffectRunnable implements Runnable {
    public final CameraFocusController focusController;

    public UiEffectRunnable(CameraFocusController focusController) {
        this.focusController = focusController;
    }

    @Override
    public void run() {
        ((CameraMainActivity) focusController.activity).playWhiteFlash();
    }
}
