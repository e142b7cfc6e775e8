// Stand-in for the app's GL renderer (not rebuilt: there is no GL here). It keeps what it is told
// (filter, intensity, beauty and tone levels, food mode, vignette, the effect of render event 2,
// the sticker), draws it on its preview view as a plain colour, and hands back a bitmap of the
// preview size made from that state when a picture is taken. Its "GL thread" is the main looper.
package com.camera.function.main.glessential;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.camera.function.main.filter.helper.FilterType;

import java.io.File;

import app.camera.core.base.graphics.opengl.filter.effect.FilterCallbacks;
import app.camera.core.base.graphics.opengl.filter.effect.GLEffect;
import app.camera.core.lib.util.PhotoCallbacks;
import app.camera.device.CameraFocusController;
import app.camera.lib.main.gl.media.sensor.OrientationDetector;
import app.camera.util.MediaRecorderHelper;
import app.camera.util.OrientationListener;
import lib.camera.core.main.device.CameraProxy;
import lib.camera.core.main.effect.record.VideoRecorder;

public class GLRender {
    /** The path of the last picture saved. */
    public static String savedPicturePath;
    /** The renderer of the screen that is showing, or null. */
    public static GLRender current;

    public final GLRootView rootView;
    public final Handler glHandler = new Handler(Looper.getMainLooper());
    public CameraProxy cameraProxy;
    public CameraFocusController focusController;
    public OrientationDetector orientationDetector;

    public boolean isFrontCamera;
    public int displayMode;
    public boolean previewStarted;

    public FilterType filterType = FilterType.NONE;
    public String filterName;
    public int filterIntensity = 5;
    public int beautyLevel;
    public int toneLevel;
    public boolean foodMode;
    public boolean vignette;
    public float vignetteStrength = 1f;
    public final ColorParams colorParams = new ColorParams();
    public final FilterChain filterChain = new FilterChain();
    /** The effect of the last render event 2. */
    public GLEffect effect;
    public int lastEvent;
    public Object lastArg;
    public Object lastArg2;

    public final Object stickerLock = new Object();
    /** The sticker being drawn (a StickerDrawer), or null. */
    public Object stickerRenderer;

    public final Object recorderLock = new Object();
    /** The running recorder (a VideoRecorder), or null. */
    public Object recorder;
    public PhotoCallbacks.Listener photoListener;
    public MediaRecorderHelper.OnVideoSavedListener videoSavedListener;

    public static class ColorParams {
        public float temperatureOffset;
    }

    /** The fixed filters under the effect: slot 0 is the base (basic or denoise) filter. */
    public static class FilterChain {
        public final GLEffect[] slots = new GLEffect[2];

        public void setFilter(GLEffect filter, int slot) {
            slots[slot] = filter;
        }
    }

    public GLRender(Context context, GLRootView rootView) {
        this.rootView = rootView;
        rootView.render = this;
        current = this;
    }

    /** Sets the camera facing (1 = front), the display mode and whether the preview is mirrored. */
    public void configure(int facing, int displayMode, boolean mirrored) {
        this.isFrontCamera = facing == 1;
        this.displayMode = displayMode;
        changed();
    }

    public void sendRenderEvent(int event, Object arg, Object arg2) {
        lastEvent = event;
        lastArg = arg;
        lastArg2 = arg2;
        if (event == 2) {
            effect = (GLEffect) arg;
            if (effect instanceof FilterCallbacks) {
                ((FilterCallbacks) effect).onAttached();
            }
        }
        changed();
    }

    public void setFilterType(FilterType type) {
        filterType = type;
        filterName = null;
        changed();
    }

    /** A filter downloaded from the filter shop, found by its name. */
    public void setFilter(String name, FilterType type) {
        filterType = type;
        filterName = name;
        changed();
    }

    public void resetFilter() {
        setFilterType(FilterType.NONE);
    }

    public void setFilterIntensity(int intensity) {
        filterIntensity = intensity;
        changed();
    }

    public void setBeautyLevel(Context context, int level) {
        beautyLevel = level;
        changed();
    }

    public void setToneLevel(int level) {
        toneLevel = level;
        changed();
    }

    public void setFoodMode(boolean on) {
        foodMode = on;
        changed();
    }

    public void setVignette(boolean on) {
        vignette = on;
        changed();
    }

    /** The vignette's strength, 0 (none) to 1; the vignette is on above 0. */
    public void setVignetteStrength(float strength) {
        vignetteStrength = strength;
        vignette = strength > 0;
        changed();
    }

    /** Runs a task on the renderer's thread, after the tasks queued before it. */
    public void runOnGlThread(Runnable task) {
        glHandler.post(task);
    }

    /** Draws the current frame: the preview view shows the new state. */
    public void renderFrame() {
        rootView.getView().postInvalidate();
    }

    /** The colour the state gives: the filter's hue, lighter with beauty, warmer with tone. */
    public int frameColor() {
        float[] hsv = {(filterType.ordinal() * 37) % 360, filterType == FilterType.NONE ? 0f : 0.1f * filterIntensity,
                0.4f + 0.1f * Math.min(beautyLevel, 5)};
        if (effect != null) {
            hsv[0] = (hsv[0] + 180) % 360;
            hsv[1] = Math.max(hsv[1], 0.3f);
        }
        int color = Color.HSVToColor(hsv);
        int warm = Math.round(toneLevel * 8 + colorParams.temperatureOffset * 100);
        return Color.rgb(clamp(Color.red(color) + warm), Color.green(color), clamp(Color.blue(color) - warm));
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /** The current frame as a bitmap of the preview size. */
    public Bitmap readBitmap() {
        int w = CameraProxy.previewWidth > 0 ? CameraProxy.previewHeight : rootView.getView().getWidth();
        int h = CameraProxy.previewWidth > 0 ? CameraProxy.previewWidth : rootView.getView().getHeight();
        Bitmap frame = Bitmap.createBitmap(Math.max(w, 480), Math.max(h, 640), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(frameColor());
        Paint paint = new Paint();
        if (vignette) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(frame.getWidth() / 8f);
            paint.setColor(Color.argb(Math.round(128 * vignetteStrength), 0, 0, 0));
            canvas.drawRect(0, 0, frame.getWidth(), frame.getHeight(), paint);
        }
        synchronized (stickerLock) {
            if (stickerRenderer != null) {
                ((vendor.camera.main.core.gl.sticker.StickerDrawer) stickerRenderer).draw(canvas);
            }
        }
        return frame;
    }

    /** The frame with the app's mark in its lower right corner. */
    public Bitmap addWatermark(Bitmap frame) {
        Bitmap marked = frame.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(marked.getWidth() / 24f);
        new Canvas(marked).drawText("one s20 camera", marked.getWidth() * 0.6f, marked.getHeight() * 0.95f, paint);
        return marked;
    }

    /** A quarter-size copy of a frame. */
    public Bitmap makeThumbnail(Bitmap frame) {
        return Bitmap.createScaledBitmap(frame, Math.max(1, frame.getWidth() / 4), Math.max(1, frame.getHeight() / 4), true);
    }

    /** Starts recording the frames into a new video file of the camera folder. */
    public void startRecording() {
        synchronized (recorderLock) {
            if (recorder == null) {
                File file = OrientationListener.newMediaFile("VID_", ".mp4");
                VideoRecorder videoRecorder = new VideoRecorder(this, file.getAbsolutePath());
                videoRecorder.start();
                recorder = videoRecorder;
            }
        }
    }

    /** Ends the recording; its listeners hear of the file (null when nothing was written). */
    public void stopRecording() {
        String path;
        synchronized (recorderLock) {
            if (recorder == null) {
                return;
            }
            path = ((VideoRecorder) recorder).stop();
            recorder = null;
        }
        if (path != null) {
            OrientationListener.addToGallery(rootView.getView().getContext(), new File(path), "video/mp4");
        }
        if (videoSavedListener != null) {
            videoSavedListener.onVideoSaved(path);
        }
        if (photoListener != null) {
            photoListener.onPhotoSaved(path);
        }
    }

    private void changed() {
        previewStarted = cameraProxy != null && cameraProxy.previewing;
        rootView.getView().postInvalidate();
    }

    public void release() {
        stopRecording();
        previewStarted = false;
        if (current == this) {
            current = null;
        }
    }
}
