package app.common.base.file;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** Small file helpers. */
public class FileUtils {
    /** Writes text to the file at path, replacing what it held; a failure is logged. */
    public static void write(String path, String text) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException e) {
            Log.w("FileUtils", "Cannot write " + path, e);
        }
    }

    public static boolean exists(String path) {
        return new java.io.File(path).exists();
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteFile(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
