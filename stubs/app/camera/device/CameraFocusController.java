// Stand-in for the camera SDK's focus and capture controller (the SDK is not rebuilt). It works on
// the platform camera that CameraProxy opened: flash, exposure, zoom lens, focus. A picture is
// taken by asking the renderer for its bitmap; the app's OrientationListener says where it goes.
package app.camera.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.camera.function.main.glessential.GLRender;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.OrientationListener;
import lib.camera.core.main.device.CameraProxy;

public class CameraFocusController {
    /** The exposure compensation of the open camera, in steps. */
    public static class ExposureInfo {
        public int value;
        public int minExposure;
        public int maxExposure;
        /** The number of settable steps, min to max. */
        public int exposureSteps;
        public float step;
        public boolean isExposureCompensationSupported;
    }

    public Activity activity;
    public final CameraProxy proxy;
    public final GLRender render;
    /** The open camera, or null. */
    public Camera camera;
    public boolean isOpened;
    public boolean running;
    /** The rotation the next picture is taken with. */
    public int rotation;
    public final List<Bitmap> capturedFrames = new ArrayList<>();
    public ArrayList<Integer> exposureBracket;
    public int bracketCount;
    public boolean bracketEnabled;
    public int bracketStepCount = 5;
    public double bracketEvRange = 2.0;
    /** No shutter effect on the screen for the next capture. */
    public boolean skipUiEffect;
    /** The path of the last picture saved. */
    public String lastPicturePath;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CameraFocusController(Activity activity, CameraProxy proxy, GLRender render) {
        this.activity = activity;
        this.proxy = proxy;
        this.render = render;
    }

    /** The camera proxy opened a camera: take it over. */
    public void attach() {
        camera = proxy.camera;
        isOpened = camera != null;
        running = isOpened;
    }

    /** The focus mode chosen in the pro panel. */
    public String getFocusModeValue() {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_focus_mode", "focus_mode_auto");
    }

    /** Focuses; the callback hears the result on the main thread. */
    public void autoFocus(final Camera.AutoFocusCallback callback) {
        if (camera == null) {
            return;
        }
        proxy.focusCallback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    callback.onAutoFocus(true, camera);
                }
            }
        });
    }

    public void stopAutoFocus() {
        if (camera != null) {
            camera.cancelAutoFocus();
        }
    }

    /** Takes a picture: the renderer's current frame, saved by finishCapture. */
    public void capture() {
        if (camera == null) {
            return;
        }
        render.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                render.renderFrame();
                capturedFrames.add(render.addWatermark(render.readBitmap()));
                if (proxy.shutterCallback != null) {
                    proxy.shutterCallback.onShutter();
                }
                finishCapture();
            }
        });
    }

    /** Saves the frames taken, tells the screen to review the last one and forgets them. */
    public void finishCapture() {
        if (capturedFrames.isEmpty()) {
            return;
        }
        Bitmap picture = capturedFrames.get(capturedFrames.size() - 1);
        capturedFrames.clear();
        String path = OrientationListener.savePicture(activity, picture);
        if (path == null) {
            return;
        }
        lastPicturePath = path;
        Intent intent = new Intent("show_review_picture");
        intent.putExtra("review_picture_data", path);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public ExposureInfo getExposureInfo() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters params = camera.getParameters();
        ExposureInfo info = new ExposureInfo();
        info.value = params.getExposureCompensation();
        info.minExposure = params.getMinExposureCompensation();
        info.maxExposure = params.getMaxExposureCompensation();
        info.exposureSteps = info.maxExposure - info.minExposure + 1;
        info.step = params.getExposureCompensationStep();
        info.isExposureCompensationSupported = info.maxExposure > info.minExposure;
        return info;
    }

    /** Sets the compensation, kept inside the camera's range. */
    public void setExposureCompensation(int value) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setExposureCompensation(Math.max(params.getMinExposureCompensation(),
                Math.min(params.getMaxExposureCompensation(), value)));
        camera.setParameters(params);
    }

    /** Sets one of the app's flash modes (flash_off, flash_auto, flash_on, flash_torch). */
    public void setFlashMode(String mode) {
        if (camera == null || mode == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        String value = mode.startsWith("flash_") ? mode.substring(6) : mode;
        List<String> supported = params.getSupportedFlashModes();
        if (supported != null && supported.contains(value)) {
            params.setFlashMode(value);
            camera.setParameters(params);
        }
    }

    /** For night scenes: the ISO the screen stored under preference_photo_night_scene_iso_value. */
    public void applyNightIsoValue() {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.set("iso", PreferenceManager.getDefaultSharedPreferences(activity).getString("preference_photo_night_scene_iso_value", "auto"));
        camera.setParameters(params);
    }

    /** Chooses a zoom lens: 0 is 1x, 1 is 2x, 2 is 3x, as close as the camera's zoom allows. */
    public void switchLens(int lens) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        List<Integer> ratios = params.getZoomRatios();
        int wanted = (lens + 1) * 100;
        int index = 0;
        while (index < params.getMaxZoom() && ratios.get(index + 1) <= wanted) {
            index++;
        }
        params.setZoom(index);
        camera.setParameters(params);
    }

    /** Manual focus at the given distance (0 = infinity … 100 = closest). */
    public void setFocusDistance(int distance) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.set("manual-focus-position", distance);
        camera.setParameters(params);
    }

    public void stop() {
        running = false;
        stopAutoFocus();
    }

    public void release() {
        running = false;
        releaseCamera();
    }

    public void releaseCamera() {
        proxy.close();
        camera = null;
        isOpened = false;
    }
}
