// Stand-in for the camera SDK's controller (the SDK is not rebuilt): it owns the renderer made on
// the screen's GL view, the device proxy and the focus controller, opens the rear or front camera
// of the platform, and reports what that camera offers (flash modes, zoom, exposure, ISO, scenes,
// white balance, colour effects, focus modes in the app's focus_mode_* form, preview sizes; a 4K
// video size and a 1440x1440 preview size under is_support_4k_record and
// is_support_preview_square_1440). Where the platform camera reports nothing (a host with no camera
// hardware) it reports a plain phone camera's values.
package app.camera.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.ui.CanvasView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.core.main.tasks.CaptureFlags;
import lib.camera.core.main.device.CameraProxy;
import vendor.camera.main.core.camera.CameraDevice;

public class CameraController {
    /** Told of the camera's state; the screen's MainActivityHolder. */
    public interface StateCallback {
    }

    /** Told of the camera's results; the screen's MainActivityBinder. */
    public interface ResultCallback {
    }

    public static class State {
        /** 0 rear, 1 front. */
        public int facing;
    }

    /** Zooms by pinch steps. */
    public class ZoomHelper {
        public void zoomBy(int steps) {
            Camera camera = focusController.camera;
            if (camera == null) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), params.getZoom() + steps)));
                camera.setParameters(params);
            }
        }

        /** Zooms by a change of the zoom factor, e.g. 0.01 or -1.5, to the nearest zoom step. */
        public void zoomBy(double delta) {
            Camera camera = focusController.camera;
            if (camera == null) {
                return;
            }
            Camera.Parameters params = camera.getParameters();
            if (params.isZoomSupported()) {
                List<Integer> ratios = params.getZoomRatios();
                double target = (ratios.get(params.getZoom()) / 100.0 + delta) * 100.0;
                int best = 0;
                for (int i = 1; i < ratios.size(); i++) {
                    if (Math.abs(ratios.get(i) - target) < Math.abs(ratios.get(best) - target)) {
                        best = i;
                    }
                }
                // A change smaller than one step still moves one step its way.
                if (best == params.getZoom() && delta != 0) {
                    best = Math.max(0, Math.min(params.getMaxZoom(), best + (delta > 0 ? 1 : -1)));
                }
                params.setZoom(best);
                camera.setParameters(params);
            }
        }
    }

    public Context context;
    public Activity activity;
    public final GLRender render;
    public CameraProxy cameraProxy;
    public CameraFocusController focusController;
    /** The camera as one device: preview, flash, exposure. */
    public CameraDevice camera;
    public final State state = new State();
    public final ZoomHelper zoomHelper = new ZoomHelper();
    public final CaptureFlags captureFlags = new CaptureFlags();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public StateCallback cameraListener;
    public ResultCallback previewListener;
    public Object listener;
    public View previewView;
    /** The drawing surface over the preview. */
    public CanvasView canvasView;
    public FrameLayout container;
    public GLSurfaceView glSurfaceView;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public Camera.FaceDetectionListener faceCallback;
    public Camera.PreviewCallback frameCallback;
    public boolean paused;
    public int rotation;
    public boolean noiseReductionSupported = true;
    public int collageLayout;
    /** For diagnostics: the scene modes (HDR among them) the open camera reports. */
    public String hdrInfo;
    public boolean tiltShiftEnabled;
    public boolean tiltLineShiftEnabled;

    public List<String> supportedIsoValues = new ArrayList<>();
    public List<String> sceneModes = new ArrayList<>();
    public List<String> whiteBalances = new ArrayList<>();
    public List<String> colorEffects = new ArrayList<>();
    public List<String> focusModes = new ArrayList<>();
    public int minExposureIndex;
    public int maxExposureIndex;

    public CameraController(Activity activity, GLRootView rootView) {
        this.activity = activity;
        this.context = activity;
        this.previewView = rootView.getView();
        canvasView = new CanvasView(activity);
        render = new GLRender(activity, rootView);
        cameraProxy = new CameraProxy(activity, render);
        render.cameraProxy = cameraProxy;
        focusController = new CameraFocusController(activity, cameraProxy, render);
        render.focusController = focusController;
        camera = new CameraDevice(cameraProxy, focusController);
        state.facing = PreferenceManager.getDefaultSharedPreferences(activity)
                .getString("preference_default_camera", "default_rear_camera").equals("default_front_camera") ? 1 : 0;
        render.isFrontCamera = state.facing == 1;
    }

    /** Opens the camera of the current facing (if not open) and starts its preview. */
    public void resume() {
        paused = false;
        if (focusController.camera == null) {
            open(state.facing);
        }
        cameraProxy.startPreview();
        focusController.running = focusController.isOpened;
    }

    private void open(int facing) {
        int id = facing;
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == (facing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                id = i;
                break;
            }
        }
        if (!cameraProxy.open(id)) {
            return;
        }
        Camera camera = cameraProxy.camera;
        Camera.Parameters params = camera.getParameters();
        reportPlainCamera(params, facing);
        camera.setParameters(params);
        if (faceCallback != null) {
            camera.setFaceDetectionListener(faceCallback);
        }
        focusController.attach();
        supportedIsoValues = split(params.get("iso-values"));
        sceneModes = orEmpty(params.getSupportedSceneModes());
        hdrInfo = "scene-mode-values=" + params.get("scene-mode-values");
        whiteBalances = orEmpty(params.getSupportedWhiteBalance());
        colorEffects = orEmpty(params.getSupportedColorEffects());
        focusModes = new ArrayList<>();
        for (String mode : orEmpty(params.getSupportedFocusModes())) {
            focusModes.add("focus_mode_" + mode.replace('-', '_'));
        }
        minExposureIndex = params.getMinExposureCompensation();
        maxExposureIndex = params.getMaxExposureCompensation();
        hdrInfo = params.get("scene-mode-values");
        // What the video size sheet and the settings' rear list offer: UHD (rear only) and 1:1.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        List<Camera.Size> videoSizes = params.getSupportedVideoSizes();
        if (facing == 0) {
            editor.putBoolean("is_support_4k_record", videoSizes != null && videoSizes.contains(camera.new Size(3840, 2160)));
        }
        editor.putBoolean("is_support_preview_square_1440", params.getSupportedPreviewSizes().contains(camera.new Size(1440, 1440))).apply();
    }

    /** Fills in what a host without camera hardware (the emulated platform camera) leaves out. */
    private static void reportPlainCamera(Camera.Parameters params, int facing) {
        if (params.getMaxExposureCompensation() == 0 && params.getMinExposureCompensation() == 0) {
            params.set("max-exposure-compensation", 6);
            params.set("min-exposure-compensation", -6);
            params.set("exposure-compensation-step", "0.33333334");
        }
        if (facing == 0) {
            addValues(params, "flash-mode-values", "off", "auto", "on", "torch");
            putIfMissing(params, "flash-mode", "off");
        }
        if (!params.isZoomSupported()) {
            params.set("zoom-supported", "true");
            params.set("max-zoom", 4);
            params.set("zoom-ratios", "100,150,200,300,400");
            params.set("zoom", 0);
        }
        putIfMissing(params, "iso-values", "auto,100,200,400,800,1600");
        putIfMissing(params, "scene-mode-values", "auto,night,portrait,landscape,sports,sunset,party");
        putIfMissing(params, "whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight");
        putIfMissing(params, "effect-values", "none,mono,negative,sepia,aqua");
        putIfMissing(params, "focus-mode-values", "auto,continuous-picture,macro,infinity");
        addValues(params, "preview-size-values", "1440x1080", "1920x1080", "1080x1080", "640x480");
        if (params.getPreviewSize() == null || params.getPreviewSize().width < 640) {
            params.set("preview-size", "1440x1080");
        }
    }

    private static void addValues(Camera.Parameters params, String key, String... values) {
        List<String> list = split(params.get(key));
        for (String value : values) {
            if (!list.contains(value)) {
                list.add(value);
            }
        }
        params.set(key, String.join(",", list));
    }

    private static void putIfMissing(Camera.Parameters params, String key, String value) {
        if (params.get(key) == null || params.get(key).isEmpty()) {
            params.set(key, value);
        }
    }

    private static List<String> split(String values) {
        return values == null || values.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(values.split(",")));
    }

    private static List<String> orEmpty(List<String> list) {
        return list == null ? new ArrayList<String>() : list;
    }

    /** The camera offers this flash mode (flash_off, flash_auto, flash_on, flash_torch). */
    public boolean isFlashModeSupported(String mode) {
        Camera camera = focusController.camera;
        if (camera == null || mode == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(mode.startsWith("flash_") ? mode.substring(6) : mode);
    }

    /** Sets the flash mode if the camera offers it; false otherwise. */
    public boolean applyFlashMode(String mode) {
        if (!isFlashModeSupported(mode)) {
            return false;
        }
        focusController.setFlashMode(mode);
        return true;
    }

    /** A preview size of the ratio: "1x1", "4x3" or "fs" (16:9 or longer). */
    public boolean supportsRatio(String ratio) {
        Camera camera = focusController.camera;
        if (camera == null) {
            return false;
        }
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            int w = Math.max(size.width, size.height);
            int h = Math.min(size.width, size.height);
            if (ratio.equals("1x1") ? w == h : ratio.equals("4x3") ? w * 3 == h * 4 : w * 9 >= h * 16) {
                return true;
            }
        }
        return false;
    }

    /** The compensation in EV of an exposure index. */
    public float exposureValueAt(int index) {
        Camera camera = focusController.camera;
        return camera == null ? 0f : index * camera.getParameters().getExposureCompensationStep();
    }

    /** The zoom as a factor, 1.0 when not zoomed. */
    public float getZoomRatio() {
        Camera camera = focusController.camera;
        if (camera == null) {
            return 1.0f;
        }
        Camera.Parameters params = camera.getParameters();
        return params.isZoomSupported() ? params.getZoomRatios().get(params.getZoom()) / 100f : 1.0f;
    }

    /** The preview shows the collage grid (1 = 1x2 … 6 = 3x3; 0 = none). */
    public void setCollageLayout(int layout) {
        collageLayout = layout;
        render.renderFrame();
    }

    public void setTiltShiftEnabled(boolean enabled) {
        tiltShiftEnabled = enabled;
        render.renderFrame();
    }

    public void setTiltLineShiftEnabled(boolean enabled) {
        tiltLineShiftEnabled = enabled;
        render.renderFrame();
    }

    /** The pro panel's scene (preference_scene) on the camera. */
    public void applyScene() {
        Camera camera = focusController.camera;
        if (camera == null) {
            return;
        }
        String scene = PreferenceManager.getDefaultSharedPreferences(context).getString("preference_scene", "auto");
        Camera.Parameters params = camera.getParameters();
        if (sceneModes.contains(scene)) {
            params.setSceneMode(scene);
            camera.setParameters(params);
        }
    }

    /** The pro panel's white balance, colour effect, ISO and focus mode (their preferences) on the camera. */
    public void applyProSettings() {
        Camera camera = focusController.camera;
        if (camera == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String whiteBalance = prefs.getString("preference_white_balance", "auto");
        String color = prefs.getString("preference_color", "none");
        String iso = prefs.getString("preference_iso", "auto");
        String focusMode = prefs.getString("preference_focus_mode", "focus_mode_auto");
        Camera.Parameters params = camera.getParameters();
        if (whiteBalances.contains(whiteBalance)) {
            params.setWhiteBalance(whiteBalance);
        }
        if (colorEffects.contains(color)) {
            params.setColorEffect(color);
        }
        if (supportedIsoValues.contains(iso)) {
            params.set("iso", iso);
        }
        if (focusModes.contains(focusMode)) {
            params.setFocusMode(focusMode.substring(11).replace('_', '-'));
        }
        camera.setParameters(params);
    }

    public void lockExposure() {
        setExposureLock(true);
    }

    public void unlockExposure() {
        setExposureLock(false);
    }

    private void setExposureLock(boolean locked) {
        Camera camera = focusController.camera;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            params.setAutoExposureLock(locked);
            camera.setParameters(params);
        }
    }

    /** Leaves the pro settings: scene, white balance, colour effect and ISO back to auto. */
    public void close() {
        Camera camera = focusController.camera;
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (sceneModes.contains("auto")) {
            params.setSceneMode("auto");
        }
        if (whiteBalances.contains("auto")) {
            params.setWhiteBalance("auto");
        }
        if (colorEffects.contains("none")) {
            params.setColorEffect("none");
        }
        if (supportedIsoValues.contains("auto")) {
            params.set("iso", "auto");
        }
        params.setAutoExposureLock(false);
        camera.setParameters(params);
    }

    public void startRecording() {
        render.startRecording();
    }

    public void stopRecording() {
        render.stopRecording();
    }

    /** Closes the camera; resume opens it again. */
    public void releaseCamera() {
        focusController.releaseCamera();
    }

    public void release() {
        paused = true;
        render.stopRecording();
        focusController.release();
    }
}
