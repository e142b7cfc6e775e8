// Stand-in for the renderer's video encoder (not rebuilt: no codec here). While it records it
// writes the renderer's frames, one JPEG every 100 ms, into the file at the path it was given, so
// that a recording ends with a file.
package lib.camera.core.main.effect.record;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.camera.function.main.glessential.GLRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoRecorder {
    /** The open output file. */
    public static class Encoder {
        final OutputStream out;

        Encoder(OutputStream out) {
            this.out = out;
        }

        public void close() throws IOException {
            out.close();
        }
    }

    public final Object lock = new Object();
    public final GLRender render;
    public final String path;
    public boolean started;
    public boolean capturing;
    public boolean paused;
    public Encoder encoder;
    /** Run after each frame written. */
    public Runnable callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            writeFrame();
            synchronized (lock) {
                if (capturing) {
                    handler.postDelayed(this, 100);
                }
            }
        }
    };

    public VideoRecorder(GLRender render, String path) {
        this.render = render;
        this.path = path;
    }

    public void start() {
        synchronized (lock) {
            try {
                new File(path).getParentFile().mkdirs();
                encoder = new Encoder(new FileOutputStream(path));
            } catch (IOException e) {
                return;
            }
            started = true;
            capturing = true;
        }
        tick.run();
    }

    private void writeFrame() {
        synchronized (lock) {
            if (!capturing || paused || encoder == null) {
                return;
            }
            render.readBitmap().compress(Bitmap.CompressFormat.JPEG, 80, encoder.out);
            if (callback != null) {
                callback.run();
            }
        }
    }

    /** Writes the last frame and closes the file; returns its path, or null when none was written. */
    public String stop() {
        synchronized (lock) {
            if (!started) {
                return null;
            }
            writeFrame();
            handler.removeCallbacks(tick);
            capturing = false;
            started = false;
            try {
                encoder.close();
            } catch (IOException e) {
                return null;
            }
            encoder = null;
        }
        return new File(path).length() > 0 ? path : null;
    }
}
