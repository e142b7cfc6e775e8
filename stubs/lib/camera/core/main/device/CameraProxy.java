// Stand-in for the camera SDK's device proxy (the SDK is not rebuilt): it opens and closes the
// platform camera (android.hardware.Camera) and starts and stops its preview. The preview shows
// through the renderer's view, not a camera surface.
package lib.camera.core.main.device;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.camera.function.main.glessential.GLRender;

public class CameraProxy {
    /** The preview size of the open camera (landscape, as cameras report it). */
    public static int previewWidth;
    public static int previewHeight;

    public Context context;
    public GLRender render;
    public Camera camera;
    public int cameraId = -1;
    public boolean previewing;
    public Camera.PreviewCallback previewCallback;
    public Camera.PictureCallback pictureCallback;
    public Camera.AutoFocusCallback focusCallback;
    public Camera.ShutterCallback shutterCallback;
    public Camera.ErrorCallback errorCallback;

    public CameraProxy(Context context, GLRender render) {
        this.context = context;
        this.render = render;
    }

    /** Opens the camera with the given id; false when the platform refuses it. */
    public boolean open(int id) {
        close();
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            camera = null;
            return false;
        }
        cameraId = id;
        if (errorCallback != null) {
            camera.setErrorCallback(errorCallback);
        }
        return true;
    }

    public void startPreview() {
        if (camera == null || previewing) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size != null) {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        previewing = true;
        if (render != null) {
            render.previewStarted = true;
        }
        // The screen waits for the running preview to restore the ratio saved at exit.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_camera_preview"));
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        previewing = false;
        if (render != null) {
            render.previewStarted = false;
        }
    }

    public void close() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
        cameraId = -1;
    }
}
