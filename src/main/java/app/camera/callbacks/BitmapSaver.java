package app.camera.callbacks;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/** Bitmap saving. */
public class BitmapSaver {
    /** Writes bitmap to path in format, at full quality. */
    public static boolean writeToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
